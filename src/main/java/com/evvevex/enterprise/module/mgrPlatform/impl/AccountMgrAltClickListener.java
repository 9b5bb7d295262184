/*
 * Forwards each click, together with the clicked view, to its AccountMgrActivity's
 * retryLoadStaffs. Instances come only from the static create factory, because the constructor is
 * private.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

final class AccountMgrAltClickListener implements View.OnClickListener {
    private final AccountMgrActivity activity;

    private AccountMgrAltClickListener(AccountMgrActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AccountMgrActivity activity) {
        return new AccountMgrAltClickListener(activity);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.activity.retryLoadStaffs(view);
    }
}
