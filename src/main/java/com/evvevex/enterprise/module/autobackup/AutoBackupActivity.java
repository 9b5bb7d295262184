package com.evvevex.enterprise.module.autobackup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;

/**
 * 自动备份 -------配置界面
 */
public class AutoBackupActivity extends BaseActivity {
    private Context context;
    private CheckBox photoBackupCheckBox;
    private Button photoFolderButton;
    private Button videoFolderButton;
    private CheckBox videoBackupCheckBox;
    private String userKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mine_backup_setting);
        context = this;
        // Switch preferences are keyed by the account name concatenated with the device id.
        userKey = AccountManager.getInstance().getAccount().getAccount() + AccountManager.getInstance().getAccount().getDeviceId();
        initViews();
    }


    /**
     * Looks up the views and attaches the listeners; it must run after setContentView, since
     * findViewById needs the inflated layout.
     */
    private void initViews() {
        photoFolderButton = (Button) findViewById(R.id.bn_select_folder);
        photoBackupCheckBox = (CheckBox) findViewById(R.id.cb_backup_photo);
        videoFolderButton = (Button) findViewById(R.id.bn_select_video_folder);
        videoBackupCheckBox = (CheckBox) findViewById(R.id.cb_backup_video);
        // Set before the listener is attached, so the initial state writes no preference and
        // registers no observer.
        photoBackupCheckBox.setChecked(AutoBackupManager.INSTANCE.isAutoBackupPhoto());
        videoBackupCheckBox.setChecked(AutoBackupManager.INSTANCE.isBackupVideo());
        updateFolderButtonColor();

        photoBackupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                photoBackupCheckBox.setChecked(b);
                AutoBackupManager.INSTANCE.setAutoBackupPhoto(b);
                updateFolderButtonColor();
                // Stores the flag as a "true" or "false" string under the per-user key, then
                // registers or unregisters the content observers.
                if (b) {
                    PreferenceStore.getInstance().putWithKey(userKey, "auto_backup_photo", "true");
                    AutoBackupManager.INSTANCE.registerObservers();
                    AutoBackupManager.INSTANCE.setAutoBackupPhoto(true);
                } else {
                    PreferenceStore.getInstance().putWithKey(userKey, "auto_backup_photo", "false");
                    AutoBackupManager.INSTANCE.unregisterObserver();
                    AutoBackupManager.INSTANCE.setAutoBackupPhoto(false);
                }
            }
        });
        videoBackupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                videoBackupCheckBox.setChecked(b);
                AutoBackupManager.INSTANCE.setBackupVideo(b);
                updateFolderButtonColor();
                // Same pattern as the photo switch, under the "auto_backup_video" key.
                if (b) {
                    PreferenceStore.getInstance().putWithKey(userKey, "auto_backup_video", "true");
                    AutoBackupManager.INSTANCE.registerObservers();
                    AutoBackupManager.INSTANCE.setBackupVideo(true);
                } else {
                    PreferenceStore.getInstance().putWithKey(userKey, "auto_backup_video", "false");
                    AutoBackupManager.INSTANCE.unregisterObserver();
                    AutoBackupManager.INSTANCE.setBackupVideo(false);
                }
            }
        });
        photoFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A folder can only be picked while the matching backup type is on; otherwise a
                // hint toast is shown.
                if (AutoBackupManager.INSTANCE.isAutoBackupPhoto()) {
                    Intent intent = new Intent(AutoBackupActivity.this, SelectAutoBackUpFolderActivity.class);
                    intent.putExtra("is_video", false);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.open_img_autobackup), 2000).show();
                }
            }
        });
        videoFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AutoBackupManager.INSTANCE.isBackupVideo()) {
                    Intent intent = new Intent(AutoBackupActivity.this, SelectAutoBackUpFolderActivity.class);
                    intent.putExtra("is_video", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.open_video_autobackup), 2000).show();
                }
            }
        });


        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the photo button's color follows its switch: opaque dark text when on, light grey when
     * off.
     */
    private void updateFolderButtonColor() {

        if (AutoBackupManager.INSTANCE.isAutoBackupPhoto()) {
            photoFolderButton.setTextColor(0xFF0F0F0F);
        } else {
            photoFolderButton.setTextColor(0xFFD0D0D0);
        }
    }
}
