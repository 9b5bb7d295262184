/*
 * Supplies the three fixed pages of the daily report pager: a report-writing page and two
 * report-list pages built with opposite flags. The fragments are created once in the constructor,
 * and getItem returns the same instance for a given position each time.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private Fragment[] fragments;

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new Fragment[3];
        // 日工作报告填写
        fragments[0] = WriteDailyReportFragment.newInstance();
        fragments[1] = ReportsListFragment.newInstance(true);
        fragments[2] = ReportsListFragment.newInstance(false);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        // position must be 0 to 2, the indices filled in the constructor.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
