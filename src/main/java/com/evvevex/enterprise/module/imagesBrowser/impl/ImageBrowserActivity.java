/*
 * Full-screen pager over the cloud images in FileOpener.imageBrowseList, opened at the position
 * given in the intent. The list goes to ImageViewPagerAdapter, which adds a loading placeholder
 * page at the end while more images exist. When the user nears the end, presenter.loadImage
 * fetches the next batch from the current file count, and loadImageResult appends it. Download,
 * share and delete go through ImageBrowserPresenter, and their result codes come back to
 * setExecuteResult. On legacy-device accounts a push button sends the current image to a TV and
 * resends each newly selected page until exit is tapped. Tapping a photo shows or hides the
 * animated top and bottom bars.
 */
package com.evvevex.enterprise.module.imagesBrowser.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.log.Logger;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseFullScreenActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileOpener;
import com.evvevex.enterprise.module.hdmiController.TvControlRequests;
import com.evvevex.enterprise.module.home.impl.ShareBoardDialog;
import com.evvevex.enterprise.module.home.impl.ShareDescribeDialog;
import com.evvevex.enterprise.module.imagesBrowser.listener.ImageBrowserView;
import com.evvevex.enterprise.module.imagesBrowser.listener.PhotoClickListener;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.HackyViewPager;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图片浏览器Activity
 */
public class ImageBrowserActivity extends BaseFullScreenActivity implements View.OnClickListener, ImageBrowserView,
    PhotoClickListener
{
    public static final String BROWSER_FILE_POSIYION = "browser_file_positoin"; // 打开图片时初始化位置
    public static final String FILES = "files"; // 标识Intent中的文件列表
    public static final String FILE_URL = "file_url"; //文件所在路径
    public static final String HAS_MORE = "has_more";  //标识Intent中是否还有更多的图片

    private HackyViewPager viewPager;
    private LinearLayout topBar;
    private ImageView btnBack;
    private TextView titleView;
    private TextView positionView;
    private TextView exitView;

    private LinearLayout bottomBar;
    private FrameLayout downloadLayout;
    private TextView downloadText;
    private FrameLayout shareLayout;
    private TextView shareText;
    private FrameLayout deleteLayout;
    private ImageView pushButton;
    private TextView deleteText;

    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;

    private Context context;
    private ImageViewPagerAdapter adapter;
    private ImageBrowserPresenter presenter;
    private ShareBoardDialog boardDialog;
    private ShareDescribeDialog describeDialog;
    /**
     * Index of the page on screen, set in onPageSelected; download, share, delete and push all act
     * on the file at this index.
     */
    private int currentPosition = 0;
    private int pendingDeletePosition; // 用来保存要删除的文件在当前列表中的位置
    //当前显示的列表
    private List<CloudFileBean> files =  new ArrayList<CloudFileBean>();
    private CloudFileBean emptyFile = new CloudFileBean();
    private int initialPosition = 0;
    /**
     * Folder passed to presenter.loadImage for later batches; it is null when the intent carries
     * no FILE_URL extra.
     */
    private String folderPath = "";
    /**
     * Starts from the intent, is recomputed by each accepted batch in loadImageResult, and decides
     * in onPageSelected whether another batch is requested.
     */
    private boolean hasMore = false;
    private boolean pushing = false; //投影状态

    @Override
    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        // Views are bound right after the layout is set, because setListeners and updatePageInfo
        // below need them.
        setContentView(R.layout.activity_image_browser);
        bindViews();
        context = this;
        initialPosition = getIntent().getIntExtra(BROWSER_FILE_POSIYION, 0);
        // The adapter's setFiles keeps this same list object rather than a copy, so its
        // placeholder changes and removals also show in FileOpener.imageBrowseList.
        files = FileOpener.imageBrowseList;
        hasMore = getIntent().getBooleanExtra(HAS_MORE, false);
        folderPath = getIntent().getStringExtra(FILE_URL);

        setListeners();
        loadAnimations();
        presenter = new ImageBrowserPresenter(this, this);
        adapter = new ImageViewPagerAdapter(this, this);
        describeDialog = new ShareDescribeDialog(this);
        boardDialog = new ShareBoardDialog(this);
        // The files are set before the pager gets the adapter, so the first layout already
        // includes the placeholder page when hasMore is true.
        adapter.setFiles(files, hasMore);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialPosition);
        // Called directly so the counter and title are filled for the opening page, even if no
        // page-change callback fires for it.
        updatePageInfo(initialPosition);
        // The TV push button is offered only when AccountManager reports a legacy device.
        if(AccountManager.getInstance().isLegacyDevice()){
            pushButton.setVisibility(View.VISIBLE);
        }else{
            pushButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Umeng share SDK, which needs it to finish share
        // flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_back)
        {
            finish();
        }
        else if (v.getId() == R.id.fl_download)
        {
            // getFile returns null for an empty list or an out-of-range index, and a toast
            // replaces the action; the same guard precedes share and delete.
            if (adapter.getFile(currentPosition) == null)
            {
                ToastUtils.showToast(R.string.no_file_operation);
                return;
            }
            // The loading indicator is dismissed in setExecuteResult when the presenter reports
            // the outcome.
            DialogHelper.showLoading(ImageBrowserActivity.this, "", 500L);
            presenter.downloadFile(adapter.getFile(currentPosition));
        }
        else if (v.getId() == R.id.fl_share)
        {
            if (adapter.getFile(currentPosition) == null)
            {
                ToastUtils.showToast(R.string.no_file_operation);
                return;
            }
            presenter.openShareLink(adapter.getFile(currentPosition));
        }
        else if (v.getId() == R.id.fl_delete)
        {
            if (adapter.getFile(currentPosition) == null)
            {
                ToastUtils.showToast(R.string.no_file_operation);
                return;
            }
            // A final local is needed because the anonymous dialog listener captures it; it
            // shadows the field of the same name.
            final Context context = this;
            DialogHelper.showConfirmDialog(context, context.getString(R.string.confirm_delete), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    // Only the positive button starts a delete; any other button just closes the
                    // dialog.
                    switch (i)
                    {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The index is saved because currentPosition can change while the
                            // delete is pending; setExecuteResult case 10 removes the saved index.
                            pendingDeletePosition = currentPosition;
                            DialogHelper.showMessageDialog(context, "");
                            presenter.deleteFile(adapter.getFile(currentPosition));
                            break;
                    }
                }
            });
        } else if(v.getId() == R.id.btn_push) {
            // While pushing is true, every page change also pushes the newly selected image.
            pushing = true;
            pushFile(adapter.getFile(currentPosition));
            exitView.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.exit_tv){
            // The flag is cleared before the stop command, so later page changes stop pushing
            // images.
            pushing = false;
            exitView.setVisibility(View.INVISIBLE);
            stopPush();
        }

    }

    @Override
    public void onClickPhoto()
    {
        toggleBars();
    }

    /**
     * 基本图片操作的处理结果
     */
    @Override
    public void setExecuteResult(int result)
    {
        // Every result first dismisses the loading indicator shown by the download action.
        DialogHelper.dismissLoading();
        switch (result)
        {
            case 1:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(ImageBrowserActivity.this, 2219, 1000));
                break;
            case 4:  // 已经添加到下载队列
                ToastUtils.showToast(R.string.add_download_queue);
                break;
            case 10: // 文件删除成功
                ToastUtils.showToast(R.string.delete_file_success);
                // The deleted bean is posted before removeFile, so subscribers get that file and
                // not the one that shifts into its index.
                EventBus.getDefault().post(adapter.getFile(pendingDeletePosition));

                if (pendingDeletePosition >= 0)
                {
                    adapter.removeFile(pendingDeletePosition);
                    // The view steps back one page after a removal, for example from index 3 to 2;
                    // deleting index 0 gives -1, which the next check clamps to 0.
                    pendingDeletePosition -= 1;
                }
                if (pendingDeletePosition < 0)
                {
                    pendingDeletePosition = 0;
                }
                updatePageInfo(pendingDeletePosition);
                // The adapter is reattached so the pager rebuilds its pages from the shortened
                // list before moving to the new index.
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(pendingDeletePosition);
                break;
            case 21:
                break;
            case 22:
                ToastUtils.showToast(R.string.create_share_fail);
                break;
            case 24:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(ImageBrowserActivity.this, 2219, 7000));
                break;
            default:
                // Any code not handled above is turned into a message by ErrorMessages.
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, result));
                break;
        }
    }

    @Override
    public void loadImageResult(int result, List<CloudFileBean> fileBeans, int total, int offset) {
        // A reply is used only if the number of files, without the loading placeholder, still
        // equals offset, so a late or repeated reply is dropped. For example, a reply
        // carrying 20 is ignored once the list has grown to 40.
        if (result == 0) {
            //加入到当前列表中
            if (fileBeans != null && offset == adapter.getFileCount())
            {
                // For example, an offset of 20 with 10 files and a total of 40 gives 30 < 40, so
                // more remain and a placeholder is kept.
                hasMore = (offset + fileBeans.size() < total);
                adapter.appendFiles(fileBeans, hasMore);
                // Reattaching rebuilds every page; setCurrentItem with false then returns, without
                // animation, to the image the user was on.
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentPosition, false);
            }
        } else {
            // On failure the adapter drops its placeholder and its own hasMore. The activity's
            // hasMore is not changed, so a later page selection near the end still calls
            // loadImage.
            adapter.appendFiles(null, false);
        }
    }

    private void bindViews()
    {
        // Each lookup casts to the widget type the layout is expected to hold for that ID.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        topBar = (LinearLayout) findViewById(R.id.ll_top_bar);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title);
        positionView = (TextView) findViewById(R.id.position);
        bottomBar = (LinearLayout) findViewById(R.id.rl_bottom_bar);
        downloadLayout = (FrameLayout) findViewById(R.id.fl_download);
        downloadText = (TextView) findViewById(R.id.textDownload);
        shareLayout = (FrameLayout) findViewById(R.id.fl_share);
        shareText = (TextView) findViewById(R.id.textShare);
        deleteLayout = (FrameLayout) findViewById(R.id.fl_delete);
        deleteText = (TextView) findViewById(R.id.textDelete);

        exitView = (TextView) findViewById(R.id.exit_tv);
        pushButton = (ImageView) findViewById(R.id.btn_push);
    }

    private void setListeners() {
        exitView.setOnClickListener(this);
        pushButton.setOnClickListener(this);

        btnBack.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i2)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the index the bottom-bar actions and push use in step with the visible
                // page.
                currentPosition = position;
                updatePageInfo(currentPosition);
                //查看加载更多的逻辑
                if (position + 2 >= adapter.getCount() && hasMore)
                {
                    // The box counts only files, not the loading placeholder.
                    presenter.loadImage(folderPath, adapter.getFileCount());
                }
                if (pushing){
                    // While pushing, each newly selected image is also sent to the TV.
                    pushFile(adapter.getFile(currentPosition));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
            }
        });
    }

    /**
     * 投影文件
     */
    private void pushFile(CloudFileBean file) {
            // The author sent to the TV is the file's share staff ID when it is positive,
            // otherwise the signed-in user's ID.
            long shareUserId = file.getShareStaffId() > 0 ? file.getShareStaffId() : AccountManager.getInstance().getAccount().getUserId();
            // The image and audio flags come only from the file's share type: 3 counts as image,
            // and 1 or 2 as audio.
            boolean isImage = file.getShareType() == 3;
            boolean isAudio = file.getShareType() == 1 || file.getShareType() == 2;
            String authorId = "" + shareUserId;
            // The reply and any error are only logged; the user sees no result of the push.
            TvControlRequests.sendPlayRequest(ImageBrowserActivity.this,file.getServerPath(), 1, isAudio, isImage, authorId, 3, 0L, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int result, JSONObject data) {
                    Logger.log(data);
                }

                @Override
                public void onError(int error) {
                    Logger.log(error);
                }
            }));

    }

    //结束投影
    private void stopPush(){
        // Sends command 4 to end playback; as with pushFile, the outcome is only logged.
        TvControlRequests.sendCommandRequest(ImageBrowserActivity.this,4,0L,new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int result, JSONObject data) {
                Logger.log(data);
            }

            @Override
            public void onError(int error) {
                Logger.log(error);
            }
        }));
    }

    private void loadAnimations()
    {
        // The four bar animations are loaded once here and reused on every toggle.
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_out);
    }

    private void updatePageInfo(int position)
    {
        // The counter uses adapter.getCount, which includes the placeholder. With 20 files plus a
        // placeholder, index 4 reads "5/21"; an empty list reads "0/0".
        if (adapter.getCount() == 0)
        {
            positionView.setText("0" + "/" + adapter.getCount());
        }
        else
        {
            positionView.setText((position + 1) + "/" + adapter.getCount());
        }

        // An index below 0 or past the last page shows the loading title. Index 0 is exempt, so an
        // empty list leaves the title as it was because getFile returns null.
        if (position < 0 || (position >= adapter.getCount() && position != 0))
        {
            titleView.setText(R.string.loading_image);
        }
        else
        {
            if (adapter.getFile(position) != null)
            {
                titleView.setText(adapter.getFile(position).getFileName());
            }
        }
    }

    private void toggleBars() {
        // The bottom bar's visibility alone decides the direction, and the top bar always follows
        // it.
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            topBar.startAnimation(topInAnim);
            bottomBar.startAnimation(bottomInAnim);
            // The counter and title are refreshed on showing, since pages may have been added or
            // removed while the bars were hidden.
            updatePageInfo(currentPosition);
        } else if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
            bottomBar.startAnimation(bottomOutAnim);
            topBar.setVisibility(View.GONE);
            topBar.startAnimation(topOutAnim);
        }
    }
}
