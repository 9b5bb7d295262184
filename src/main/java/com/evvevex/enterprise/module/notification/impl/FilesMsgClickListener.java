/*
 * Forwards each view click to the held FilesMsgFragment's onReloadClick with the clicked view; the
 * private constructor leaves create as the only way to build one.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;

final class FilesMsgClickListener implements View.OnClickListener {
  private final FilesMsgFragment fragment;

  private FilesMsgClickListener(FilesMsgFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(FilesMsgFragment fragment) {
    return new FilesMsgClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onReloadClick(view);
  }
}
