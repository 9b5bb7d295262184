/*
 * Offers a choice of upload sources in a dialog. The caller sets a destination folder through
 * showForUploadPath. Each tap dismisses the dialog and, in most handlers, records a source type
 * code with that destination through CloudPathConfig. The handler then starts a selection activity
 * with the destination in the "upload_path" extra. The archive button instead sets up the shared
 * FilePicker with zip and rar filters and the same destination, and it casts the context to
 * Activity.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.module.filePicker.FilePicker;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.uploadFiles.impl.SearchLocalFileActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectAlbumFolderActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectAllFilesActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectMusicActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectVideoActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.tencentFiles.WeChatFilesActivity;

public class SelectUploadTypeDialog extends Dialog{

    @Bind(R.id.iv_album)
    ImageView ivPhoto;

    @Bind(R.id.iv_music)
    ImageView ivMusic;

    @Bind(R.id.iv_video)
    ImageView ivVideo;

    @Bind(R.id.iv_doc)
    ImageView ivDoc;

    @Bind(R.id.iv_all)
    ImageView ivAll;

    @Bind(R.id.ll_music)
    LinearLayout llMusic;

    @Bind(R.id.ll_video)
    LinearLayout llVideo;

    @Bind(R.id.iv_wechat)
    ImageView ivWechat;

    @Bind(R.id.ll_file_type)
    LinearLayout llFileType;

    @Bind(R.id.iv_qq)
    ImageView ivQq;

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    /**
     * The context is used to build and start every intent, and onZipClick casts it to Activity to
     * show the picker.
     */
    private Context context;

    private IHomeView homeView;
    private HomeFilePresenter callback;
    /**
     * Holds the destination for the next upload. It is null until showForUploadPath runs, and each
     * handler forwards whatever value is held at tap time.
     */
    private CloudFileBean uploadPath;

    public SelectUploadTypeDialog(Context context, IHomeView view, HomeFilePresenter callback) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.homeView = view;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_upload_file_type);
        // Binding happens here, not in the constructor, because the views exist only after
        // setContentView.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_album)
    void onAlbumClick() {
        // The dialog is dismissed first, so it is gone before the next screen opens.
        dismiss();
        // Type codes passed to reportUploadType are 4 for album, 2 for music, 3 for video and for
        // search, and 6 for WeChat, QQ and all files.
        reportUploadType(4);
        Intent intent = new Intent(context, SelectAlbumFolderActivity.class);
        intent.putExtra("upload_path", uploadPath);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_music)
    void onMusicClick() {
        dismiss();
        reportUploadType(2);
        Intent intent = new Intent(context, SelectMusicActivity.class);
        intent.putExtra("upload_path", uploadPath);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_video)
    void onVideoClick() {
        dismiss();
        reportUploadType(3);
        Intent intent = new Intent(context, SelectVideoActivity.class);
        intent.putExtra("upload_path", uploadPath);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_doc)
    void onZipClick() {
        dismiss();
        String[] fileType = {".zip", ".rar"};
        // setMaxCount(Integer.MAX_VALUE) puts no practical limit on how many archives can be
        // picked. The cast throws ClassCastException if the dialog was built with a non-Activity
        // context.
        FilePicker.getInstance().setMaxCount(Integer.MAX_VALUE).setUploadPath(uploadPath).setFileFilter("ZIP", fileType, R.drawable.ic_doc_zip).show((Activity) context);
    }

    @OnClick(R.id.iv_wechat)
    void onWechatClick() {
        dismiss();
        reportUploadType(6);
        Intent intent = new Intent(context, WeChatFilesActivity.class);
        intent.putExtra("upload_path", uploadPath);
        // onQqClick opens this same activity with the flag set to false instead.
        intent.putExtra(WeChatFilesActivity.IS_WECHAT, true);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_qq)
    public void onQqClick() {
        dismiss();
        reportUploadType(6);
        Intent intent = new Intent(context, WeChatFilesActivity.class);
        intent.putExtra("upload_path", uploadPath);
        intent.putExtra(WeChatFilesActivity.IS_WECHAT, false);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_all)
    void onAllFilesClick() {
        dismiss();
        reportUploadType(6);
        Intent intent = new Intent(context, SelectAllFilesActivity.class);
        intent.putExtra("upload_path", uploadPath);
        context.startActivity(intent);
    }

    /**
     * The destination is stored before show(), so the handlers, which read uploadPath when tapped,
     * forward this folder.
     */
    public void showForUploadPath(CloudFileBean uploadPath) {
        this.uploadPath = uploadPath;
        this.show();
    }

    /**
     * Saves the type code together with the current destination through CloudPathConfig.
     */
    private void reportUploadType(int type) {
        CloudPathConfig.saveUploadPathConfig(type, uploadPath);
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick() {
        dismiss();
        reportUploadType(3);
        Intent intent = new Intent(context, SearchLocalFileActivity.class);
        intent.putExtra("upload_path", uploadPath);
        context.startActivity(intent);
    }
}
