/*
 * Hosts a two-page pager whose current fragment is either an EnterpriseFilesFragment or an
 * EnterpriseAuthFragment, under a tab strip with an underline cursor that slides to the selected
 * tab. onCreate binds the views, builds the pager, positions the cursor and loads the animations
 * for the top and bottom bars. Public setters let callers slide the action bars in or out, show a
 * selection count, and toggle button clickability and visibility. Every click not handled here is
 * sent as a message to the Handler registered through setHandler. Back presses and successful
 * activity results are passed to the current fragment. A new intent's file bean is posted on the
 * default EventBus.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseFragmentActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.module.shareFiles.impl.CloudFileEvent;
import com.evvevex.enterprise.widget.HackyViewPager;
import com.evvevex.enterprise.widget.TextImageView;

import de.greenrobot.event.EventBus;

public class EnterpriseSpaceActivity extends BaseFragmentActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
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
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.mask_view)
    View maskView;
    @Bind(R.id.iv_down)
    TextImageView ivDownload;
    @Bind(R.id.fl_download)
    FrameLayout flDownload;
    @Bind(R.id.iv_rename)
    TextImageView ivRename;
    @Bind(R.id.fl_rename)
    FrameLayout flRename;
    @Bind(R.id.iv_share_together)
    TextImageView ivShareTogether;
    @Bind(R.id.fl_share)
    FrameLayout flShare;
    @Bind(R.id.iv_delete)
    TextImageView ivDelete;
    @Bind(R.id.fl_delete)
    FrameLayout flDelete;
    /**
     * Unlike the other icons, this view is a plain TextView, and the binder casts it as one.
     */
    @Bind(R.id.iv_move)
    TextView ivMove;
    @Bind(R.id.fl_more)
    FrameLayout flMore;
    @Bind(R.id.ll_opeate_bar_bottom)
    LinearLayout llOpeateBarBottom;
    @Bind(R.id.cloud_cancel)
    TextView cloudCancel;
    @Bind(R.id.select_num)
    TextView selectNum;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.ll_opeate_bar_top)
    LinearLayout llOpeateBarTop;
    @Bind(R.id.upload)
    ImageView upload;
    @Bind(R.id.menu)
    ImageView menu;
    @Bind(R.id.search_2)
    ImageView search2;
    @Bind(R.id.menu_framelayout)
    FrameLayout menuFramelayout;
    @Bind(R.id.iv_conference_rename)
    TextImageView ivConferenceRename;
    @Bind(R.id.fl_conference_rename)
    FrameLayout flConferenceRename;
    @Bind(R.id.iv_conference_share)
    TextImageView ivConferenceShare;
    @Bind(R.id.fl_conference_share)
    FrameLayout flConferenceShare;
    @Bind(R.id.iv_conference_delete)
    TextImageView ivConferenceDelete;
    @Bind(R.id.fl_conference_delete)
    FrameLayout flConferenceDelete;
    @Bind(R.id.iv_conference_info)
    TextImageView ivConferenceInfo;
    @Bind(R.id.fl_conference_info)
    FrameLayout flConferenceInfo;
    @Bind(R.id.ll_conference_bottom)
    LinearLayout llConferenceBottom; //会议云盘底部布局
    private Context context;
    /**
     * Starts as the root path and is replaced by the PATH extra of each new intent, which can be
     * null if the extra is absent.
     */
    private String path = "/";
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the tab the cursor was last moved to. moveCursor uses it as the start of the next
     * slide.
     */
    private int currentPage = 0;
    /**
     * Stays 0 until firstTag has been laid out. moveCursor retries reading the width on every call
     * while the value is still 0.
     */
    private int cursorWidth = 0;// 动画图片宽度
    /**
     * Decides which fragment receives back presses and activity results. It is updated on every
     * page change.
     */
    private Fragment currentFragment;
    private Animation topInAnimation, topOutAnimation, bottomInAnimation, bottomOutAnimation;
    /**
     * Null until setHandler is called. Until then, clicks that go to the default branch of onClick
     * are dropped.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_space);
        // Must run right after setContentView, because every later step reads bound views.
        ButterKnife.bind(this);
        context = this;

        if (TextUtils.isEmpty(path)){
            path = "/";
        }
        title.setText(R.string.enterprise_space);
        firstTag.setText(R.string.enterprise_space);
        secondTag.setText(R.string.auth_mgr);

        // initViewPager moves the cursor to tab 0 before centerCursor sets the cursor's left
        // margin. resizeCursor clears that margin again whenever it changes the cursor's width.
        initViewPager();
        centerCursor();

        // The bar animations are loaded only after the pager is built, so setTopBottomVisibilty
        // relies on them being set before any page change or selection callback.
        topInAnimation = AnimationUtils.loadAnimation(this,R.anim.bar_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(this,R.anim.bar_top_out);
        bottomInAnimation = AnimationUtils.loadAnimation(this,R.anim.bar_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(this,R.anim.bar_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded. The files fragment gets the raw result, while the
        // auth fragment gets the SHARE_RESULT extra, which is -1 when absent, and a null second
        // argument.
        if (resultCode == Activity.RESULT_OK && currentFragment instanceof EnterpriseFilesFragment) {
            ((EnterpriseFilesFragment)currentFragment).onActivityResult(requestCode,resultCode,data);
        } else if (resultCode == Activity.RESULT_OK && currentFragment instanceof EnterpriseAuthFragment) {
            ((EnterpriseAuthFragment)currentFragment).submitShareInfoResult(data.getIntExtra(SetShareMemberAndAuthActivity.SHARE_RESULT, -1), null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwrites path even when the extra is missing.
        path = intent.getStringExtra("PATH");
        CloudFileBean fileBean = intent.getParcelableExtra("FILE_BEAN");
        // The parcelable is posted as is, so subscribers to CloudFileEvent receive it on the
        // default bus.
        EventBus.getDefault().post(new CloudFileEvent(fileBean));
    }

    @Override
    public void onBackPressed() {
        // Each fragment sees the back press first. The activity's default handling runs only when
        // the fragment returns false.
        if (currentFragment instanceof EnterpriseFilesFragment) {
            if (!((EnterpriseFilesFragment) currentFragment).handleBackPressed()) {
                super.onBackPressed();
            }
        } else if (currentFragment instanceof EnterpriseAuthFragment) {
            if (!((EnterpriseAuthFragment) currentFragment).onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Registers the receiver for action clicks. A later call replaces the earlier handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void initViewPager() {
        // A role of 0 sets isAdmin, which the adapter receives, and updateTagVisibility uses the
        // same test to keep the tabs.
        boolean isAdmin = AccountManager.getInstance().getAccount().getRole() == 0;
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), isAdmin);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // This runs before layout, so cursorWidth is still 0 and the slide goes from 0 to 0
        // pixels.
        moveCursor(0);
        currentFragment = pagerAdapter.getItem(0);
        viewpager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moveCursor(position);
                currentFragment = pagerAdapter.getItem(position);
                // Switching to the second page hides both action bars, so a selection started on
                // the first page does not leave them showing.
                if (position == 1) {
                    setTopBottomVisibilty(false, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        updateTagVisibility();
    }

    private void updateTagVisibility() {
        // For any role other than 0, both the tab strip and its cursor are removed from the
        // layout.
        if (AccountManager.getInstance().getAccount().getRole() != 0) {
            cursor.setVisibility(View.GONE);
            linearLayoutTag.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the cursor from the old tab to tab num and recolours the tabs. For example, with
     * cursorWidth 360, moving from page 0 to page 1 animates from x 0 to x 360. setFillAfter keeps
     * the cursor drawn at x 360, because the view's layout position itself does not move.
     */
    private void moveCursor(int num) {
        if (0 == cursorWidth) {
            cursorWidth = firstTag.getWidth();
        }

        Animation animation = new TranslateAnimation(currentPage * cursorWidth,
                num * cursorWidth, 0, 0);

        // currentPage is updated after the animation is built, since its old value is the start
        // offset.
        currentPage = num;

        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);// 动画的速度
        cursor.startAnimation(animation);// 是用ImageView来显示动画的

        // 更新TextView的颜色
        updateTagColors(num);

        // Matches the cursor's width to a tab's width. This only takes effect once cursorWidth is
        // nonzero.
        resizeCursor(cursorWidth);
    }

    private void updateTagColors(int num) {
        for (int i = 0; i < 2; i++) {
            // Assumes the first two children are TextViews and that num is 0 or 1. The colours are
            // opaque ARGB values, one for the selected tab and one for the other.
            TextView textView = (TextView) linearLayoutTag.getChildAt(i);
            if (num == i) {
                textView.setTextColor(0xff50a4e3);
            } else {
                textView.setTextColor(0xff969696);
            }
        }
    }

    /**
     * 改变游标的宽
     *
     * @param width 宽度值
     */
    private void resizeCursor(int width) {
        int currentWidth = cursor.getWidth();
        // Layout params are changed only when the width differs, which avoids a relayout on every
        // tab switch.
        if (width != currentWidth) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
            params.width = width;
            params.leftMargin = 0;
            cursor.setLayoutParams(params);
        }

    }

    private void centerCursor() {
        // Decodes the cursor drawable only to read its pixel width.
        Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_line);
        int bmpW = cursorBitmap.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor under the first half of the screen. For example, with a screen 1080
        // pixels wide and a bitmap 120 wide, the offset is (540 - 120) / 2 = 210.
        int offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin = offset;
        cursor.setLayoutParams(params);
    }

    @OnClick({R.id.btn_back, R.id.firstTag, R.id.secondTag, R.id.cloud_cancel,
            R.id.fl_download, R.id.select_all, R.id.fl_rename, R.id.fl_share, R.id.fl_delete, R.id.fl_more,
            R.id.mask_view, R.id.upload, R.id.menu, R.id.search_2, R.id.fl_conference_rename,
            R.id.fl_conference_share, R.id.fl_conference_delete, R.id.fl_conference_info})
    public void onClick(View view) {
        // Back, and the two tabs, are handled here. Every other bound id goes to the handler as a
        // message whose what field is the view id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.firstTag:
                viewpager.setCurrentItem(0);
                moveCursor(0);
                break;
            case R.id.secondTag:
                viewpager.setCurrentItem(1);
                moveCursor(1);
                // Opening the second tab also hides the action bars and all top buttons.
                setTopBottomVisibilty(false, false);
                hiddenBtn(true);
                break;
            default:
                if (null != handler) {
                    handler.sendEmptyMessage(view.getId());
                }
                break;
        }
    }

    /**
     *  设置顶部和底部操作bar的可见性
     * @param visible 是否可见
     * @param isConferenceCloud 是否为会议云存储
     */
    public void setTopBottomVisibilty(boolean visible, boolean isConferenceCloud) {
        // Showing acts only when the top bar is not already visible, and then shows either the
        // conference bottom bar or the regular one, keeping the other INVISIBLE. Hiding checks
        // each bar separately and plays the out animation only for bars that were visible.
        // Visibility is set before each animation starts, so the bar ends in its new state once
        // the animation finishes.
        if (visible) {
            if (llOpeateBarTop.getVisibility() != View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.VISIBLE);
                if(isConferenceCloud){
                    llConferenceBottom.setVisibility(View.VISIBLE);
                    llConferenceBottom.startAnimation(bottomInAnimation);
                    llOpeateBarBottom.setVisibility(View.INVISIBLE);
                }else{
                    llConferenceBottom.setVisibility(View.INVISIBLE);
                    llOpeateBarBottom.setVisibility(View.VISIBLE);
                    llOpeateBarBottom.startAnimation(bottomInAnimation);
                }
                llOpeateBarTop.startAnimation(topInAnimation);
            }
        } else {
            if (llOpeateBarTop.getVisibility() == View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.INVISIBLE);
                llOpeateBarTop.startAnimation(topOutAnimation);
            }
            if(llConferenceBottom.getVisibility() == View.VISIBLE){
                llConferenceBottom.setVisibility(View.INVISIBLE);
                llConferenceBottom.startAnimation(bottomOutAnimation);
            }
            if (llOpeateBarBottom.getVisibility() == View.VISIBLE) {
                llOpeateBarBottom.setVisibility(View.INVISIBLE);
                llOpeateBarBottom.startAnimation(bottomOutAnimation);
            }
        }
    }

    /*======================== SetClickable ================================*/
    public void setDeleteClickable(boolean clickable) {
        // Sets only the icon's clickable flag; clicks are received by the surrounding fl_ frame.
        // The matching getter reads this same flag.
        ivDelete.setClickable(clickable);
    }

    public boolean isDeleteClickable() {
        return ivDelete.isClickable();
    }

    public void setRenameClickable(boolean clickable) {
        ivRename.setClickable(clickable);
    }

    public boolean isRenameClickable() {
        return ivRename.isClickable();
    }

    public void setShareClickable(boolean clickable) {
        ivShareTogether.setClickable(clickable);
    }

    public boolean isShareClickable() {
        return ivShareTogether.isClickable();
    }

    /**
     * Also shows the bars. When selectAll is true, the button shows the select_nothing label, so a
     * second tap can clear the selection. count is shown as plain digits.
     */
    public void setSelectedCount(boolean selectAll, boolean isConferenceCloud, int count) {
        setTopBottomVisibilty(true, isConferenceCloud);
        this.selectAll.setText(selectAll ? R.string.select_nothing : R.string.select_all);
        this.selectNum.setText(count + "");
    }

    public void setDownloadClickable(boolean clickable) {
        ivDownload.setClickable(clickable);
    }

    public boolean isDownloadClickable() {
        return ivDownload.isClickable();
    }


/*================================会议云盘按钮=========================================*/

    public boolean isConferenceRenameClickable(){
        // The conference getters and setters read and write the clickable flag of the icons inside
        // the conference bar.
        return ivConferenceRename.isClickable();
    }

    public boolean isConferenceShareClickable(){
        return ivConferenceShare.isClickable();
    }

    public boolean isConferenceInfoClickable(){
        return ivConferenceInfo.isClickable();
    }

    public void setConferenceRenameClickable(boolean clickable){
        ivConferenceRename.setClickable(clickable);
    }

    public void setConferenceShareClickable(boolean clickable){
        ivConferenceShare.setClickable(clickable);
    }

    public void setConferenceInfoClickable(boolean clickable){
        ivConferenceInfo.setClickable(clickable);
    }

    public void showOrHiddenTopBtn(boolean isShown) {
        // When true, only search is shown. menu is GONE, so it frees its space, while upload is
        // INVISIBLE and keeps its space.
        if (isShown) {
            menu.setVisibility(View.GONE);
            upload.setVisibility(View.INVISIBLE);
            search2.setVisibility(View.VISIBLE);
        } else {
            menu.setVisibility(View.VISIBLE);
            search2.setVisibility(View.GONE);
            upload.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenBtn(boolean isHidden) {
        // INVISIBLE keeps all three buttons' space in the title bar, so the layout does not shift
        // when they are hidden or shown again.
        if (isHidden) {
            menu.setVisibility(View.INVISIBLE);
            upload.setVisibility(View.INVISIBLE);
            search2.setVisibility(View.INVISIBLE);
        } else {
            menu.setVisibility(View.VISIBLE);
            upload.setVisibility(View.VISIBLE);
            search2.setVisibility(View.VISIBLE);
        }
    }
}
