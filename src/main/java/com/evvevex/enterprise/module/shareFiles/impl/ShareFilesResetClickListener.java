/*
 * Forwards view clicks to the wrapped ShareFilesFragment's onResetClick. Instances come only from
 * create, since the constructor is private, and keep the fragment for their whole life.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.view.View;

final class ShareFilesResetClickListener implements View.OnClickListener {
    private final ShareFilesFragment fragment;

    private ShareFilesResetClickListener(ShareFilesFragment shareFilesFragment) {
        this.fragment = shareFilesFragment;
    }

    public static View.OnClickListener create(ShareFilesFragment shareFilesFragment) {
        return new ShareFilesResetClickListener(shareFilesFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onResetClick(view);
    }
}
