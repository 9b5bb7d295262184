/*
 * Turns a click on the retry control, which getFolderListError hands to the empty-list helper,
 * into a call to the activity's onReload. Instances come only from create.
 */
package com.evvevex.enterprise.module.home.impl.selectCloudFolder;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  private final SelectCloudFolderActivity activity;

  private RefreshClickListener(SelectCloudFolderActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SelectCloudFolderActivity activity) {
    return new RefreshClickListener(activity);
  }

  @Override public void onClick(android.view.View view) {
    activity.onReload(view);
  }
}
