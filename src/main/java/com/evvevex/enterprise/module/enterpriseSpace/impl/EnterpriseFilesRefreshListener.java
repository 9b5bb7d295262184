/*
 * Bridges the home file list adapter's SelectionListener to the enterprise files fragment: each
 * selection change calls the fragment's updateTopBottomState, and nothing else is done or stored
 * here.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;

final class EnterpriseFilesRefreshListener implements HomeFileListAdapter.SelectionListener {
    private final EnterpriseFilesFragment fragment;

    private EnterpriseFilesRefreshListener(EnterpriseFilesFragment fragment) {
        this.fragment = fragment;
    }

    public static HomeFileListAdapter.SelectionListener create(EnterpriseFilesFragment fragment) {
        return new EnterpriseFilesRefreshListener(fragment);
    }

    @Override
    public void onSelectionChanged() {
        this.fragment.updateTopBottomState();
    }
}
