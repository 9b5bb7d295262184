/*
 * Adapts the auth list adapter's SelectionListener to the fragment: every selection change is
 * passed straight to the fragment's onSelectionChanged, and no state is kept here.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

final class EnterpriseAuthRefreshListener implements EnterpriseAuthListAdapter.SelectionListener {
    private final EnterpriseAuthFragment fragment;

    private EnterpriseAuthRefreshListener(EnterpriseAuthFragment fragment) {
        this.fragment = fragment;
    }

    public static EnterpriseAuthListAdapter.SelectionListener create(EnterpriseAuthFragment fragment) {
        return new EnterpriseAuthRefreshListener(fragment);
    }

    @Override
    public void onSelectionChanged() {
        this.fragment.onSelectionChanged();
    }
}
