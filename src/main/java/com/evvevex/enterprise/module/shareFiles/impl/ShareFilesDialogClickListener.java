/*
 * Turns a ShareFilesFragment into a DialogInterface.OnClickListener: create wraps the fragment,
 * and each dialog button click is passed with its dialog and button index to the fragment's
 * onDialogClick.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.content.DialogInterface;

final class ShareFilesDialogClickListener implements DialogInterface.OnClickListener {
    private final ShareFilesFragment fragment;

    private ShareFilesDialogClickListener(ShareFilesFragment shareFilesFragment) {
        this.fragment = shareFilesFragment;
    }

    public static DialogInterface.OnClickListener create(ShareFilesFragment shareFilesFragment) {
        return new ShareFilesDialogClickListener(shareFilesFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onDialogClick(dialogInterface, i);
    }
}
