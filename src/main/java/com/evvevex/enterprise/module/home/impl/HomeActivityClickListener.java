/*
 * Click listener that forwards each clicked view to HomeActivity.reloadFileList; create is the
 * only way to build one, since the constructor is private.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

final class HomeActivityClickListener implements View.OnClickListener {
  private final HomeActivity activity;

  private HomeActivityClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(HomeActivity activity) {

    return new HomeActivityClickListener(activity);
  }

  @Override
  public void onClick(View p0) {
    activity.reloadFileList(p0);
  }
}
