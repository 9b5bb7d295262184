/*
 * Serves exactly two ShareFilesFragment pages to a ViewPager, built once in the constructor with
 * newInstance(true) at index 0 and newInstance(false) at index 1. getItem returns those same
 * instances on every call, which lets ShareFilesActivity treat its result as the live page. A
 * position outside 0–1 throws ArrayIndexOutOfBoundsException.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public class ShareFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public ShareFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        fragments = new Fragment[2];
        fragments[0] = ShareFilesFragment.newInstance(true);
        fragments[1] = ShareFilesFragment.newInstance(false);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    // Fragments are kept alive; nothing is destroyed here
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
