/*
 * Forwards a view click to the files fragment's onLoadNextPageClick with the clicked view; the
 * listener keeps no state beyond the fragment reference.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

final class EnterpriseFilesFourthClickListener implements View.OnClickListener {
    private final EnterpriseFilesFragment fragment;

    private EnterpriseFilesFourthClickListener(EnterpriseFilesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EnterpriseFilesFragment fragment) {
        return new EnterpriseFilesFourthClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onLoadNextPageClick(view);
    }
}
