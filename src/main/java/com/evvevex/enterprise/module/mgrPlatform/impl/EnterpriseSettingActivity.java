/*
 * Shows the signed-in account's company logo, storage name and device id, and lets the user change
 * each one. A click opens an editor screen or a picker with a request code. onActivityResult
 * matches that code and either re-reads the name or id from AccountManager or, for the logo,
 * checks the picked file's size and uploads it before showing it. A loading dialog covers the
 * upload and is dismissed by either callback.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.upload.ImageUploader;

import io.valuesfeng.picker.a.g_2;
import io.valuesfeng.picker.b_2;
import io.valuesfeng.picker.engine.ImageLoaderEngine;

import java.io.File;
import java.util.List;

public class EnterpriseSettingActivity extends BaseActivity {

    /**
     * The three request codes are distinct so onActivityResult can tell which screen returned;
     * REQUEST_LOGO is also the last argument of the picker chain in onClick.
     */
    private final int REQUEST_LOGO = 400;
    private final int REQUEST_NAME = 200;
    private final int REQUEST_DEVICE_ID = 300;

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rl_logo)
    RelativeLayout rlLogo;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.enterprise_id)
    TextView enterpriseId;
    @Bind(R.id.rl_enterprise_id)
    RelativeLayout rlEnterpriseId;
    @Bind(R.id.ic_logo)
    ImageView icLogo;

    /**
     * Holds this activity as a Context once onCreate has run; it is used when resolving the picked
     * image's file path.
     */
    private Context activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the fields' views up in it.
        setContentView(R.layout.activity_enterprise_setting);
        ButterKnife.bind(this);
        activity = this;

        // The current time in milliseconds, as a decimal string, goes into the logo URL, so each
        // creation builds a different URL.
        ImageLoaderWrapper.getInstance().displayLogo(icLogo, FileUrls.buildCompanyLogoUrl("" + System.currentTimeMillis()));

        name.setText(AccountManager.getInstance().getAccount().getStorageName());
        enterpriseId.setText("" + AccountManager.getInstance().getAccount().getDeviceId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result refreshes nothing. The name and id branches read fresh
        // values from AccountManager rather than from data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_NAME) {
                //显示新名字
                name.setText(AccountManager.getInstance().getAccount().getStorageName());
            } else if (requestCode == REQUEST_DEVICE_ID) {
                //显示更新后的企业Id
                enterpriseId.setText("" + AccountManager.getInstance().getAccount().getDeviceId());
            } else if (requestCode == REQUEST_LOGO) {
                List<Uri> images = g_2.a(data);
                // Anything other than exactly one URI, including null or an empty list, is ignored
                // with no message.
                if (images != null && images.size() == 1) {
                    final String realFilePath = FileSizeFormatter.getPathFromUri(activity, images.get(0));
                    // Example: "/sdcard/DCIM/a.png" has its last slash at index 12, giving
                    // fileName "a.png"; a path with no slash gives -1 and keeps the whole path.
                    int idx = realFilePath.lastIndexOf("/");
                    final String fileName = realFilePath.substring(idx + 1);

                    final File currentLogoFile = new File(realFilePath);
                    // 1024 * 1024 is 1,048,576 bytes, and a file of exactly that size is already
                    // refused because the test is >=.
                    if (currentLogoFile.exists() && currentLogoFile.length() >= 1024 * 1024) {
                        ToastUtils.showToast(R.string.logo_size_limit);
                    } else {
                        final String filePath = "file://" + realFilePath;
                        DialogHelper.showMessageDialog(this, getString(R.string.uploading));
                        ImageUploader.upload(this, FileUrls.buildLogoUploadUrl(realFilePath), filePath, AccountManager.getInstance().getAccount().getCookie(), fileName, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                DialogHelper.dismissLoading();
                                // On success the logo view shows the local file that was just
                                // sent, not an image fetched back from the server.
                                ImageLoaderWrapper.getInstance().displayLogo(icLogo, filePath);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.upload_fail);
                            }
                        });
                    }
                }
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.rl_name, R.id.rl_logo, R.id.rl_enterprise_id})
    public void onClick(View view) {
        // Each case matches one id in the @OnClick list, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.rl_name: {
                Intent intent = new Intent(this, ModifyEnterpriseNameActivity.class);
                // The current name is sent as "old_name", and REQUEST_NAME makes the name branch
                // of onActivityResult refresh the label.
                intent.putExtra("old_name", AccountManager.getInstance().getAccount().getStorageName());
                startActivityForResult(intent, REQUEST_NAME);
                break;
            }
            case R.id.rl_logo: {
                b_2.a(this)
                        .a()
                        .a(false)
                        .b(false)
                        .a(new ImageLoaderEngine())
                        .b(900, 300)
                        .b(REQUEST_LOGO);
                break;
            }
            case R.id.rl_enterprise_id: {
                startActivityForResult(new Intent(this, ModifyDeviceIdActivity.class), REQUEST_DEVICE_ID);
                break;
            }
        }
    }


}
