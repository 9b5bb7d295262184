/*
 * Forwards a view click to the files fragment's onReloadClick with the clicked view; create is the
 * factory, and the fragment reference is held for the listener's lifetime.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

final class EnterpriseFilesFifthClickListener implements View.OnClickListener {
    private final EnterpriseFilesFragment fragment;

    private EnterpriseFilesFifthClickListener(EnterpriseFilesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EnterpriseFilesFragment fragment) {
        return new EnterpriseFilesFifthClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onReloadClick(view);
    }
}
