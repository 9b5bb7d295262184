/*
 * Hosts a two-page pager of local album content, switched by two tabs, with a sliding underline
 * cursor and a highlight color on the selected tab. Tapping the folder name opens
 * SelectCloudFolderActivity; on an OK result the chosen folder is wrapped in a Message and sent to
 * whatever Handler was passed to setHandler. That handler therefore has to be set before a folder
 * result comes back, because onActivityResult uses it directly.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseFragmentActivity;
import com.evvevex.enterprise.module.home.impl.selectCloudFolder.SelectCloudFolderActivity;
import com.evvevex.enterprise.widget.HackyViewPager;

/**
 * 选择上传图片界面
 */
public class SelectAlbumActivity extends BaseFragmentActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.unbackup_album)
    TextView unbackupAlbum;
    @Bind(R.id.all_album)
    TextView allAlbum;
    @Bind(R.id.tag)
    LinearLayout linearLayoutTag;
    @Bind(R.id.cursor)
    ImageView cursor;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.tv_up_folder_name)
    TextView folderName;
    @Bind(R.id.start_up)
    TextView startUp;

    /**
     * Intent extra key; the value read under it is passed to the pager adapter.
     */
    public static String FOLDER_ID = "folder_id";

    private String folderId = "";
    private LocalAlbumContentPagerAdapter pagerAdapter;
    /**
     * The page the cursor is sitting on, used as the start point of the next slide animation.
     */
    private int currentPage = 0;
    /**
     * Filled lazily from the first tab's width; it stays 0 until layout gives that tab a real
     * width.
     */
    private int cursorWidth = 0;
    private Handler handler;
    private Context context;
    public static final int REQUEST_UPLOAD_PATH_CODE = 1001;
    public static final int REQUEST_SHARE_PATH_CODE = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the upload-path request is forwarded; the parcelable under
        // "select_folder" becomes msg.obj, with what = 1001.
        if (resultCode == RESULT_OK && requestCode == REQUEST_UPLOAD_PATH_CODE) {
            Message msg = new Message();
            msg.what = REQUEST_UPLOAD_PATH_CODE;
            msg.obj = data.getParcelableExtra("select_folder");
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_up_album_files);
        ButterKnife.bind(this);
        // folderId has to be read before initViewPager, because the pager adapter is created with
        // it.
        folderId = getIntent().getStringExtra(FOLDER_ID);
        context = this;
        initViewPager();
        initCursor();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void initViewPager() {
        // Tab 0 shows page 0 and tab 1 shows page 1, and page changes drive the cursor through
        // moveCursor.
        pagerAdapter = new LocalAlbumContentPagerAdapter(getSupportFragmentManager(), folderId);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        moveCursor(0);
        viewpager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                moveCursor(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @OnClick(R.id.tv_up_folder_name)
    void chooseUploadFolder() {
        startActivityForResult(new Intent(this, SelectCloudFolderActivity.class), REQUEST_UPLOAD_PATH_CODE);
    }

    @OnClick(R.id.unbackup_album)
    void showUnbackupAlbum() {
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.all_album)
    void showAllAlbums() {
        viewpager.setCurrentItem(1);
    }

    /**
     * Example: with tabs 360 px wide, going from page 0 to page 1 slides the cursor from x = 0 to
     * x = 360 over 300 ms, and setFillAfter keeps it at the end. When onCreate calls this before
     * layout, the width is 0, so the animation is 0 to 0 and resizeCursor changes nothing; the
     * width is read again on the next call.
     */
    private void moveCursor(int page) {
        if (cursorWidth == 0) {
            cursorWidth = unbackupAlbum.getWidth();
        }
        // currentPage must still hold the old page here, because it gives the animation's start
        // point; it is updated only afterwards.
        Animation animation = new TranslateAnimation(cursorWidth * currentPage, cursorWidth * page, 0, 0);
        currentPage = page;
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);
        updateTabColor(page);
        resizeCursor(cursorWidth);
    }

    private void updateTabColor(int page) {
        // Assumes the first two children are TextViews, one per page; the selected index gets the
        // first color and the other gets the second.
        for (int i = 0; i < 2; i++) {
            View view = linearLayoutTag.getChildAt(i);
            TextView text = (TextView) view;
            if (page == i) {
                text.setTextColor(0xFF50A4E3);
            } else {
                text.setTextColor(0xFF969696);
            }
        }
    }

    private void resizeCursor(int width) {
        // Resizes only when the width differs. It also sets the left margin to 0, dropping the
        // offset that initCursor set.
        if (width != cursor.getWidth()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
            layoutParams.width = width;
            layoutParams.leftMargin = 0;
            cursor.setLayoutParams(layoutParams);
        }
    }

    private void initCursor() {

        Bitmap image = BitmapFactory.decodeResource(this.getResources(), R.drawable.navigation_line);
        int cursorWidth = image.getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Centers the line drawable inside half of the screen width: a 1080 px screen with a 120
        // px image gives (540 - 120) / 2 = 210 px. This local cursorWidth hides the field, so the
        // field is not changed here.
        int init = (screenWidth / 2 - cursorWidth) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        layoutParams.leftMargin = init;
        cursor.setLayoutParams(layoutParams);

    }
}
