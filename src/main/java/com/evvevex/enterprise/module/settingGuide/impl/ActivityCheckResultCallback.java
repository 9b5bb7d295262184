/*
 * Adapts CheckDevInfoActivity to the GuideResultCallback interface by passing each format result
 * code unchanged to the activity, so a GuideService can report format outcomes to that screen;
 * instances come only from create.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import com.evvevex.enterprise.module.settingGuide.callback.GuideResultCallback;

final class ActivityCheckResultCallback implements GuideResultCallback {
  private final CheckDevInfoActivity activity;

  private ActivityCheckResultCallback(CheckDevInfoActivity activity) {
    this.activity = activity;
  }

  public static GuideResultCallback create(CheckDevInfoActivity activity) {
    return new ActivityCheckResultCallback(activity);
  }

  @Override public void onFormatResult(int resultCode) {
    activity.onFormatResult(resultCode);
  }
}
