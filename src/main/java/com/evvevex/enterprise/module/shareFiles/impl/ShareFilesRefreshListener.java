/*
 * Lets a ShareFilesFragment act as a HomeFileListAdapter.SelectionListener. Each
 * onSelectionChanged from the adapter is passed straight to the fragment's onSelectionChanged, and
 * the fragment is held in a final field set through create.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;

final class ShareFilesRefreshListener implements HomeFileListAdapter.SelectionListener {
    private final ShareFilesFragment fragment;

    private ShareFilesRefreshListener(ShareFilesFragment shareFilesFragment) {
        this.fragment = shareFilesFragment;
    }

    public static HomeFileListAdapter.SelectionListener create(ShareFilesFragment shareFilesFragment) {
        return new ShareFilesRefreshListener(shareFilesFragment);
    }

    @Override
    public void onSelectionChanged() {
        this.fragment.onSelectionChanged();
    }
}
