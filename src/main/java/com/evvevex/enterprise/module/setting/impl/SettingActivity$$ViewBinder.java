/*
 * Connects the settings screen's layout to a SettingActivity. bind finds each required view by
 * resource id through the finder, casts it and stores it in the matching field. It then installs
 * listeners that forward events to the activity: debounced click listeners for the back, exit,
 * about, clean, management platform, download path, account, update, backup and change-account
 * views, and a checked-change listener on the network checkbox. Five rows get only a listener and
 * no field. unbind clears the sixteen fields assigned in bind and leaves the listeners on the
 * views.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.RedTipTextView;

public class SettingActivity$$ViewBinder<T extends com.evvevex.enterprise.module.setting.impl.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The located view is held in the shared local so the same object gets both the field and the
    // listener. The description names both for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Debounced, so a rapid second tap is ignored until the first has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.transferSetting = finder.castView(finder.findRequiredView(source, R.id.transfer_setting, "field 'transferSetting'"), R.id.transfer_setting, "field 'transferSetting'");
    // The checkbox reuses the same local. The cast to CompoundButton is needed because
    // findRequiredView returns a plain View.
    view = finder.findRequiredView(source, R.id.checkBox_net, "field 'checkBoxNet' and method 'onClickCheckBox'");
    target.checkBoxNet = finder.castView(view, R.id.checkBox_net, "field 'checkBoxNet'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on. The listener fires on any change of state,
        // including setChecked called from code, not only on user taps.
        target.onClickCheckBox(p1);
      }
    });
    target.pathTag = finder.castView(finder.findRequiredView(source, R.id.path_tag, "field 'pathTag'"), R.id.path_tag, "field 'pathTag'");
    target.downloadPath = finder.castView(finder.findRequiredView(source, R.id.download_path, "field 'downloadPath'"), R.id.download_path, "field 'downloadPath'");
    target.account = finder.castView(finder.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'");
    target.changeAccount = finder.castView(finder.findRequiredView(source, R.id.change_account, "field 'changeAccount'"), R.id.change_account, "field 'changeAccount'");
    // castView takes its result type from the target field, so this view becomes the custom
    // RedTipTextView the activity declares.
    target.update = finder.castView(finder.findRequiredView(source, R.id.update, "field 'update'"), R.id.update, "field 'update'");
    target.about = finder.castView(finder.findRequiredView(source, R.id.about, "field 'about'"), R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'onClickExit'");
    target.rlExit = finder.castView(view, R.id.rl_exit, "field 'rlExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClickAbout'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    target.cacheSize = finder.castView(finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'"), R.id.cache_size, "field 'cacheSize'");
    view = finder.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'onClickClean'");
    target.rlClean = finder.castView(view, R.id.rl_clean, "field 'rlClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClean();
      }
    });
    target.appVersion = finder.castView(finder.findRequiredView(source, R.id.app_version, "field 'appVersion'"), R.id.app_version, "field 'appVersion'");
    view = finder.findRequiredView(source, R.id.rl_mgr_platform, "field 'rlMgrPlatform' and method 'onClickMgrPlatform'");
    target.rlMgrPlatform = finder.castView(view, R.id.rl_mgr_platform, "field 'rlMgrPlatform'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMgrPlatform();
      }
    });
    // From here on the rows are bound for their click only. The activity keeps no reference to
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_download, "method 'onClickDownloadPath'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadPath();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account, "method 'onClickAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update, "method 'onClickUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_backup, "method 'onClickUpdateBackup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdateBackup();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change, "method 'onClickChangeAcoount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the activity method that opens the login screen and closes settings.
        target.onClickChangeAcoount();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These sixteen nulls match the fields assigned in bind; a field added there needs a matching
    // line here.
    target.btnBack = null;
    target.title = null;
    target.transferSetting = null;
    target.checkBoxNet = null;
    target.pathTag = null;
    target.downloadPath = null;
    target.account = null;
    target.changeAccount = null;
    target.update = null;
    target.about = null;
    target.rlExit = null;
    target.rlAbout = null;
    target.cacheSize = null;
    target.rlClean = null;
    target.appVersion = null;
    target.rlMgrPlatform = null;
  }
}
