/*
 * Passes a dialog button press, with the dialog and the which code of the pressed button, on to
 * the files fragment's onDialogClick, which decides what each button does.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.content.DialogInterface;

final class EnterpriseFilesDialogListener implements DialogInterface.OnClickListener {
    private final EnterpriseFilesFragment fragment;

    private EnterpriseFilesDialogListener(EnterpriseFilesFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(EnterpriseFilesFragment fragment) {
        return new EnterpriseFilesDialogListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onDialogClick(dialog, which);
    }
}
