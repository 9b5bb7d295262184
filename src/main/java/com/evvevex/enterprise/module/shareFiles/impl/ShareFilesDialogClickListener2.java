/*
 * Adapts a ShareFilesFragment$3 instance to DialogInterface.OnClickListener. The create factory
 * wraps it, and every button press passes the dialog and button code unchanged to
 * onDeleteConfirmed, whichever button was pressed.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.content.DialogInterface;

final class ShareFilesDialogClickListener2 implements DialogInterface.OnClickListener {
    private final ShareFilesFragment$3 owner;

    private ShareFilesDialogClickListener2(ShareFilesFragment$3 owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(ShareFilesFragment$3 owner) {
        return new ShareFilesDialogClickListener2(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onDeleteConfirmed(dialog, which);
    }
}
