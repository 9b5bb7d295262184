/*
 * Shows the details of one share link, which arrives as a parcelable ShareLinkBean under
 * LINK_BEAN. onCreate binds the views and fills them through showLinkInfo only when the extra is
 * present. onDestroy unbinds them. The confirm button copies the link, with its password when one
 * is set, to the clipboard and closes the screen, and the back button just closes it.
 */
package com.evvevex.enterprise.module.shareLink;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.BreakTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows the details of a share link and lets the user copy it.
 */
public class ShareLinkInfoActivity extends BaseActivity {

    /**
     * Intent extra key under which callers must put the ShareLinkBean.
     */
    public static String LINK_BEAN = "link_bean";

    @Bind(R.id.file_icon)
    SimpleDraweeView fileIcon;
    @Bind(R.id.file_name)
    BreakTextView fileName;
    @Bind(R.id.file_type_tag)
    TextView fileTypeTag;
    @Bind(R.id.file_type)
    TextView fileType;
    @Bind(R.id.file_size)
    TextView fileSize;
    @Bind(R.id.ll_size)
    LinearLayout llSize;
    @Bind(R.id.pwd)
    TextView pwd;
    @Bind(R.id.browse_count)
    TextView browseCount;
    @Bind(R.id.download_count)
    TextView downloadCount;
    @Bind(R.id.share_link_url)
    TextView shareLinkUrl;
    @Bind(R.id.create_time)
    TextView createTime;
    @Bind(R.id.expiration_time)
    TextView expirationTime;
    @Bind(R.id.link_description)
    BreakTextView linkDescription;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ll_file_create)
    LinearLayout llFileCreate;
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Null when the intent carries no bean, and in that case the confirm button does nothing.
     */
    private ShareLinkBean shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_info);
        // Must run after setContentView and before any bound field is used.
        ButterKnife.bind(this);
        shareLink = getIntent().getParcelableExtra(LINK_BEAN);
        title.setText(R.string.share_link_info);
        btnRight.setVisibility(View.GONE);
        if (shareLink != null)
            showLinkInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void showLinkInfo() {
        // File-type codes are mapped to labels. The size row is hidden for the folder codes 0 and
        // 14 and shown for 2, 3, 4 and 6. Any other code leaves the type label and the row as the
        // layout defines them.
        switch (shareLink.getFileType()){
            case 0:
                fileType.setText(R.string.folder);
                llSize.setVisibility(View.GONE);
                break;
            case 6:
                fileType.setText(R.string.doc);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 3:
                fileType.setText(R.string.video);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 2:
                fileType.setText(R.string.audio);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 4:
                fileType.setText(R.string.image);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 14:
                fileType.setText(R.string.share_folder);
                llSize.setVisibility(View.GONE);
                break;
        }
        // images get a thumbnail, other types a static icon
        if (shareLink.getFileType() == 4){
            ImageLoaderWrapper.getInstance().displayShareLink(fileIcon, shareLink);
        } else {
            // The large icon is picked from the type together with the file name.
            fileIcon.setImageResource(FileIcons.getLargeIconByType(shareLink.getFileType(), shareLink.getFileName()));
        }
        // The size text is set even when its row is hidden.
        fileSize.setText(FileSizeFormatter.format(shareLink.getFileSize()));
        createTime.setText(DateFormatter.format("yyyy-MM-dd HH:mm", shareLink.getCreateTime()));
        browseCount.setText("" + shareLink.getViews());
        downloadCount.setText("" + shareLink.getDownloads());
        shareLinkUrl.setText(shareLink.getUrl());
        if (TextUtils.isEmpty(shareLink.getDescription())) {
            linkDescription.setText(R.string.no_des);
        } else {
            linkDescription.setText(shareLink.getDescription());
        }
        fileName.setText(shareLink.getFileName());
        if (TextUtils.isEmpty(shareLink.getPwd())) {
            pwd.setText(R.string.non_pwd);
            // The button label tells the user whether the copy includes a password, matching the
            // two content forms built in onClick.
            btnConfirm.setText(R.string.copy_link_url);
        }else {
            pwd.setText(shareLink.getPwd());
            btnConfirm.setText(R.string.copy_link_pwd);
        }
        // Zero means the link never expires. Otherwise the value is compared with the current time
        // in seconds, so an expiry of 1000 checked at 2000 seconds shows as expired.
        long date = shareLink.getExpirationTime();
        if (date == 0) {
            expirationTime.setText(R.string.perpetual);
        }
        else if (date <= (System.currentTimeMillis() / 1000)) {
            expirationTime.setText(R.string.expired);
        }
        else {
            expirationTime.setText(DateFormatter.format("yyyy-MM-dd HH:mm", date));
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                if (shareLink == null) {
                    break;
                }
                // With a URL u and password p, the text is the link_url string + u + " " + the
                // link_pwd string + p. With no password, it is replaced by the URL part alone.
                String content = getResources().getString(R.string.link_url) + shareLink.getUrl() + " " + getResources().getString(R.string.link_pwd) + shareLink.getPwd();
                if (TextUtils.isEmpty(shareLink.getPwd())) {
                    content = getResources().getString(R.string.link_url) + shareLink.getUrl();
                }
                // Uses the android.text ClipboardManager, whose setText stores plain text.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
                Toast.makeText(this, R.string.share_link_copy_clip, Toast.LENGTH_LONG).show();
                // The screen closes right after copying.
                finish();
                break;
        }
    }
}
