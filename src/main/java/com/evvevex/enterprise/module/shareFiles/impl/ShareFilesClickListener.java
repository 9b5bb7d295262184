/*
 * Adapts a ShareFilesFragment to View.OnClickListener: the static create factory wraps the
 * fragment, and each click passes the clicked view to its onRetryAndReset method.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.view.View;

final class ShareFilesClickListener implements View.OnClickListener {
    private final ShareFilesFragment fragment;

    private ShareFilesClickListener(ShareFilesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShareFilesFragment fragment) {
        return new ShareFilesClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryAndReset(view);
    }
}
