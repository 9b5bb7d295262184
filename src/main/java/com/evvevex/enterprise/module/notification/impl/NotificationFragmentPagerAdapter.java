/*
 * Holds the notification pager's two fragments, created once in the constructor: FilesMsgFragment
 * at index 0 and EnterpriseNewsFragment at index 1, the order NotificationActivity casts by.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public class NotificationFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments = new Fragment[2];

    public NotificationFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments[1] = EnterpriseNewsFragment.newInstance(false);
        fragments[0] = FilesMsgFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new fragment; positions outside 0–1 throw.
        return fragments[position];
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
