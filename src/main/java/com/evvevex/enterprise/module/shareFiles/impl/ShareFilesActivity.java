/*
 * Shows two ShareFilesFragment pages in a ViewPager under a tab header with a sliding cursor, plus
 * top and bottom operation bars for multi-selection. onCreate inflates the layout, binds views,
 * builds the pager and sets currentFragment, which back presses, activity results and most clicks
 * are then forwarded to. Tab clicks and page swipes both go through selectTab, which moves the
 * cursor and recolours the labels. Every other bound click is sent as an empty message, keyed by
 * the view id, to the current fragment's shareHandler, but only once setHandler has stored a
 * non-null handler. The fragments drive the bars through setSelectedCount, setTopBottomVisibilty,
 * showOrHiddenTopBtn and the clickable setters.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.evvevex.enterprise.widget.HackyViewPager;
import com.evvevex.enterprise.widget.TextImageView;

import de.greenrobot.event.EventBus;

public class ShareFilesActivity  extends BaseFragmentActivity {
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

    private Context context;

    @Bind(R.id.ll_title) RelativeLayout llTitle;
    @Bind(R.id.mask_view) View maskView;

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

    @Bind(R.id.iv_move)
    TextView ivMove;
    @Bind(R.id.fl_more)
    FrameLayout flMore;

    @Bind(R.id.ll_opeate_bar_bottom) LinearLayout llOpeateBarBottom;
    @Bind(R.id.cloud_cancel) TextView cloudCancel;
    @Bind(R.id.select_num) TextView selectNum;
    @Bind(R.id.select_all) TextView selectAll;
    @Bind(R.id.ll_opeate_bar_top) LinearLayout llOpeateBarTop;

    @Bind(R.id.upload) ImageView upload;
    @Bind(R.id.menu) ImageView menu;
    @Bind(R.id.search_2) ImageView search2;

    /**
     * Starts at the root and is replaced by the PATH extra on each onNewIntent; it becomes null if
     * that extra is absent.
     */
    private String path = "/";
    /**
     * The tab index the cursor currently rests on, used as the start point of the next cursor
     * animation.
     */
    private int currentTab = 0;// 当前选中的tab
    /**
     * Zero means not yet measured; selectTab keeps retrying firstTag.getWidth() while it is still
     * zero.
     */
    private int tabWidth = 0; //每个tab的宽度

    private Animation barTopInAnim;
    private Animation barTopOutAnim;
    private Animation barBottomInAnim;
    private Animation barBottomOutAnim;
    private Animation maskInAnim;

    private ShareFragmentPagerAdapter pagerAdapter;
    private Fragment currentFragment;

    /**
     * Only checked against null in onClick; the messages themselves go to the fragment's
     * shareHandler, not to this handler.
     */
    private Handler handler;
    private int fileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_space);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
        context = this;

        // -1 marks "no file id supplied" and skips the preselection below.
        fileId = getIntent().getIntExtra("id", -1);

        title.setText(R.string.share_files);
        firstTag.setText(R.string.other_share);
        secondTag.setText(R.string.my_share);
        // Views are not laid out yet during onCreate, so the selectTab(0) inside initViewPager
        // reads a width of 0 and tabWidth stays 0 until a later call.
        initViewPager();
        initCursor();
        barTopInAnim = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
        barTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
        barBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_in);
        barBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_out);
        maskInAnim = AnimationUtils.loadAnimation(this,R.anim.popwin_mask);

        // currentFragment is page 0 at this point, as set by initViewPager.
        if(fileId>=0){
            ((ShareFilesFragment)currentFragment).setSelectedIndex(fileId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The bean is handed on by posting a CloudFileEvent to the default EventBus, so any
        // subscribed fragment receives it. It is null when the FILE_BEAN extra is missing.
        path = intent.getStringExtra("PATH");
        CloudFileBean bean = intent.getParcelableExtra("FILE_BEAN");
        EventBus.getDefault().post(new CloudFileEvent(bean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; only a false return lets the default handling finish
        // the activity.
        if(currentFragment instanceof ShareFilesFragment){
            boolean ret = ((ShareFilesFragment) currentFragment).onBackPressed();
            if(!ret){
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, and only to the fragment of the visible page.
        if(resultCode == RESULT_OK && currentFragment instanceof ShareFilesFragment){
            ((ShareFilesFragment)currentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    private void initViewPager(){
        pagerAdapter = new ShareFragmentPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        selectTab(0);
        // The adapter returns the same instances each time, so this is the exact fragment the
        // pager shows on page 0.
        currentFragment = pagerAdapter.getItem(0);
        viewpager.setOnPageChangeListener(
                new HackyViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // After a swipe, the tab header, the cursor and currentFragment follow the
                        // new page, and the newly shown fragment has its path reset.
                        selectTab(position);
                        currentFragment = pagerAdapter.getItem(position);
                        ((ShareFilesFragment) currentFragment).resetPath();
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {}

                    @Override
                    public void onPageScrollStateChanged(int arg0) {}
                });
    }

    /**
     * Slides the cursor from tabWidth * currentTab to tabWidth * tab over 300 ms. For example,
     * with tabWidth 540 going from tab 0 to tab 1, x moves from 0 to 540. setFillAfter keeps the
     * cursor drawn at the end position, because a TranslateAnimation does not move the view's
     * layout.
     */
    private void selectTab(int tab){
        if(tabWidth == 0){
            tabWidth = firstTag.getWidth();
        }
        Animation animation = new TranslateAnimation(
                tabWidth * currentTab, //起始x坐标
                tabWidth * tab, //结束x坐标
                0, //起始y坐标
                0); // 结束y坐标
        // This must be assigned after the animation is built, because the start coordinate uses
        // the old value.
        currentTab = tab;
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);

        updateTabColors(tab);
        // Resizes the cursor to one tab width and clears the left margin that initCursor set.
        updateCursorWidth(tabWidth);
    }

    private void updateTabColors(int index){
        // Hard-coded to the two tabs. The selected label gets the first colour and the other label
        // gets the second.
        final int count = 2;
        for(int i=0;i<count;i++){
            TextView textView = (TextView) linearLayoutTag.getChildAt(i);
            if(index == i){
                textView.setTextColor(0xFF50A4E3);
            } else {
                textView.setTextColor(0xFF969696);
            }
        }
    }

    private void updateCursorWidth(int width){
        // The layout is only re-applied when the width actually differs.
        if(width != cursor.getWidth()){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
            params.width = width;
            params.leftMargin = 0;
            cursor.setLayoutParams(params);
        }
    }

    /**
     * Centres the navigation-line bitmap inside the first tab, with one tab taken as half the
     * screen width. For example, on a 1080 px screen with a 200 px bitmap, the tab is 540 px and
     * the margin is (540 - 200) / 2 = 170 px, using integer division.
     */
    private void initCursor(){
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_line);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int realWidth = bm.getWidth(); //游标图片real width
        int screenW = dm.widthPixels/2; //一个tab的宽度
        int margin = (screenW - realWidth)/2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin = margin;
        cursor.setLayoutParams(params);
    }

    @OnClick({R.id.btn_back, R.id.firstTag, R.id.secondTag, R.id.mask_view,
            R.id.fl_download,R.id.fl_rename, R.id.fl_share,
            R.id.fl_delete, R.id.fl_more, R.id.select_all, R.id.cloud_cancel, R.id.upload,R.id.menu, R.id.search_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.firstTag:
                viewpager.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.secondTag:
                viewpager.setCurrentItem(1);
                selectTab(1);
                break;
            // Covers mask_view, the five fl_* buttons, select_all, cloud_cancel, upload, menu and
            // search_2. The view id becomes the message's what value. Nothing happens while
            // setHandler has not supplied a handler.
            default:
                if(handler != null){
                    ((ShareFilesFragment) currentFragment).shareHandler.sendEmptyMessage(view.getId());
                }
                break;
        }

    }

    /**
     * Only the top bar's state is checked, but both bars are changed together, so they have to
     * stay in step. Hiding uses INVISIBLE, which keeps their layout space, and the visibility is
     * set before the animation starts.
     */
    public void setTopBottomVisibilty(boolean show){
        if(show){
            if(llOpeateBarTop.getVisibility() != View.VISIBLE){
                llOpeateBarTop.setVisibility(View.VISIBLE);
                llOpeateBarBottom.setVisibility(View.VISIBLE);
                llOpeateBarTop.startAnimation(barTopInAnim);
                llOpeateBarBottom.startAnimation(barBottomInAnim);
            }
        } else {
            if(llOpeateBarTop.getVisibility() == View.VISIBLE){
                llOpeateBarTop.setVisibility(View.INVISIBLE);
                llOpeateBarBottom.setVisibility(View.INVISIBLE);
                llOpeateBarTop.startAnimation(barTopOutAnim);
                llOpeateBarBottom.startAnimation(barBottomOutAnim);
            }
        }
    }
    /**
     * These setters and getters toggle and query the clickable flag on the icon views; the click
     * listeners themselves sit on their fl_* wrappers.
     */
    public void setDeleteClickable(boolean clickable){
        ivDelete.setClickable(clickable);
    }
    public boolean isDeleteClickable(){
        return ivDelete.isClickable();
    }

    public void setRenameClickable(boolean clickable){
        ivRename.setClickable(clickable);
    }
    public boolean isRenameClickable(){
        return ivRename.isClickable();
    }

    public void setShareClickable(boolean clickable){
        ivShareTogether.setClickable(clickable);
    }
    public boolean isShareClickable(){
        return ivShareTogether.isClickable();
    }

    /**
     * Always shows the bars first. When everything is selected, the select-all label switches to
     * the select-nothing text. The count is converted to a string by concatenation.
     */
    public void setSelectedCount(boolean isAll, int selectCount){
        setTopBottomVisibilty(true);
        selectAll.setText(isAll ? R.string.select_nothing : R.string.select_all);
        selectNum.setText(""+selectCount);
    }

    public void setDownloadClickable(boolean clickable){
        ivDownload.setClickable(clickable);
    }
    public boolean isDownloadClickable(){
        return ivDownload.isClickable();
    }

    /**
     * Edit mode removes menu (GONE), hides upload while keeping its space (INVISIBLE) and shows
     * search_2. Normal mode reverses all three.
     */
    public void showOrHiddenTopBtn(boolean isEditModle){
        if(isEditModle){
            menu.setVisibility(View.GONE);
            upload.setVisibility(View.INVISIBLE);
            search2.setVisibility(View.VISIBLE);
        }else{
            menu.setVisibility(View.VISIBLE);
            upload.setVisibility(View.VISIBLE);
            search2.setVisibility(View.GONE);
        }
    }
}
