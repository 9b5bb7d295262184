/*
 * Settings screen that shows and edits the download directory, the upload-with-Wi-Fi flag, the
 * cache size, the app version and the account options, and opens the related screens. onCreate
 * fills the views from CloudPathConfig, WifiUploadSettings, RedDotManager and AccountManager, then
 * measures the cache on a background thread. Background threads store cacheSizeText or clear the
 * cache, then post a message code to handler, which updates the views on the main thread. Exit
 * asks for confirmation, then finishes the screen, clears the stored cookie and account, and exits
 * the app.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evvevex.a.list.CacheUtils;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.data.WifiUploadSettings;
import com.evvevex.enterprise.module.autobackup.AutoBackupActivity;
import com.evvevex.enterprise.module.login.impl.LoginActivity;
import com.evvevex.enterprise.module.mgrPlatform.impl.AdminActivity;
import com.evvevex.enterprise.module.mgrPlatform.impl.MgrPlatformActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.RedTipTextView;
import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.transfer_setting)
    TextView transferSetting;
    @Bind(R.id.checkBox_net)
    CheckBox checkBoxNet;
    @Bind(R.id.path_tag)
    TextView pathTag;
    @Bind(R.id.download_path)
    TextView downloadPath;
    @Bind(R.id.account)
    TextView account;
    @Bind(R.id.change_account)
    TextView changeAccount;
    @Bind(R.id.update)
    RedTipTextView update;
    @Bind(R.id.about)
    TextView about;

    @Bind(R.id.rl_exit)
    RelativeLayout rlExit;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.cache_size)
    TextView cacheSize;
    @Bind(R.id.rl_clean)
    RelativeLayout rlClean;
    @Bind(R.id.app_version)
    TextView appVersion;

    @Bind(R.id.rl_mgr_platform)
    RelativeLayout rlMgrPlatform;

    /**
     * Request code passed to startActivityForResult. onActivityResult does not compare against it
     * and acts on any RESULT_OK.
     */
    private final int selectPathRequestCode = 2000;
    private Context context;

    private String selectedPath = "";
    private boolean netChecked = false;

    /**
     * Message codes for handler: 1 after a fresh size has been stored in cacheSizeText, 2 after
     * the cache has been cleared.
     */
    private final int msgCacheSizeUpdated = 1;
    private final int msgCacheCleaned = 2;

    /**
     * Written by the background threads and read on the main thread when msgCacheSizeUpdated
     * arrives. It shows 0KB until the first measurement is stored.
     */
    private String cacheSizeText = "0KB";

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity,
     * which is the main thread, where touching views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returning early skips view updates once the activity is finishing, since a
            // background thread can post after the user has left.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case msgCacheSizeUpdated:
                    cacheSize.setText(cacheSizeText);
                    break;
                case msgCacheCleaned:
                    DialogHelper.dismissLoading();
                    // The label shows 0KB at once, then refreshCacheSize measures again so the
                    // view reflects whatever cache remains.
                    cacheSize.setText("0KB");
                    ToastUtils.showToast(R.string.clean_cache_over);
                    refreshCacheSize();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        context = this;

        selectedPath = CloudPathConfig.getDownloadDir();
        downloadPath.setText(selectedPath);

        netChecked = WifiUploadSettings.isUploadWithWifi();
        // setChecked fires the bound checked-change listener if the state changes, which writes
        // the same value back through onClickCheckBox.
        checkBoxNet.setChecked(netChecked);

        if (RedDotManager.getInstance().getRedEvent().needUpgrde()) {
            update.setRedVisibility(View.VISIBLE);
        } else {
            update.setRedVisibility(View.INVISIBLE);
        }

        appVersion.setText(getAppVersionName(this));

        // The cache is measured off the main thread. If this throws, no message is sent and the
        // label keeps its current text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    cacheSizeText = CacheUtils
                            .getTotalCacheSize(SysApp.getAppContext());
                    handler.sendEmptyMessage(msgCacheSizeUpdated);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        CloudAccountBean accountBean = AccountManager.getInstance().getAccount();

        // The management platform row is shown only when isNotWr701l is true and the account role
        // is 0; for example, role 1 hides it.
        if (AccountManager.getInstance().isNotWr701l()
                && accountBean.getRole() == 0) {
            rlMgrPlatform.setVisibility(View.VISIBLE);
        } else {
            rlMgrPlatform.setVisibility(View.GONE);
        }

        rlAbout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads versionName from this package's PackageInfo. It returns an empty string when the name
     * is null or empty, and also when the lookup throws, because versionName still holds its
     * initial empty value then.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Repeats the measurement from onCreate; it is called after a clean so the label catches up
     * with the real size.
     */
    private void refreshCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    cacheSizeText = CacheUtils
                            .getTotalCacheSize(SysApp.getAppContext());
                    handler.sendEmptyMessage(msgCacheSizeUpdated);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a path selection. The SELECT_PATH extra is saved to
        // CloudPathConfig first and then shown.
        if (resultCode == RESULT_OK) {
            selectedPath = data.getStringExtra("SELECT_PATH");
            CloudPathConfig.setDownloadDir(selectedPath);
            downloadPath.setText(selectedPath);
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.rl_download)
    void onClickDownloadPath() {
        startActivityForResult(new Intent(this, SettingDownloadPathActivity.class),
                selectPathRequestCode);
    }

    @OnClick(R.id.rl_account)
    void onClickAccount() {

        // Role 0 with isNotWr701l true opens AdminActivity; every other case opens
        // AccountActivity.
        if (AccountManager.getInstance().isNotWr701l()) {
            CloudAccountBean accountBean = AccountManager.getInstance().getAccount();

            if (accountBean.getRole() == 0) {
                startActivity(new Intent(this, AdminActivity.class));
            } else {
                startActivity(new Intent(this, AccountActivity.class));
            }
        } else {
            startActivity(new Intent(this, AccountActivity.class));
        }

    }

    @OnClick(R.id.rl_update)
    void onClickUpdate() {
        startActivity(new Intent(this, CheckAppUpdateActivity.class));
    }

    @OnClick(R.id.rl_backup)
    void onClickUpdateBackup() {
        startActivity(new Intent(this, AutoBackupActivity.class));
    }

    @OnClick(R.id.rl_exit)
    void onClickExit() {

        // Type 1 selects the exit-account message in showConfirmDialog.
        showConfirmDialog(1);
    }


    @OnClick(R.id.rl_clean)
    void onClickClean() {
        // Cleaning runs only after confirmation. The loading dialog stays up until handler
        // receives msgCacheCleaned and dismisses it.
        DialogHelper.showConfirmDialog(context, getString(R.string.confirm_clean_cache),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.showLoading(context,
                                getString(R.string.cleaning_cache), 0L);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CacheUtils.clearAllCache(SysApp.getAppContext());
                                    handler.sendEmptyMessage(msgCacheCleaned);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
    }

    @OnClick(R.id.rl_change)
    void onClickChangeAcoount() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The extra is set to false before LoginActivity starts. finish then removes this screen,
        // so going back does not return to it.
        intent.putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.rl_about)
    void onClickAbout() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    @OnCheckedChanged(R.id.checkBox_net)
    void onClickCheckBox(boolean isChecked) {
        // The flag is saved on every change, so nothing needs saving when the screen closes.
        netChecked = isChecked;
        WifiUploadSettings.setUploadWithWifi(netChecked);
    }

    @OnClick(R.id.rl_mgr_platform)
    public void onClickMgrPlatform(){
        Intent intent = new Intent(this, MgrPlatformActivity.class);
        startActivity(intent);
    }

    private void showConfirmDialog(int type) {
        String message = "";
        // Any type other than 1 shows the unbind message; this class only ever passes 1.
        if (type == 1) {
            message = getString(R.string.confirm_exit_account);
        } else {
            message = getString(R.string.confirm_unbind);
        }
        String title = getString(R.string.dialog_alert_title);
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setMessageGravity(Gravity.CENTER);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish is called before logout, so the screen is already closing when
                        // the account is cleared and exitApp runs.
                        dialog.dismiss();
                        finish();
                        logout();
                    }
                });
        dialogBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.create().show();
    }


    private void logout(){
        // The pwdcookie preference is removed first, then the account is reset, and only then does
        // exitApp, inherited from BaseActivity, close the app.
        PreferenceStore.getInstance().remove("pwdcookie");
        AccountManager.getInstance().resetAccount();
        exitApp();
    }

}
