/*
 * Runs the notification screen: a two-page pager, with file messages at index 0 and enterprise
 * news at index 1, under tabs with a sliding cursor, count badges and a new-items banner. Sticky
 * IntRange events drive the badges and the banner, while swipes and tab taps go through moveCursor
 * and updateToolbar. currentFragment tracks the pager index and receives forwarded results,
 * refresh requests and clear requests.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseFragmentActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.notification.IntRange;
import com.evvevex.enterprise.widget.BadgeView;
import com.evvevex.enterprise.widget.HackyViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class NotificationActivity extends BaseFragmentActivity {

    public static final int PUBLISH_NEW_ENTERPRISE_NOTIFICATION = 300;

    /**
     * Fragment of the selected page. onClick casts it by pager index, so it must change whenever
     * the page does.
     */
    private Fragment currentFragment;
    private NotificationFragmentPagerAdapter pagerAdapter;
    private int screenWidth;
    private Animation inAnimation;
    private Animation outAnimation;
    private Context context;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.firstTag)
    TextView firstTag;
    @Bind(R.id.secondTag)
    TextView secondTag;
    @Bind(R.id.tag)
    LinearLayout linearLayoutTag;
    @Bind(R.id.cursor)
    ImageView cursor;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.add)
    ImageView add;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.loading)
    ProgressBar loading;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.layout_new_msg)
    RelativeLayout layoutNewMsg;
    private BadgeView firstBadge;
    private BadgeView secondBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        firstBadge = new BadgeView(this, firstTag);
        secondBadge = new BadgeView(this, secondTag);
        inAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_from_left_in);
        outAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_to_left_out);
        // Registration comes after the badges and animations exist, because a sticky IntRange
        // already posted may be delivered during this call and receiveNtification uses them
        // immediately.
        EventBus.getDefault().register(this);
        context = this;
        title.setText(R.string.notification);
        firstTag.setText(R.string.file_msg);
        secondTag.setText(R.string.enterprise_news);
        // initViewPager runs before initCursor, so its moveCursor(0) sees screenWidth still 0 and
        // leaves cursorWidth 0; the real width is taken on a later moveCursor call.
        initViewPager();
        initCursor();
    }

    /**
     * Sticky main-thread subscriber, so the last IntRange posted before registering also arrives.
     * A count above zero shows its badge: for example, fileMsgCount 3 shows "3" on the first tab.
     * A count of zero hides a badge that is showing.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void receiveNtification(IntRange range){
        if (range.fileMsgCount > 0){
            firstBadge.setText(""+range.fileMsgCount);
            firstBadge.setTextSize(10);
            firstBadge.setBadgePosition(2);
            firstBadge.show();
        } else {
            if (firstBadge.isShown()) {
                firstBadge.hide(true);
            }
        }

        if (range.newsCount > 0){
            secondBadge.setText(""+range.newsCount);
            secondBadge.setTextSize(10);
            secondBadge.setBadgePosition(2);
            secondBadge.show();
        } else {
            if (secondBadge.isShown()) {
                secondBadge.hide(true);
            }
        }

        // For example, fileMsgCount 0 and newsCount 2 on page 0 still call updateTip, which takes
        // 0 for that page and hides the banner if it is shown.
        if (range.newsCount +range.fileMsgCount > 0)
            updateTip(range.fileMsgCount,range.newsCount);
        else{
            hideTip();
        }

    }

    /**
     * Uses the count of the page currently shown and sets the text even while the banner stays
     * hidden. Visibility changes only on a transition: a hidden banner with a count above zero
     * slides in, and a visible one with a count of zero or less slides out. Only these transitions
     * clear the spinner that a banner tap turned on.
     */
    private void updateTip(int fileMsgCount , int newsCount){
        String s;
        int num;

        if (viewpager.getCurrentItem() == 0){
            s = String.format(getString(R.string.file_msg_count),fileMsgCount);
            num = fileMsgCount;
        } else {
            s = String.format(getString(R.string.enterprise_news_count),newsCount);
            num = newsCount;
        }

        text.setText(s);

        if (layoutNewMsg.getVisibility() != View.VISIBLE){
            if (num > 0){
                layoutNewMsg.setVisibility(View.VISIBLE);
                layoutNewMsg.startAnimation(inAnimation);
                loading.setVisibility(View.GONE);
            }
        } else {
            if (num <= 0 ){
                layoutNewMsg.setVisibility(View.GONE);
                layoutNewMsg.startAnimation(outAnimation);
                loading.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The guard stops repeated calls, which come once per page change, from replaying the out
     * animation on a banner that is already hidden.
     */
    public void hideTip(){
        if (layoutNewMsg.getVisibility() == View.VISIBLE){
            layoutNewMsg.setVisibility(View.GONE);
            layoutNewMsg.startAnimation(outAnimation);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and only to the selected page's fragment. add is
        // shown only on page 1, so publish results reach the news fragment.
        if (resultCode == RESULT_OK) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViewPager() {
        pagerAdapter = new NotificationFragmentPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // The listener is attached after this call, so page 0's cursor, toolbar and
        // currentFragment are set by hand here rather than by onPageSelected.
        viewpager.setCurrentItem(0);
        moveCursor(0);
        updateToolbar(0);

        currentFragment = pagerAdapter.getItem(0);

        viewpager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                moveCursor(position);
                currentFragment = pagerAdapter.getItem(position);
                updateToolbar(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int currentTab = 0,cursorWidth = 0;

    private void moveCursor(int position) {
        // The cursor width is half the screen, one slot per tab. For example, screenWidth 1080
        // gives 540; the width is taken again on each call while it is still 0.
        if (cursorWidth == 0) {
            cursorWidth = firstTag.getWidth();
            cursorWidth = screenWidth / 2;
        }

        // Offsets are the tab index times the width: going from tab 0 to tab 1 at width 540
        // animates x from 0 to 540. currentTab changes only afterwards, so the start uses the
        // previous tab.
        TranslateAnimation animation = new
                TranslateAnimation(cursorWidth * currentTab, cursorWidth * position, 0, 0);
        currentTab = position;
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);

        updateTagColors(position);
        resizeCursor(cursorWidth);
    }

    /**
     * Page 0 hides add and turns search into the clear action. Page 1 shows add only for account
     * role 0 and otherwise makes it INVISIBLE, so it keeps its space. Each call hides the banner
     * until the next IntRange arrives.
     */
    private void updateToolbar(int index) {
        if (index == 0) {
            add.setVisibility(View.GONE);
            search.setImageResource(R.drawable.ic_clear_file_msg);
        } else {
            AccountManager manager = AccountManager.getInstance();
            if (manager.getAccount().getRole() == 0) {
                add.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.INVISIBLE);
            }
            search.setImageResource(R.drawable.ic_search_2);
        }
        hideTip();
    }

    private void updateTagColors(int tab) {
        for (int i = 0; i < 2; i++) {
            if (tab == 0) {
                firstTag.setTextColor(0xFF50A4E3);
                secondTag.setTextColor(0xFF969696);
            } else {
                secondTag.setTextColor(0xFF50A4E3);
                firstTag.setTextColor(0xFF969696);
            }
        }
    }

    private void resizeCursor(int width) {
        // Sizes the cursor to its tab slot and drops initCursor's centering margin; this is
        // skipped when the measured width already matches.
        if (width != cursor.getWidth()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
            params.width = width;
            params.leftMargin = 0;
            cursor.setLayoutParams(params);
        }
    }

    /**
     * Decodes the navigation_line bitmap only for its width, to center the cursor in the left half
     * using offset = (screenWidth / 2 - bitmapWidth) / 2. For example, a 1080 px screen and a 100
     * px bitmap give (540 - 100) / 2 = 220. It also stores screenWidth for moveCursor.
     */
    private void initCursor() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_line);
        int offset = bitmap.getWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        offset = (screenWidth / 2 - offset) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin = offset;
        cursor.setLayoutParams(params);
    }

    @OnClick({R.id.layout_new_msg,R.id.btn_back, R.id.firstTag, R.id.secondTag, R.id.add, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                startActivityForResult(new Intent(this, PublishEnterpriseActivity.class),
                        PUBLISH_NEW_ENTERPRISE_NOTIFICATION);
                break;
            case R.id.btn_back:
                finish();
                break;
            // Tab taps run moveCursor and updateToolbar themselves. A repeat moveCursor for the
            // same tab animates from and to the same offset.
            case R.id.firstTag:
                viewpager.setCurrentItem(0);
                moveCursor(0);
                updateToolbar(0);
                break;
            case R.id.secondTag:
                viewpager.setCurrentItem(1);
                moveCursor(1);
                updateToolbar(1);
                break;
            case R.id.search:
                if (viewpager.getCurrentItem() == 0) {
                    if (currentFragment instanceof FilesMsgFragment) {
                        ((FilesMsgFragment) currentFragment).showClearConfirmDialog();
                    }
                } else {
                    Intent intent = new Intent(this,SearchEnterpriseNewsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_new_msg:
                // The casts rely on the adapter placing FilesMsgFragment at 0 and
                // EnterpriseNewsFragment at 1.
                loading.setVisibility(View.VISIBLE);
                text.setText(R.string.loading);
                if (viewpager.getCurrentItem() == 0){
                    ((FilesMsgFragment)currentFragment).refresh();
                } else {
                    ((EnterpriseNewsFragment)currentFragment).refresh();
                }
                break;
        }
    }

}
