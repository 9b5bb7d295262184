/*
 * Forwards each view click to a FilesMsgFragment.FileMsgsCallback's onRetry with the clicked view;
 * the callback is fixed at creation through the create factory.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;

final class FilesMsgRetryClickListener implements View.OnClickListener {
  private final FilesMsgFragment.FileMsgsCallback callback;

  private FilesMsgRetryClickListener(FilesMsgFragment.FileMsgsCallback callback) {
    this.callback = callback;
  }

  public static View.OnClickListener create(FilesMsgFragment.FileMsgsCallback callback) {
    return new FilesMsgRetryClickListener(callback);
  }

  @Override
  public void onClick(View view) {
    callback.onRetry(view);
  }
}
