/*
 * Sends a dialog button press to a DialogCallback's onCancelClick with the dialog and which code;
 * it mirrors the confirm listener but targets the cancel handler of the same callback type.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.content.DialogInterface;

final class EnterpriseFilesSecondDialogListener implements DialogInterface.OnClickListener {
    private final EnterpriseFilesFragment.DialogCallback owner;

    private EnterpriseFilesSecondDialogListener(EnterpriseFilesFragment.DialogCallback owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(EnterpriseFilesFragment.DialogCallback owner) {
        return new EnterpriseFilesSecondDialogListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onCancelClick(dialog, which);
    }
}
