/*
 * Forwards a view click to the files fragment's onRefreshClick with the clicked view; its only
 * work is that single call on the stored fragment.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

final class EnterpriseFilesThirdClickListener implements View.OnClickListener {
    private final EnterpriseFilesFragment fragment;

    private EnterpriseFilesThirdClickListener(EnterpriseFilesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EnterpriseFilesFragment fragment) {
        return new EnterpriseFilesThirdClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onRefreshClick(view);
    }
}
