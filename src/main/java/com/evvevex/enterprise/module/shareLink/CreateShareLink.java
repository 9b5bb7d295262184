package com.evvevex.enterprise.module.shareLink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.module.home.impl.ShareBoardDialog;
import com.evvevex.enterprise.module.home.impl.ShareDescribeDialog;
import com.evvevex.enterprise.module.home.interactor.ICreateShareLinkListener;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a share link for the file in FILE_BEAN (or the files of an ArrayList under that key), or
 * edits the link in LINK_BEAN. The user sets a description, an optional password and a validity,
 * then confirms. A new link is shown and goes to the share board; an edit returns RESULT_OK.
 */
public class CreateShareLink extends BaseActivity implements ICreateShareLinkListener, ShareDescribeDialog.ShareDescribeListener {
    public static final String FILE_BEAN = "FILE_BEAN";
    public static final String LINK_BEAN = "LINK_BEAN";
    private static final long DAY_SECONDS = 24 * 60 * 60;

    private List<CloudFileBean> files = new ArrayList<>();
    private ShareLinkBean link;
    private String description = "";
    private String pwd = "";
    private String linkUrl;
    private String linkKey;

    private TextView fileName;
    private TextView descriptionView;
    private EditText pwdEdit;
    private RadioGroup validity;
    private TextView urlView;
    private TextView confirm;
    private ShareLinkCreator creator;
    private ShareDescribeDialog describeDialog;
    private ShareBoardDialog shareBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharelink_activity_create);
        fileName = (TextView) findViewById(R.id.sharelink_file_name);
        descriptionView = (TextView) findViewById(R.id.sharelink_description);
        pwdEdit = (EditText) findViewById(R.id.sharelink_pwd);
        validity = (RadioGroup) findViewById(R.id.sharelink_validity);
        urlView = (TextView) findViewById(R.id.sharelink_url);
        confirm = (TextView) findViewById(R.id.btn_confirm);
        creator = new ShareLinkCreator(this);
        describeDialog = new ShareDescribeDialog(this);
        describeDialog.setListener(this);
        shareBoard = new ShareBoardDialog(this);

        link = getIntent().getParcelableExtra(LINK_BEAN);
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get(FILE_BEAN);
        if (extra instanceof CloudFileBean) {
            files.add((CloudFileBean) extra);
        } else if (extra instanceof ArrayList) {
            files.addAll((ArrayList<CloudFileBean>) extra);
        }

        if (link != null) {
            ((TextView) findViewById(R.id.title)).setText(R.string.sharelink_edit_title);
            confirm.setText(R.string.sharelink_save);
            fileName.setText(link.getFileName());
            onConfirm(link.getDescription());
            pwdEdit.setText(link.getPwd());
            // No choice keeps the link's current expiry.
            if (link.getExpirationTime() == 0) {
                validity.check(R.id.sharelink_forever);
            }
        } else {
            fileName.setText(files.size() == 1 ? files.get(0).getFileName()
                    : String.format(getString(R.string.sharelink_files_count), files.size()));
            validity.check(R.id.sharelink_forever);
        }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                describeDialog.show();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickConfirm();
            }
        });
    }

    private void onClickConfirm() {
        // Once created, the button shares the link again.
        if (linkUrl != null) {
            openShareBoard();
            return;
        }
        pwd = pwdEdit.getText().toString().trim();
        DialogHelper.showMessageDialog(this, "");
        if (link != null) {
            creator.refreshShareLink(link, pwd, description, expiredTime(), this);
        } else {
            creator.createShareLinks(files, description, pwd, expiredTime(), this);
        }
    }

    /**
     * Expiry in epoch seconds; 0 never expires.
     */
    private long expiredTime() {
        long now = System.currentTimeMillis() / 1000;
        int checked = validity.getCheckedRadioButtonId();
        if (checked == R.id.sharelink_one_day) {
            return now + DAY_SECONDS;
        } else if (checked == R.id.sharelink_seven_days) {
            return now + 7 * DAY_SECONDS;
        } else if (checked == R.id.sharelink_thirty_days) {
            return now + 30 * DAY_SECONDS;
        } else if (checked == R.id.sharelink_forever || link == null) {
            return 0;
        }
        return link.getExpirationTime();
    }

    @Override
    public void success(String linkUrl, String description, String key) {
        if (isFinishing()) {
            return;
        }
        DialogHelper.dismissLoading();
        if (link != null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        this.linkUrl = linkUrl;
        this.linkKey = key;
        urlView.setText(linkUrl);
        confirm.setText(R.string.sharelink_share);
        openShareBoard();
    }

    @Override
    public void fail(int errorCode) {
        if (isFinishing()) {
            return;
        }
        DialogHelper.dismissLoading();
        if (errorCode == 22) {
            ToastUtils.showToast(R.string.create_share_fail);
        } else if (errorCode == 24) {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 7000));
        } else {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, errorCode));
        }
    }

    private void openShareBoard() {
        CloudFileBean file = files.get(0);
        // The thumbnail of an image link is served by the link key, as for the link list.
        ShareLinkBean created = new ShareLinkBean();
        created.setKey(linkKey);
        created.setLinkType(file.getShareType() == 1 || file.getShareType() == 2 ? 1 : 0);
        shareBoard.setShareData(linkUrl, pwd, fileName.getText().toString(), description,
                files.size() == 1 ? file.getTotalSize() : 0, files.size() == 1 ? file.getFileType() : 0,
                FileUrls.buildShareThumbnailUrl(created));
    }

    @Override
    public void onConfirm(String describe) {
        description = describe == null ? "" : describe;
        descriptionView.setText(description);
    }

    @Override
    public void onCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
