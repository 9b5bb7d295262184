/*
 * Acts as the launch screen. On Android 6.0 and later it asks for storage and phone-state
 * permissions, then checks free storage and either warns the user or moves on to LogoViewActivity.
 * onResume drives this flow each time the screen returns, and a flag makes the storage check and
 * navigation run at most once per instance.
 */
package com.evvevex.enterprise.module.login.impl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.evvevex.a.list.StorageUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.ToastUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import java.util.List;

public class SplashActivity extends BaseActivity {
    private boolean mStorageCheckStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the task already has other activities and this launch came from the launcher's main
        // action, the screen closes so the existing task is shown instead of a second splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the permission request repeats each time the screen comes
        // back; the storage check itself runs only once.
        super.onResume();

        // Below API 23 permissions are granted at install time, so the flow goes straight to the
        // storage check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Acp
                    .getInstance(this)
                    .request(
                            new AcpOptions.Builder().setPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                    new AcpListener() {

                        @Override
                        public void onGranted() {
                            checkStorageAndNavigate();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            // Any denied permission closes the screen, and the toast lists the
                            // denied permission names before the message text.
                            finish();
                            ToastUtils.showToast(deniedPermissions.toString() + getString(R.string.permission_denied_can_not_use));
                        }
                    });
        } else {
            checkStorageAndNavigate();
        }
    }

    private void checkStorageAndNavigate() {
        // Once set, the flag stays true, so grants from later resumes do nothing.
        if (mStorageCheckStarted) {
            return;
        }
        mStorageCheckStarted = true;
        // A delay of 0 still posts the work to the looper, so it runs after the current callback
        // returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 可用空间不足 10MB 时提示清理
                if (StorageUtils.getAvailableBytes() < 10485760L) {
                    // The threshold is 10 × 1024 × 1024 = 10485760 bytes. Below it, the dialog's
                    // only button finishes the activity without navigating anywhere.
                    AlertDialog.Builder builder = new ConfirmDialogBuilder(SplashActivity.this);
                    builder.setTitle(R.string.tip);
                    builder.setMessage(R.string.clean_space_tip);
                    builder.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();

                } else {
                    Intent intent = new Intent(SplashActivity.this, LogoViewActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 0);
    }
}
