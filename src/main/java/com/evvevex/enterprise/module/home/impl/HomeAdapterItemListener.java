/*
 * Adapts HomeFileListAdapter's SelectionListener callback to HomeActivity: each onSelectionChanged
 * from the adapter is forwarded unchanged to the activity's method of the same name.
 */
package com.evvevex.enterprise.module.home.impl;

final class HomeAdapterItemListener implements HomeFileListAdapter.SelectionListener {
  private final HomeActivity activity;

  private HomeAdapterItemListener(HomeActivity activity) {
    this.activity = activity;
  }

  public static HomeFileListAdapter.SelectionListener create(HomeActivity activity) {

    return new HomeAdapterItemListener(activity);
  }

  @Override
  public void onSelectionChanged() {
    activity.onSelectionChanged();
  }
}
