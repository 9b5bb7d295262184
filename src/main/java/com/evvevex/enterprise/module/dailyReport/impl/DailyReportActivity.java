package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseFragmentActivity;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.widget.HackyViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Three-page host. Page index, tab index and titleIds index all share one order: 0 write, 1 to me,
 * 2 mine.
 */
public class DailyReportActivity extends BaseFragmentActivity implements BottomNavigationBar.OnTabSelectedListener {
    public static final String ITEM = "item";
    @Bind(R.id.viewPager)
    HackyViewPager viewPager;
    @Bind(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Order must match the pages and tabs, because every position indexes this array directly.
     */
    private int[] titleIds = new int[]{R.string.write_daily_report, R.string.report_to_me, R.string.mine_reports};
    private int initialItem = 0;
    private TextBadgeItem reportBadge;
    @Bind(R.id.search)
    ImageView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
        ButterKnife.bind(this);


        // ITEM must be 0 to 2, otherwise titleIds[initialItem] throws
        // ArrayIndexOutOfBoundsException.
        initialItem = getIntent().getIntExtra(ITEM, 0);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialItem);
        title.setText(titleIds[initialItem]);

        reportBadge = new TextBadgeItem().setBackgroundColor(Color.RED);
        reportBadge.hide();

        bottomNavigationBar.setMode(1);
        bottomNavigationBar.setBackgroundStyle(1);
        bottomNavigationBar.setInActiveColor(R.color.black);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_daily_report_create, R.string.write_daily_report).setActiveColorResource(R.color.blue))
                .addItem(new BottomNavigationItem(R.drawable.ic_report_to_me, R.string.report_to_me).setActiveColorResource(R.color.blue).setBadgeItem(reportBadge))
                .addItem(new BottomNavigationItem(R.drawable.ic_daily_report_mine, R.string.mine_reports).setActiveColorResource(R.color.blue))
                .setFirstSelectedPosition(initialItem)
                .initialise();
        // Sticky subscriber, so the last CleanReportEvent is delivered here on registration. The
        // RedDotManager check below runs afterwards and sets the final badge.
        EventBus.getDefault().register(this);

        bottomNavigationBar.setTabSelectedListener(this);
        viewPager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title, tab and search icon in step when the user swipes.
                title.setText(titleIds[position]);
                bottomNavigationBar.selectTab(position);
                updateSearchVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (RedDotManager.getInstance().getRedEvent().getReportCount() > 0) {
            reportBadge.setText(RedDotManager.getInstance().getRedEvent().getReportCount() + "");
            reportBadge.setHideOnSelect(false);
            reportBadge.show();
            // A pending report count opens the "report to me" page, overriding ITEM.
            viewPager.setCurrentItem(1);
            title.setText(titleIds[1]);
        } else {
            reportBadge.setHideOnSelect(false);
            reportBadge.hide();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void receiveNtification(CleanReportEvent event) {
        // The badge may not exist yet when an event arrives.
        if (reportBadge != null) {
            // The code is shown as the badge count. Zero or negative hides the badge.
            if (event.code > 0) {
                reportBadge.setText("" + event.code);
                reportBadge.setHideOnSelect(false);
                reportBadge.show();
            } else {
                reportBadge.setHideOnSelect(false);
                reportBadge.hide();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
        title.setText(titleIds[position]);
        updateSearchVisibility(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    private void updateSearchVisibility(int position) {
        // INVISIBLE rather than GONE, so the title bar layout does not shift on page 0.
        if (position == 0) {
            search.setVisibility(View.INVISIBLE);
        } else {
            search.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.search)
    public void onClick() {
        Intent intent = new Intent(this, SearchDailyReportActivity.class);
        // True only on the "mine" tab (position 2).
        intent.putExtra("IS_MINE", bottomNavigationBar.getCurrentSelectedPosition() == 2);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }
}
