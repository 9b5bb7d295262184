/*
 * Supplies the pages of the enterprise space pager. The fragments are created once in the
 * constructor and returned by position, so the page count is fixed at one or two.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String logTag = "MsgFragmentPagerAdapter";

    private Fragment[] fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, boolean isAdmin) {
        super(fm);
        // Admins get the files page at index 0 and the permission page at index 1; other users get
        // only the files page at index 0.
        if (isAdmin) {
            fragments = new Fragment[2];
            fragments[0] = EnterpriseFilesFragment.newInstance();
            fragments[1] = EnterpriseAuthFragment.newInstance();
        } else {
            fragments = new Fragment[1];
            fragments[0] = EnterpriseFilesFragment.newInstance();
        }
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
    public void destroyItem(View container, int position, Object object) {

    }
}
