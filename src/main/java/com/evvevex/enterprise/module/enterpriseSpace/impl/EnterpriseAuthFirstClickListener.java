/*
 * Forwards a view click to the auth fragment's onLoadRetry, passing the clicked view along; the
 * static create factory is the only way to build one.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

final class EnterpriseAuthFirstClickListener implements View.OnClickListener {
    private final EnterpriseAuthFragment fragment;

    private EnterpriseAuthFirstClickListener(EnterpriseAuthFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EnterpriseAuthFragment fragment) {
        return new EnterpriseAuthFirstClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onLoadRetry(view);
    }
}
