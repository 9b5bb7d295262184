/*
 * Forwards view clicks to the wrapped ShareFilesFragment's onRetryClick. Instances come only from
 * create, since the constructor is private, and keep the fragment for their whole life.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.view.View;

final class ShareFilesRetryClickListener implements View.OnClickListener {
    private final ShareFilesFragment fragment;

    private ShareFilesRetryClickListener(ShareFilesFragment shareFilesFragment) {
        this.fragment = shareFilesFragment;
    }

    public static View.OnClickListener create(ShareFilesFragment shareFilesFragment) {
        return new ShareFilesRetryClickListener(shareFilesFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onRetryClick(view);
    }
}
