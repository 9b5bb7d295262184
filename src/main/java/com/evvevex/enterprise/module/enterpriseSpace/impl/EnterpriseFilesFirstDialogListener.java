/*
 * Sends a dialog button press to a DialogCallback's onConfirmClick with the dialog and which code;
 * unlike the fragment-bound listeners, it works with whatever callback implementation is passed to
 * create.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.content.DialogInterface;

final class EnterpriseFilesFirstDialogListener implements DialogInterface.OnClickListener {
    private final EnterpriseFilesFragment.DialogCallback owner;

    private EnterpriseFilesFirstDialogListener(EnterpriseFilesFragment.DialogCallback owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(EnterpriseFilesFragment.DialogCallback owner) {
        return new EnterpriseFilesFirstDialogListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onConfirmClick(dialog, which);
    }
}
