/*
 * Passes a tap on a PathView segment to the activity's onPathItemSelected, with the segment index
 * and path unchanged. The constructor is private, so instances come only from create.
 */
package com.evvevex.enterprise.module.home.impl.selectCloudFolder;

import com.evvevex.enterprise.widget.PathView;

final class PathItemClickListener implements PathView.onPathItemListener {
  private final SelectCloudFolderActivity activity;

  private PathItemClickListener(SelectCloudFolderActivity activity) {
    this.activity = activity;
  }

  public static PathView.onPathItemListener create(SelectCloudFolderActivity activity) {
    return new PathItemClickListener(activity);
  }

  @Override public void onItemPathClick(int index, java.lang.String path) {
    activity.onPathItemSelected(index, path);
  }
}
