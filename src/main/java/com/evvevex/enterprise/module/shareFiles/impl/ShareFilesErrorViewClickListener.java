/*
 * Forwards clicks on a view to the wrapped ShareFilesFragment's onErrorViewClick. Instances come
 * only from create, since the constructor is private, and keep the fragment for their whole life.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.view.View;

final class ShareFilesErrorViewClickListener implements View.OnClickListener {
    private final ShareFilesFragment fragment;

    private ShareFilesErrorViewClickListener(ShareFilesFragment shareFilesFragment) {
        this.fragment = shareFilesFragment;
    }

    public static View.OnClickListener create(ShareFilesFragment shareFilesFragment) {
        return new ShareFilesErrorViewClickListener(shareFilesFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onErrorViewClick(view);
    }
}
