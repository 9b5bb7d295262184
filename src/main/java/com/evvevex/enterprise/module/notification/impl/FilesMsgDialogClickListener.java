/*
 * Forwards a dialog button press to the held FilesMsgFragment's onClearConfirmed, passing the
 * dialog and the pressed-button value unchanged so the fragment decides what each button does.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.DialogInterface;

final class FilesMsgDialogClickListener implements DialogInterface.OnClickListener {
  private final FilesMsgFragment fragment;

  private FilesMsgDialogClickListener(FilesMsgFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(FilesMsgFragment fragment) {
    return new FilesMsgDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onClearConfirmed(dialog, which);
  }
}
