/*
 * Forwards a view click to the auth fragment's reloadFileList with the clicked view; it holds only
 * the fragment reference given through create to the private constructor.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

final class EnterpriseAuthSecondClickListener implements View.OnClickListener {
    private final EnterpriseAuthFragment fragment;

    private EnterpriseAuthSecondClickListener(EnterpriseAuthFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EnterpriseAuthFragment fragment) {
        return new EnterpriseAuthSecondClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.reloadFileList(view);
    }
}
