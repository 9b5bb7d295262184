/*
 * Shares a link from a dialog. setShareData stores the link, text, title, summary, size, type code
 * and image address, then immediately runs a typed share through shareByType. The buttons then
 * repeat that typed share, copy shareText to the clipboard, or send shareText through the system
 * chooser, and each one hides the dialog. For type 4 the image is loaded first and shared as a
 * bitmap, with an icon used if loading fails. Other types use a fixed or looked-up icon.
 * buildShareContent builds the description text for every path.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.share.ShareHelper;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShareBoardDialog extends Dialog {

    @Bind(R.id.btn_cancel)
    TextView btnCancel;

    @Bind(R.id.link)
    TextView link;

    @Bind(R.id.iv_wechat)
    ImageView ivWechat;

    @Bind(R.id.iv_copy)
    ImageView ivCopy;

    @Bind(R.id.ll_copy)
    LinearLayout llCopy;

    @Bind(R.id.iv_more)
    ImageView ivMore;

    @Bind(R.id.ll_more)
    LinearLayout llMore;
    private Context context;
    private String shareText;
    private String linkUrl;
    /**
     * This type code picks both the thumbnail and the description format. Code 4 is shared with a
     * loaded image, 0 and 14 with ic_folder_2, 2 with ic_audio_2 and 3 with ic_video_2.
     */
    private int contentType;
    private String imageUrl;
    private long fileSize;
    private String summary;
    private String title;

    public ShareBoardDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_board);
        ButterKnife.bind(this);
    }

    /**
     * All fields are overwritten before shareByType runs, so that share uses only these values.
     * url is stored as linkUrl and content as summary.
     */
    public void setShareData(String shareText, String title, String url, String content, long fileSize, int contentType, String picUrl) {
        this.shareText = shareText;
        this.linkUrl = url;
        this.contentType = contentType;
        this.imageUrl = picUrl;
        this.fileSize = fileSize;
        this.summary = content;
        this.title = title;
        shareByType();
    }

    @OnClick({R.id.btn_cancel, R.id.iv_wechat, R.id.iv_copy, R.id.iv_more})
    public void onShareItemClick(View view){
        switch (view.getId()){
            case R.id.btn_cancel:{
                // hide rather than dismiss keeps the dialog and its stored share data, so it can
                // be shown again without a new setShareData call.
                this.hide();
            }
            break;
            case R.id.iv_wechat:
                shareByType();
                this.hide();
                break;
            case R.id.iv_copy:
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(linkUrl, shareText));
                ToastUtils.showToast(R.string.share_link_copy_clip);
                this.hide();
                break;
            case R.id.iv_more:
                // Sends only shareText as plain text through a chooser titled with share_other,
                // whatever the type code is.
                shareAsText();
                this.hide();
                break;
        }
    }

    private void shareAsText(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getText(R.string.share_other)));
    }

    private void shareByType(){
        // Each code maps to exactly one branch. A code not listed, for example 5, goes to
        // FileIcons.getSmallIconByType along with the link.
        if (contentType == 4) {
            shareImageContent();
        } else if (contentType == 0 || contentType == 14) {
            ShareHelper.shareWebWithResId((Activity) context, linkUrl, buildShareContent(), shareText, title, R.drawable.ic_folder_2);
        } else if (contentType == 2) {
            ShareHelper.shareWebWithResId((Activity) context, linkUrl, buildShareContent(), shareText, title, R.drawable.ic_audio_2);
        } else if (contentType == 3) {
            ShareHelper.shareWebWithResId((Activity) context, linkUrl, buildShareContent(), shareText, title, R.drawable.ic_video_2);
        } else {
            ShareHelper.shareWebWithResId((Activity) context, linkUrl, buildShareContent(), shareText, title, FileIcons.getSmallIconByType(contentType, linkUrl));
        }
    }

    private String buildShareContent() {
        String content;
        // Codes 0 and 14 use the summary, or a newline plus shareText when the summary is empty.
        // For example, an empty summary with shareText "Docs" gives "\nDocs". Other codes put the
        // formatted fileSize on the first line, then the summary, or shareText if the summary is
        // empty.
        if (contentType == 0 || contentType == 14) {
            content = TextUtils.isEmpty(summary) ? "\n" + shareText : summary;
        } else {
            content = TextUtils.isEmpty(summary) ? FileSizeFormatter.format(fileSize) + "\n" + shareText : FileSizeFormatter.format(fileSize) + "\n" + summary;
        }
        return content;
    }

    private void shareImageContent() {
        // A new ImageView that is never added to the screen serves only as the load target. The
        // sharing itself happens in the listener callbacks once loading ends.
        ImageLoaderWrapper.getInstance().displayUrl(imageUrl, new ImageView(context), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Failure and cancellation both fall back to the ic_image_2 icon, so a share is
                // still made when the picture cannot be loaded.
                ShareHelper.shareWebWithResId((Activity) context, linkUrl, buildShareContent(), shareText, title, R.drawable.ic_image_2);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // On success the decoded bitmap is passed as the share thumbnail, with the same
                // link, description, text and title as the other paths.
                ShareHelper.shareWebWithBitmap((Activity) context, linkUrl, buildShareContent(), shareText, title, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                ShareHelper.shareWebWithResId((Activity) context, linkUrl, buildShareContent(), shareText, title, R.drawable.ic_image_2);
            }
        });
    }

}
