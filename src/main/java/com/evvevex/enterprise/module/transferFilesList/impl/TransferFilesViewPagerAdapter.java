/*
 * Supplies the four transfer tabs to a ViewPager, one TransferFilesListviewFragment per tab type 0
 * to 3. All four are created in the constructor and returned by index.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public class TransferFilesViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments = new Fragment[4];
    private final String tag = "TransferFilesViewPagerAdapter";

    public TransferFilesViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments[0] =  TransferFilesListviewFragment.newInstance(0);
        fragments[1] =  TransferFilesListviewFragment.newInstance(1);
        fragments[2] =  TransferFilesListviewFragment.newInstance(2);
        fragments[3] =  TransferFilesListviewFragment.newInstance(3);
    }

    @Override
    public Fragment getItem(int position) {
        // position must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }


    /**
     * This overload has an empty body, so a call to it leaves the page's fragment in place.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        // Pages are kept alive instead of being destroyed.
    }
}
