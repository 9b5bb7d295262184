/*
 * Builds a pager with two pages of local album files for one folder. Slot 1 gets
 * LocalAlbumFragment with param 1 and slot 0 gets param 0, both created once in the constructor,
 * and getItem returns the stored instance.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public class LocalAlbumContentPagerAdapter extends FragmentPagerAdapter {

    private final String tag = "LocalAlbumContentPagerAdapter";
    /**
     * Fixed at two slots, and getCount reports this length, so the pager only asks getItem for
     * positions 0 and 1.
     */
    private Fragment[] fragments = new Fragment[2];


    public LocalAlbumContentPagerAdapter(FragmentManager fm, String folder_id) {
        super(fm);
        fragments[1] = LocalAlbumFragment.newInstance(1, folder_id);//相册
        fragments[0] = LocalAlbumFragment.newInstance(0, folder_id);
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
