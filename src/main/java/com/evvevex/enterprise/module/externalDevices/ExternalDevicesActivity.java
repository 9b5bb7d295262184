/*
 * Screen for browsing external devices: it inflates its layout, lets ButterKnife fill the view
 * fields and wire the clicks, then creates the presenter and loads four slide animations for the
 * top and bottom operation bars. It implements IHomeView, which is how the presenter reaches back
 * into the screen. setTopBottomVisibilty animates the bars in and out, and setSelectedCount shows
 * both bars while updating the select-all label and the count. The clickable setters and getters
 * act on the icon views, whereas the click listeners sit on the fl_ containers and the bar
 * controls. All clicks land in a single onClick keyed by view id.
 */
package com.evvevex.enterprise.module.externalDevices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.widget.TextImageView;
import com.njw.xlistview.library.XListView;

import java.util.List;

public class ExternalDevicesActivity extends BaseActivity implements IHomeView {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.list_view)
    XListView listView;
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

    private Context context;

    private ExternalDevicesPresenter presenter;

    /**
     * Loaded once in onCreate and reused for every show and hide; calling setTopBottomVisibilty
     * before onCreate would find both these animations and the bound views still null.
     */
    private Animation barTopIn;
    private Animation barTopOut;
    private Animation barBottomIn;
    private Animation barBottomOut;


    /**
     * The current directory path starts at the root "/"; onNewIntent replaces it with the PATH
     * extra, which is null when the intent carries no such extra.
     */
    private String path = "/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_devices);
        // Binding must follow setContentView, because the binder looks the ids up in the inflated
        // layout and fails on any missing required view.
        ButterKnife.bind(this);
        context = this;

        // TextUtils.isEmpty is true for both null and "", so either one falls back to the root
        // "/".
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }
        // The activity passes itself twice: once as the Context and once as the IHomeView that the
        // presenter reports to.
        presenter = new ExternalDevicesPresenter(this, this);
        barTopIn = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
        barTopOut = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
        barBottomIn = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_in);
        barBottomOut = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new path is only stored; no reload happens here, and the empty-path fallback in
        // onCreate does not run again, so a missing extra leaves path null.
        path = intent.getStringExtra("PATH");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void requestResult(int resultCode) {

    }

    @Override
    public void requestInBatchResult(int requestCode, int resultCode) {

    }

    @Override
    public void requestResultFilesDuplicated(int requestCode, CloudFileBean srcFileBean, CloudFileBean destFileBean, boolean accessSuccess, int duplicatedCnt) {

    }

    @Override
    public void loadFileList(List<CloudFileBean> fileList, int clickedPosition, int sortMode) {

    }

    @Override
    public void loadFileError(int errCode) {

    }

    @Override
    public void resetView(boolean enforce) {

    }

    @Override
    public void showOrderDialog() {

    }

    @Override
    public void hiddenMaskView() {

    }

    @Override
    public void loadingView(String message, String title) {

    }

    @Override
    public void createFolderSuccess(CloudFileBean createdFileBean) {

    }

    /**
     * @param show 显示或隐藏
     */
    public void setTopBottomVisibilty(boolean show, boolean enlargeTopToStatusBar) {
        // Showing checks only the top bar: if it is not visible, both bars are made visible and
        // animated in together; if it is already visible, neither bar is touched, even when the
        // bottom bar is hidden.
        if (show) {
            if (llOpeateBarTop.getVisibility() != View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.VISIBLE);
                llOpeateBarBottom.setVisibility(View.VISIBLE);
                llOpeateBarBottom.startAnimation(barBottomIn);
                llOpeateBarTop.startAnimation(barTopIn);
            }
        } else {
            // Hiding checks each bar on its own, so a bar that is already hidden is not animated
            // out again; INVISIBLE keeps the bars' layout space, unlike GONE.
            if (llOpeateBarTop.getVisibility() == View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.INVISIBLE);
                llOpeateBarTop.startAnimation(barTopOut);
            }
            if (llOpeateBarBottom.getVisibility() == View.VISIBLE) {
                llOpeateBarBottom.setVisibility(View.INVISIBLE);
                llOpeateBarBottom.startAnimation(barBottomOut);
            }
        }
    }


    /**
     * Each setter and its matching getter use the same icon view's clickable flag, so a getter
     * reads back what was last set, or the layout's value before any set.
     */
    public void setDeleteClickable(boolean enable) {

        ivDelete.setClickable(enable);
    }

    public boolean isDeleteClickable() {
        return ivDelete.isClickable();
    }

    public void setRenameClickable(boolean enable) {
        ivRename.setClickable(enable);
    }

    public boolean isRenameClickable() {
        return ivRename.isClickable();
    }

    public void setShareClickable(boolean enable) {
        ivShareTogether.setClickable(enable);
    }

    public boolean isShareClickable() {
        return ivShareTogether.isClickable();
    }


    /**
     * Always shows the bars first and passes enlargeTopToStatusBar on. When allSelected is
     * true the label shows select_nothing, otherwise select_all. The count is shown as plain
     * decimal text, so 3 becomes "3".
     */
    public void setSelectedCount(boolean allSelected, boolean enlargeTopToStatusBar, int count) {
        setTopBottomVisibilty(true, enlargeTopToStatusBar);
        selectAll.setText(allSelected ? R.string.select_nothing : R.string.select_all);
        selectNum.setText(count + "");
    }

    public void setDownloadClickable(boolean enable) {
        ivDownload.setClickable(enable);
    }

    public boolean isDownloadClickable() {
        return ivDownload.isClickable();
    }

    public void showOrHiddenTopBtn(final boolean hidden) {

    }

    /**
     * One handler serves all eleven ids listed here; the binder attaches a debouncing listener to
     * each of them, which calls this method.
     */
    @OnClick({R.id.btn_back, R.id.fl_download, R.id.fl_rename, R.id.fl_share, R.id.fl_delete, R.id.fl_more, R.id.ll_opeate_bar_bottom, R.id.cloud_cancel, R.id.select_num, R.id.select_all, R.id.ll_opeate_bar_top})
    public void onClick(View view) {
        // Branches on the id of the clicked view, since every wired view shares this method.
        switch (view.getId()) {
            case R.id.btn_back:
                break;
            case R.id.fl_download://下载
                break;
            case R.id.fl_rename://重命名

                break;
            case R.id.fl_share://分享

                break;
            case R.id.fl_delete://删除

                break;
            case R.id.fl_more://移动
                break;
            case R.id.cloud_cancel:
                break;
            case R.id.select_num:
                break;
            case R.id.select_all:
                break;
        }
    }
}
