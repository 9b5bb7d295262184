/*
 * Routes a click on a list row to the adapter's toggleSelection, pairing the clicked view with the
 * file bean captured when this listener was built.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

import com.evvevex.enterprise.bean.CloudFileBean;

final class EnterpriseAuthItemClickListener implements View.OnClickListener {
    private final EnterpriseAuthListAdapter adapter;
    private final CloudFileBean bean;

    private EnterpriseAuthItemClickListener(EnterpriseAuthListAdapter adapter, CloudFileBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(EnterpriseAuthListAdapter adapter, CloudFileBean bean) {
        return new EnterpriseAuthItemClickListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {
        // The bean is fixed at creation, so this always toggles the item the listener was built
        // for.
        this.adapter.toggleSelection(this.bean, view);
    }
}
