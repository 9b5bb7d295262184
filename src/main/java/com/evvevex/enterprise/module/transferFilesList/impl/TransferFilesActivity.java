/*
 * Shows four transfer-list pages in a ViewPager, with a row of tab labels and a sliding cursor
 * under the selected tab. Swiping or tapping a tab changes the page, and moveCursor keeps the
 * cursor position, the remembered page and the tab colours in step. The right button opens a popup
 * menu for the current page. Its items start bulk TransferManager operations and report back
 * through a Handler supplied from outside via setHandler. EventBus String events and a
 * folder-selection result are forwarded to that same handler. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseFragmentActivity;
import com.evvevex.enterprise.module.downloadAndUpload.callback.TransferCallback;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.HackyViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TransferFilesActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent extra key whose int value selects the first page, 0 to 3; a missing extra gives page
     * 0.
     */
    public static String MODE = "mode";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView  title;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.uploading_list)
    TextView  uploadingList;
    @Bind(R.id.upload_end_list)
    TextView  uploadEndList;
    @Bind(R.id.downloading_list)
    TextView  downloadingList;
    @Bind(R.id.download_end_list)
    TextView  downloadEndList;
    @Bind(R.id.tag)
    LinearLayout       tag;
    @Bind(R.id.cursor)
    ImageView          cursor;
    @Bind(R.id.viewpager)
    HackyViewPager     viewpager;
    /**
     * Supplies the four page fragments; created once in initViewPager.
     */
    private TransferFilesViewPagerAdapter pagerAdapter;
    // Moves the cursor to the start page once the tabs have been laid out
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what is ignored; any message moves the cursor to startPage.
            moveCursor(startPage);
        }
    };
    /**
     * Page requested through the MODE extra; read once in onCreate.
     */
    private int startPage;
    /**
     * Page the cursor currently sits on; moveCursor animates from it and then overwrites it.
     */
    private int currentPage = 0;
    /**
     * Cached width of one tab in pixels; stays 0 until a laid-out width is read.
     */
    private int cursorWidth = 0;
    private View           uploadingMenuView;
    private PopupWindow    uploadingPopup;
    private PopupWindow    downloadingPopup;
    private View           downloadingMenuView;
    private View           transferOverMenuView;
    private PopupWindow    transferOverPopup;
    /**
     * Same object as this, kept for DialogHelper calls made from anonymous callbacks.
     */
    private Context context;
    /**
     * Receiver for every outgoing message (codes 1, 10, 11 and 12); null until setHandler is
     * called.
     */
    private Handler handler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Folder-picker result: the chosen path travels as obj of a what=1 message. This
                // path requires setHandler to have been called before the result arrives.
                case 1001: {

                    String path = data.getStringExtra("select_folder");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = path;
                    handler.sendMessage(msg);
                    break;
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_files);

        // Registers before any event can arrive so onReceiveEvent gets String events; balanced by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        startPage = getIntent().getIntExtra(MODE, 0);
        title.setText(R.string.transmission_list);
        btnRight.setVisibility(View.VISIBLE);
        initViewPager();
        initCursor();
        // Page 0 needs no translation, so the move is only scheduled for other pages. The 100 ms
        // delay lets the tabs get a measured width first; otherwise cursorWidth would read 0 and
        // the cursor would not move.
        if (startPage != 0) {
            updateHandler.sendEmptyMessageDelayed(1, 100);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so no further events reach it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEvent(String event) {
        if (handler != null) {
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The only way handler is assigned; onActivityResult, onReceiveEvent and onClick all post to
     * whatever is set here.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void initViewPager() {


        pagerAdapter = new TransferFilesViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // The page is selected before the listener is attached, so onPageSelected does not fire
        // for it; the delayed updateHandler message moves the cursor instead.
        viewpager.setCurrentItem(startPage);
        viewpager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs for both swipes and tab taps, because setCurrentItem on a different page
                // also reports the selection here.
                moveCursor(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Tab-to-page indices 0 to 3 follow the order of tag's children, which highlightTab relies on.
     */
    @OnClick(R.id.uploading_list)
    void onClickUploading() {
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.upload_end_list)
    void onClickUploadEnd() {
        viewpager.setCurrentItem(1);
    }

    @OnClick(R.id.downloading_list)
    void onClickDownload() {
        viewpager.setCurrentItem(2);
    }

    @OnClick(R.id.download_end_list)
    void onClickDownloadEnd() {
        viewpager.setCurrentItem(3);
    }

    @OnClick(R.id.btn_right)
    void onClickMenu() {
        // Pages 1 and 3 share the finished-transfer menu; any other index opens nothing.
        switch (viewpager.getCurrentItem()) {
            case 0:
                showUploadingMenu(btnRight);
                break;
            case 1:

                showTransferOverMenu(btnRight);
                break;

            case 2:
                showDownloadingMenu(btnRight);
                break;

            case 3:
                showTransferOverMenu(btnRight);
                break;
        }
    }

    private void showDownloadingMenu(View v) {
        // The menu view and popup are built on the first open and reused afterwards. Their item
        // clicks all go to this activity's onClick, which acts on the current page rather than on
        // the popup that was clicked.
        if (downloadingMenuView == null) {

            downloadingMenuView = LayoutInflater.from(this).inflate(R.layout.popwin_downloading_menu, null);
            // The final true makes the popup focusable, so it takes input while shown.
            downloadingPopup = new PopupWindow(downloadingMenuView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);

            TextView cancelAll = (TextView) downloadingMenuView.findViewById(R.id.cancel_all);
            TextView pauseAll = (TextView) downloadingMenuView.findViewById(R.id.pause_all);
            TextView clearAll = (TextView) downloadingMenuView.findViewById(R.id.down_again);
            // clear_record is hidden in this menu, leaving cancel_all, pause_all and down_again.
            View divider = downloadingMenuView.findViewById(R.id.clear_record);
            divider.setVisibility(View.GONE);
            cancelAll.setOnClickListener(this);
            pauseAll.setOnClickListener(this);
            clearAll.setOnClickListener(this);

            downloadingPopup.setTouchable(true);
            downloadingPopup.setOutsideTouchable(false);
            downloadingPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }

        // Drops down directly under the anchor (the right button) with no offset.
        downloadingPopup.showAsDropDown(v, 0, 0);
    }

    private void showUploadingMenu(View v) {
        if (uploadingMenuView == null) {

            uploadingMenuView = LayoutInflater.from(this).inflate(R.layout.popwin_uploading_menu, null);
            uploadingPopup = new PopupWindow(uploadingMenuView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);

            TextView cancelAll = (TextView) uploadingMenuView.findViewById(R.id.cancel_all);
            TextView pauseAll = (TextView) uploadingMenuView.findViewById(R.id.pause_all);
            TextView clearAll = (TextView) uploadingMenuView.findViewById(R.id.up_again);
            // As in the downloading menu, clear_record is hidden and up_again takes its place.
            View divider = uploadingMenuView.findViewById(R.id.clear_record);
            divider.setVisibility(View.GONE);
            cancelAll.setOnClickListener(this);
            pauseAll.setOnClickListener(this);
            clearAll.setOnClickListener(this);
            uploadingPopup.setTouchable(true);
            uploadingPopup.setOutsideTouchable(false);
            uploadingPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }

        uploadingPopup.showAsDropDown(v, 0, 0);
    }

    private void showTransferOverMenu(View v) {
        if (transferOverMenuView == null) {

            transferOverMenuView = LayoutInflater.from(this).inflate(R.layout.popwin_transfer_over_menu, null);
            transferOverPopup = new PopupWindow(transferOverMenuView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);

            // clear_record is the only item wired in this menu, so onClick cases 1 and 3 only
            // react to it.
            TextView clearAll = (TextView) transferOverMenuView.findViewById(R.id.clear_record);

            clearAll.setOnClickListener(this);
            transferOverPopup.setTouchable(true);
            transferOverPopup.setOutsideTouchable(false);
            transferOverPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }

        transferOverPopup.showAsDropDown(v, 0, 0);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    private void moveCursor(int i) {
        // The width is read lazily. If the tabs are not laid out yet it stays 0 and is read again
        // on the next call.
        if (cursorWidth == 0)
            cursorWidth = uploadingList.getWidth();
        // The slide runs from the old page's offset to the new one. With a 270 px tab, going from
        // page 0 to 2 slides from 0 to 540 px.
        Animation animation = new TranslateAnimation(cursorWidth * currentPage, cursorWidth * i, 0, 0);
        // Updated only after the animation is built, because fromX above needs the old page.
        currentPage = i;
        // A TranslateAnimation does not move the view's layout position, so fillAfter keeps the
        // cursor drawn at its end point. That matches the fromX of the next animation.
        animation.setFillAfter(true);
        animation.setDuration(100);
        cursor.startAnimation(animation);
        highlightTab(i);
    }

    private void highlightTab(int curIndex) {
        // Expects tag to hold exactly four TextView children, one per page. Only the selected one
        // gets the first colour, and the others get the second.
        for (int i = 0; i < 4; i++) {
            TextView curTab = (TextView) tag.getChildAt(i);
            if (curIndex == i) {
                curTab.setTextColor(0xff50A4E3);
            } else {
                curTab.setTextColor(0xff969596);
            }
        }
    }

    private void initCursor() {
        int width = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_line).getWidth();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        int offset = (screenWidth / 4 - width) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        // Sizes the cursor to one quarter of the screen, for example 1080 px gives 270 px, so one
        // cursor width spans one tab.
        params.width = screenWidth / 4;
        cursor.setLayoutParams(params);
    }

    // Menu actions depend on the page shown: 0/1 are uploads, 2/3 are downloads
    @Override
    public void onClick(View v) {
        switch (viewpager.getCurrentItem()) {
            case 0:
                // The loading dialog opens before the asynchronous call, and each onComplete
                // closes it before posting to the handler.
                DialogHelper.showLoading(context, "", 200);
                if (v.getId() == R.id.cancel_all) {
                    // true is passed on pages 0 and 1 and false on pages 2 and 3, so the flag
                    // selects the side these bulk operations act on.
                    TransferManager.getInstance().cancelAll(true, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            DialogHelper.dismissLoading();
                            handler.sendEmptyMessage(11);
                        }
                    });
                } else if (v.getId() == R.id.pause_all) {
                    TransferManager.getInstance().pauseAll(true, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            DialogHelper.dismissLoading();
                            handler.sendEmptyMessage(10);
                        }
                    });
                } else if (v.getId() == R.id.up_again) {
                    TransferManager.getInstance().startAll(true, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            DialogHelper.dismissLoading();
                            handler.sendEmptyMessage(10);
                        }
                    });
                }
                // The popup closes at once, while the operation keeps running behind the loading
                // dialog.
                uploadingPopup.dismiss();
                break;
            case 1:
                if (v.getId() == R.id.clear_record) {
                    DialogHelper.showLoading(context, "", 0);
                    // On the finished-upload page, clear_record runs clearRecords(true). Message 11
                    // is sent before the loading dialog closes.
                    TransferManager.getInstance().clearRecords(true, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            handler.sendEmptyMessage(11);
                            DialogHelper.dismissLoading();
                        }
                    });
                }
                // Pages 1 and 3 share this popup, so both cases dismiss transferOverPopup.
                transferOverPopup.dismiss();
                break;
            case 2:
                DialogHelper.showLoading(context, "", 200);
                if (v.getId() == R.id.cancel_all) {
                    // Mirrors case 0 with false: cancel posts 11, while pause and down_again post
                    // 10.
                    TransferManager.getInstance().cancelAll(false, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            DialogHelper.dismissLoading();
                            handler.sendEmptyMessage(11);
                        }
                    });
                } else if (v.getId() == R.id.pause_all) {
                    TransferManager.getInstance().pauseAll(false, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            DialogHelper.dismissLoading();
                            handler.sendEmptyMessage(10);
                        }
                    });
                } else if (v.getId() == R.id.down_again) {
                    TransferManager.getInstance().startAll(false, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            DialogHelper.dismissLoading();
                            handler.sendEmptyMessage(10);
                        }
                    });
                }
                downloadingPopup.dismiss();
                break;
            case 3:
                if (v.getId() == R.id.clear_record) {
                    DialogHelper.showLoading(context, "", 200);
                    // Download counterpart of page 1: clearRecords(false), then message 11.
                    TransferManager.getInstance().clearRecords(false, new TransferCallback() {
                        @Override
                        public void onComplete() {
                            // As on page 1, message 11 is posted before the loading dialog is
                            // dismissed.
                            handler.sendEmptyMessage(11);
                            DialogHelper.dismissLoading();
                        }
                    });
                }
                transferOverPopup.dismiss();
                break;
        }
    }


}
