/*
 * Builds a pager with two LocalMusicFragment pages, type 0 at index 0 and type 1 at index 1. Both
 * are created once in the constructor and returned as they are by getItem.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public class LocalMusicContentPagerAdapter extends FragmentPagerAdapter {
    private final String tag = "LocalMusicContentPagerAdapter";
    /**
     * getCount returns this length, so getItem is only asked for 0 or 1.
     */
    private Fragment[] fragments = new Fragment[2];

    public LocalMusicContentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments[0] = LocalMusicFragment.newInstance(0);
        fragments[1] = LocalMusicFragment.newInstance(1);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
    }
}
