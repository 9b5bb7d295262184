/*
 * Full-screen pager for browsing daily-report images, optionally with deletion. The image list
 * does not come through the intent but as a sticky EventBus event, which getImageData copies into
 * a local list and hands to the pager adapter. The intent supplies only the start page and whether
 * deleting is allowed. A page listener keeps the "n/total" title in step, tapping a photo shows or
 * hides the top bar, and a confirmed delete posts the removed image back on the EventBus before
 * taking it out of the adapter.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.bean.DailyReportImageBean;
import com.evvevex.enterprise.comm.BaseFullScreenActivity;
import com.evvevex.enterprise.module.imagesBrowser.listener.PhotoClickListener;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.HackyViewPager;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class DailyReportImageBrowserActivity extends BaseFullScreenActivity implements View.OnClickListener, PhotoClickListener {

    /**
     * Intent extra key holding the zero-based page to open first; it defaults to 0 when absent.
     */
    public static final String BROWSER_FILE_POSITION = "browser_file_positoin";
    public static final String FILES = "files";
    /**
     * Intent extra key; when true the delete button is shown, otherwise it is made invisible.
     */
    public static final String ENABLE_EDIT = "ENABLE_EDIT";

    @Bind(R.id.viewpager)
    HackyViewPager mViewpager;

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;


    /**
     * Last page reported by the page listener; toggleTopBar reads it to refresh the title when the
     * bar reappears.
     */
    private int currentPage = 0;
    private List<DailyReportImageBean> images = new ArrayList<>();
    private ReportImageViewPagerAdapter adapter;
    private Context context;
    private Animation barTopIn;
    private Animation barTopOut;

    private CommDailyReportBean report = new CommDailyReportBean();
    private int initialPosition = 0;
    private boolean enableEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report_image_browser);
        ButterKnife.bind(this);
        // Registering can deliver the sticky image list right away, before the adapter below
        // exists, which is why getImageData creates the adapter itself when it is still null.
        EventBus.getDefault().register(this);
        context = this;
        initialPosition = getIntent().getIntExtra(BROWSER_FILE_POSITION, 0);
        enableEdit = getIntent().getBooleanExtra(ENABLE_EDIT,false);
        listenForPageChanges();
        loadAnimations();
        mViewpager.setCurrentItem(initialPosition);
        if (enableEdit){
            btnDelete.setVisibility(View.VISIBLE);

        }else {
            btnDelete.setVisibility(View.INVISIBLE);

        }

        // Skipped when getImageData already built the adapter, so the adapter attached to the
        // pager is not replaced; it must exist before updateTitle, which reads its count.
        if (adapter == null) {
            adapter = new ReportImageViewPagerAdapter(this, this);
        }
        updateTitle(initialPosition);
    }

    /**
     * 获取外来传递过来的图片信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getImageData(List<DailyReportImageBean> images) {
        // A null event is ignored and the current list is kept; otherwise the local list is
        // cleared first, so a repeated event replaces the images rather than adding to them.
        if (images != null) {

            this.images.clear();
            this.images.addAll(images);
            if (adapter == null) {
                adapter = new ReportImageViewPagerAdapter(this, this);
            }

            // The start page is applied again here because the earlier setCurrentItem in onCreate
            // may run before the pager has any pages.
            mViewpager.setAdapter(adapter);
            adapter.setImages(this.images);
            mViewpager.setCurrentItem(initialPosition);

            updateTitle(initialPosition);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMShareAPI share SDK so that share flows started from this
        // screen receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // activity once it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 点击图片回调
    @Override
    public void onClickPhoto() {
        toggleTopBar();
    }

    // 页面切换监听
    private void listenForPageChanges() {
        mViewpager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                updateTitle(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    // 动画加载
    private void loadAnimations() {
        barTopIn = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
        barTopOut = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
    }


    // 更新标题
    private void updateTitle(int position) {
        // With no images the title reads "0/0"; otherwise the zero-based position is shown
        // one-based, e.g. position 2 of 5 images gives "3/5".
        if (adapter.getCount() == 0) {
            title.setText("0/" + adapter.getCount());
        } else {
            title.setText((position + 1) + "/" + adapter.getCount());
        }
    }

    // 展示 顶部 标题栏
    private void toggleTopBar() {
        // The title is refreshed whenever the bar is shown again, so it matches the page the user
        // reached while the bar was hidden.
        if (llTopBar.getVisibility() != View.VISIBLE) {
            llTopBar.setVisibility(View.VISIBLE);
            llTopBar.startAnimation(barTopIn);
            updateTitle(currentPage);

        } else if (llTopBar.getVisibility() == View.VISIBLE) {
            llTopBar.setVisibility(View.GONE);
            llTopBar.startAnimation(barTopOut);
        }
    }

    @Override
    @OnClick({R.id.btn_back, R.id.title, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title:

                break;
            case R.id.btn_delete:
                // Deleting is offered only when at least one image exists, and not when
                // Validator.isCalledTooFrequently returns true.
                if (adapter.getCount()>0){
                    if (!Validator.isCalledTooFrequently()) {
                        DialogHelper.showConfirmDialog(this, this.getString(R.string.confirm_delete_img), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The page is read when the user confirms, not when the button was
                                // tapped.
                                deletePhoto(mViewpager.getCurrentItem());
                            }
                        });
                    }
                }


                break;
        }
    }

    private void deletePhoto(int position) {
        // The image is posted before removeImage, while getImage still returns it at this
        // position.
        EventBus.getDefault().post(adapter.getImage(position));

        // After removal the pager moves to the previous page, clamped at 0: deleting page 0 of 3
        // goes -1 then 0 and shows "1/2", and deleting page 2 of 3 goes to 1 and shows "2/2".
        if (position >= 0) {
            adapter.removeImage(position);
            position--;
        }
        if (position < 0) {
            position = 0;
        }
        updateTitle(position);

        // Attaching the adapter again makes the pager rebuild its pages from the shortened list
        // before the new page is selected.
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(position);

        // Once the last image is gone the delete button is hidden, because there is nothing left
        // to delete.
        if (adapter.getCount()<=0){
            btnDelete.setVisibility(View.INVISIBLE);
        }
    }



}
