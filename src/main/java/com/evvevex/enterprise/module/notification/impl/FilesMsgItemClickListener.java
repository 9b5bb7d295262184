/*
 * Forwards list item clicks to the held FilesMsgFragment's onItemClick with all four arguments
 * unchanged, so the fragment sees the same parent, view, position and row id the list reported.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;
import android.widget.AdapterView;

final class FilesMsgItemClickListener implements AdapterView.OnItemClickListener {
  private final FilesMsgFragment fragment;

  private FilesMsgItemClickListener(FilesMsgFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(FilesMsgFragment fragment) {
    return new FilesMsgItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }
}
