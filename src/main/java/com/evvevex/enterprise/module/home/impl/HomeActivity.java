/*
 * Runs the home screen of a cloud file browser: a file list with breadcrumb path, a left drawer
 * with account details and badges, and a selection mode with top and bottom operation bars.
 * onCreate binds views and builds helpers in initViews, then HomeFilePresenter loads folder pages.
 * The presenter reports back through callbacks such as loadFileList, loadFileError, loadingView
 * and requestResult, which update the adapter, path and bars. The shared state fileType,
 * currentPath, sortType and sortDescending is passed with every loadFolderContents call. EventBus
 * events refresh badges, and child screens report back through handleActivityResult, keyed by the
 * request codes declared here.
 */
package com.evvevex.enterprise.module.home.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.module.dailyReport.impl.CleanReportEvent;
import com.evvevex.enterprise.module.dailyReport.impl.DailyReportActivity;
import com.evvevex.enterprise.module.enterpriseSpace.impl.EnterpriseSpaceActivity;
import com.evvevex.enterprise.module.home.interactor.IFileDuplicated;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.home.interactor.IRedDotView;
import com.evvevex.enterprise.module.home.interactor.IShareInfoLink;
import com.evvevex.enterprise.module.home.interactor.IShareLinkView;
import com.evvevex.enterprise.module.mgrPlatform.impl.AdminActivity;
import com.evvevex.enterprise.module.news.impl.NewsActivity;
import com.evvevex.enterprise.module.notification.IntRange;
import com.evvevex.enterprise.module.notification.impl.NotificationActivity;
import com.evvevex.enterprise.module.setting.impl.AccountActivity;
import com.evvevex.enterprise.module.setting.impl.AccountHeadChangedEvent;
import com.evvevex.enterprise.module.setting.impl.SettingActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.MemberInfoActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.module.shareFiles.impl.ShareFilesActivity;
import com.evvevex.enterprise.module.shareLink.ShareLinkActivity;
import com.evvevex.enterprise.module.shareLink.ShareLinkPresenter;
import com.evvevex.enterprise.module.transferFilesList.impl.TransferFilesActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.FileFilterController;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.BadgeView;
import com.evvevex.enterprise.widget.PathView;
import com.evvevex.enterprise.widget.RedTipTextView;
import com.evvevex.enterprise.widget.TextImageView;
import com.njw.xlistview.library.XListView;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

import java.util.List;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        CloudFileTypePopupWindow.FileTypeListener, MoreBtnPopupWindow.MoreActionListener,
        OrderTypeDialog.OrderTypeListener, IFileDuplicated, IHomeView, IRedDotView,
        IShareInfoLink, IShareLinkView, PathView.onPathItemListener {

    /**
     * Intent extra keys read in onCreate: PATH picks the starting folder and FILE_REQUEST_TYPE
     * picks the category. An empty or missing value falls back to "/" and "all".
     */
    public static final String FILE_REQUEST_TYPE = "fileRequestType";
    public static final String PATH = "PATH";
    public static final String FILE_BEAN = "FILE_BEAN";
    /**
     * Request codes for startActivityForResult. handleActivityResult switches on these values, and
     * also on a literal 4001 that triggers a reload.
     */
    public static final int CREATE_FOLDER_REQUEST = 1001;
    public static final int RENAME_REQUEST = 1002;
    public static final int MOVE_REQUEST = 1003;
    public static final int COPY_REQUEST = 1004;
    public static final int SHARE_FOLDER = 1006;
    public static final int MODIFY_SHARE_FOLDER = 1007;
    public static final int ADD_SHARE_MEMBER_RIGHT_REQUEST = 1005;


    @Bind(R.id.left_menu)
    ImageView leftMenu;
    @Bind(R.id.dot_red)
    View dotRed;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.upload)
    ImageView upload;
    @Bind(R.id.menu)
    ImageView menu;
    @Bind(R.id.search_2)
    ImageView search2;
    @Bind(R.id.dirview)
    PathView pathView;
    @Bind(R.id.list_view)
    XListView listView;
    @Bind(R.id.fl_download)
    FrameLayout flDownload;
    @Bind(R.id.fl_rename)
    FrameLayout flRename;
    @Bind(R.id.fl_share)
    FrameLayout flShare;
    @Bind(R.id.fl_more)
    FrameLayout flMore;
    @Bind(R.id.fl_delete)
    FrameLayout flDelete;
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
    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.department)
    TextView department;
    @Bind(R.id.office)
    TextView office;
    @Bind(R.id.space)
    TextView space;
    @Bind(R.id.my_files)
    TextView myFiles;
    @Bind(R.id.share_area)
    TextView shareArea;
    @Bind(R.id.notice)
    TextView notice;
    @Bind(R.id.camera)
    TextView camera;
    @Bind(R.id.link_list)
    TextView linkList;
    @Bind(R.id.file_transmission_list)
    TextView fileTransmissionList;
    @Bind(R.id.setting)
    RedTipTextView setting;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.mask_view)
    View maskView;
    @Bind(R.id.iv_rename)
    TextImageView ivRename;
    @Bind(R.id.iv_down)
    TextImageView ivDownload;
    @Bind(R.id.iv_delete)
    TextImageView ivDelete;
    @Bind(R.id.iv_share_together)
    TextImageView ivShareTogether;
    @Bind(R.id.left_menu_layout)
    RelativeLayout leftMenuLayout;
    @Bind(R.id.enterprise_space)
    TextView enterpriseSpace;
    @Bind(R.id.menu_framelayout)
    FrameLayout menuFramelayout;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.create_folder)
    RelativeLayout createFolder;
    @Bind(R.id.search)
    RelativeLayout search;
    @Bind(R.id.order)
    RelativeLayout order;
    @Bind(R.id.transfer)
    RelativeLayout transfer;
    @Bind(R.id.menu_layout)
    LinearLayout menuLayout;
    @Bind(R.id.view)
    ImageView view;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.iv_move)
    TextView ivMove;

    @Bind(R.id.daily_report)
    TextView dailyReport;
    @Bind(R.id.rl_notice)
    RelativeLayout rlNotice;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.rl_daily_report)
    RelativeLayout rl_daily_report;

    @Bind(R.id.usb_devices)
    TextView usbDevices;

    /**
     * Holds this same activity so that inner listeners can pass it along and onDestroy can hand it
     * to NetRequestManager.cancelAll.
     */
    private Context context;

    /**
     * Current category. The code uses "all", "share" and the type filters "doc", "music", "video"
     * and "image"; the value decides menu visibility, the title and whether loads are filtered.
     */
    private String fileType = "all";
    private final String rootPath = "/";
    /**
     * Folder shown in the list. onItemPathClick, onBackPressed, loadingView and the two switch
     * methods keep it in step with pathView.
     */
    private String currentPath = "/";
    /**
     * Sort key and direction sent with every load. They start as time ascending, which matches
     * orderDialog.selectOrder(4) in initViews and case 4 of onClickOrderTypeListener.
     */
    private String sortType = "time";
    private boolean sortDescending = false;

    /**
     * Created last in onCreate; requestResultFilesDuplicated and onClickFileDuplicated drive it.
     */
    private FilesDuplicatedDialog filesDuplicatedDialog;

    private String newFolderName = ""; //新建文件夹的名字
    /**
     * Held from the rename result until requestResult code 16 applies the same name to the
     * selected row in the adapter.
     */
    private String newName = "";  //修改名字

    /**
     * Both arrow drawables get explicit bounds in initViews, because setCompoundDrawables draws
     * nothing for a drawable whose bounds are unset.
     */
    private Drawable triangleUp, triangleDown;
    private Animation barTopIn, barTopOut, barBottomIn, barBottomOut, maskAnimation;
    private OrderTypeDialog orderDialog;
    private SelectUploadTypeDialog uploadTypeDialog;
    private CloudFileTypePopupWindow fileTypePopup;
    private HomeMenuPopupWindow menuPopup;
    private HomeFilePresenter filePresenter;
    private HomeFileListAdapter adapter;
    private FileFilterController fileFilterController;
    private MoreBtnPopupWindow moreBtnPopup;
    private ShareDescribeDialog shareDescribeDialog;
    private ShareBoardDialog shareBoardDialog;
    private BadgeView noticeBadge;
    private BadgeView dailyReportBadge;
    private ShareDialog shareDialog;
    private ShareInfoDialog shareInfoDialog;

    private ShareLinkPresenter shareLinkPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding comes first, because setTranslucentForDrawerLayout and everything after it read
        // the bound fields.
        ButterKnife.bind(this);
        BaseActivity.setTranslucentForDrawerLayout(this, drawerLayout);
        // Registering replays any sticky IntRange and CleanReportEvent at once, before initViews
        // has created the badges; the null checks on the badges in those handlers cover this case.
        EventBus.getDefault().register(this);
        currentPath = getIntent().getStringExtra(PATH);
        fileType = getIntent().getStringExtra(FILE_REQUEST_TYPE);
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = rootPath;
        }
        if (TextUtils.isEmpty(fileType)) {
            fileType = "all";
        }
        context = this;
        // initViews builds the presenter, the adapter, the filter controller and the badges that
        // the following lines use, so it must run before them.
        initViews();
        fileFilterController.clear();
        adapter.setFileCategory(fileType);
        loadUserInfo();
        // The switch is called with false because the folder load a few lines below is done here
        // directly; passing true would load the folder a second time.
        if (fileType.equals("share")) {
            switchToShare(false);
        } else {
            switchToAllFiles(false);
        }

        pathView.setPath(currentPath);
        adapter.clearFiles();
        filePresenter.loadFolderContents(fileType, isTypeFiltered(), 0, currentPath, sortType, sortDescending);
        filePresenter.refreshRedDot(this);
        filesDuplicatedDialog = new FilesDuplicatedDialog(this, this);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 接收图片删除事件，从列表中移除对应文件
     *
     * @param cloudFileBean 云端文件数据Bean
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteImageFile(CloudFileBean cloudFileBean) {
        adapter.removeFile(cloudFileBean);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateHead(AccountHeadChangedEvent event) {
        // The event's contents are not read; the account is reloaded, so the head shows whatever
        // AccountManager holds when the event arrives.
        CloudAccountBean accountBean = AccountManager.getInstance().getAccount();
        ImageLoaderWrapper.getInstance().displayAccountHead(head, accountBean);
    }

    /**
     * Sticky, so the last IntRange is replayed on register, possibly before the badges exist. The
     * badge shows fileMsgCount plus newsCount; for example, 2 and 3 show "5". The drawer dot follows
     * RedDotManager's total, not this event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void receiveNotification(IntRange intRange) {

        int count = intRange.fileMsgCount + intRange.newsCount;
        if (count > 0) {
            if (noticeBadge != null) {
                noticeBadge.setText("" + count);
                noticeBadge.show();
            }
        } else {
            if (noticeBadge != null) {
                noticeBadge.hide();
            }
        }
        if (RedDotManager.getInstance().getRedEvent().getTotalCount() > 0) {
            dotRed.setVisibility(View.VISIBLE);
        } else {
            dotRed.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void receiveDailyReportNotification(CleanReportEvent event) {
        // The event's code field is taken as the pending report count: code 3 shows "3", and 0 or
        // below hides the badge. Like receiveNotification, this handler is sticky, so the badge
        // may still be null on the first replay.
        int count = event.code;
        if (count > 0) {
            if (dailyReportBadge != null) {
                dailyReportBadge.setText("" + count);
                dailyReportBadge.show();
            }
        } else {
            if (dailyReportBadge != null) {
                dailyReportBadge.hide();
            }
        }
        // The drawer dot follows RedDotManager's overall total, not this report count.
        if (RedDotManager.getInstance().getRedEvent().getTotalCount() > 0) {
            dotRed.setVisibility(View.VISIBLE);
        } else {
            dotRed.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped completely: neither the local handler nor
        // UMShareAPI sees them.
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showUsedSpace(CloudAccountBean accountBean) {
        // Fills the used_space format string with the account's router usage, after formatting it
        // with FileSizeFormatter.
        String showSpace = String.format(getString(R.string.used_space),
                FileSizeFormatter.format(Long.valueOf(accountBean.getRouterUsedSpace())));
        space.setText(showSpace);
    }

    /**
     * Fills the drawer from the cached account and the RedDotManager counts. On wr701l accounts
     * the notice badge reads "new" instead of a number; for example, 4 pending shows "new" there
     * and "4" elsewhere. It relies on the badges created in initViews.
     */
    private void loadUserInfo() {
        CloudAccountBean accountBean = AccountManager.getInstance().getAccount();
        ImageLoaderWrapper.getInstance().displayAccountHead(head, accountBean);
        name.setText(accountBean.getUserName());
        showUsedSpace(accountBean);
        department.setText(accountBean.getDepartmentName());
        office.setText(accountBean.getPosition());
        num.setText(accountBean.getAccount());
        int count = RedDotManager.getInstance().getRedEvent().getNotificationCount();
        if (count > 0) {
            if (AccountManager.getInstance().isWr701l()) {
                noticeBadge.setText("new");
            } else {
                noticeBadge.setText("" + count);
            }
            noticeBadge.show();
        } else {
            noticeBadge.hide();
        }

        int reportCount = RedDotManager.getInstance().getRedEvent().getReportCount();
        if (reportCount > 0) {
            dailyReportBadge.setText("" + reportCount);
            dailyReportBadge.show();
        } else {
            dailyReportBadge.hide();
        }
        if (RedDotManager.getInstance().getRedEvent().needUpgrde()) {
            setting.setRedVisibility(View.VISIBLE);
        } else {
            setting.setRedVisibility(View.GONE);
        }
        // The presenter is handed the same space view after the local text was set, so anything it
        // writes there replaces that text.
        filePresenter.showUsedSpace(space);
    }

    /**
     * Performs the same drawer update as loadUserInfo, except that the user name is not rewritten.
     * It runs each time the drawer finishes opening.
     */
    private void refreshDrawerInfo() {
        CloudAccountBean accountBean = AccountManager.getInstance().getAccount();
        showUsedSpace(accountBean);
        department.setText(accountBean.getDepartmentName());
        office.setText(accountBean.getPosition());
        num.setText(accountBean.getAccount());
        ImageLoaderWrapper.getInstance().displayAccountHead(head, accountBean);
        int count = RedDotManager.getInstance().getRedEvent().getNotificationCount();
        if (count > 0) {
            if (AccountManager.getInstance().isWr701l()) {
                noticeBadge.setText("new");
            } else {
                noticeBadge.setText("" + count);
            }
            noticeBadge.show();
        } else {
            noticeBadge.hide();
        }
        int reportCount = RedDotManager.getInstance().getRedEvent().getReportCount();
        if (reportCount > 0) {
            dailyReportBadge.setText("" + reportCount);
            dailyReportBadge.show();
        } else {
            dailyReportBadge.hide();
        }
        if (RedDotManager.getInstance().getRedEvent().needUpgrde()) {
            setting.setRedVisibility(View.VISIBLE);
        } else {
            setting.setRedVisibility(View.GONE);
        }
        filePresenter.showUsedSpace(space);
    }

    private void initViews() {
        // Created first, because the upload dialog and the share dialog further down take it as a
        // constructor argument.
        filePresenter = new HomeFilePresenter(this, this);

        adapter = new HomeFileListAdapter(this);
        // Selection changes inside the adapter come back through onSelectionChanged to
        // updateSelectionState, which keeps the bars and counters in step.
        adapter.setSelectionListener(this::onSelectionChanged);
        fileFilterController = new FileFilterController(this, listView);
        listView.setAdapter(adapter);
        listView.setAutoLoad(true);
        // a() clears the selection and reloads from offset 0. b() continues from the adapter's
        // current count with the same category, path and sort; with 20 rows loaded, it requests
        // offset 20.
        listView.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                clearSelection();
                filePresenter.loadFolderContents(fileType, isTypeFiltered(), 0, currentPath, sortType, sortDescending);
            }

            @Override
            public void b() {
                filePresenter.loadFolderContents(fileType, isTypeFiltered(), adapter.getCount(), currentPath, sortType, sortDescending);
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        pathView.setOnPathItemListener(this);


        barTopIn = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
        barTopOut = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
        barBottomIn = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_in);
        barBottomOut = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_out);
        maskAnimation = AnimationUtils.loadAnimation(this, R.anim.popwin_mask);

        triangleDown = getResources().getDrawable(R.drawable.ic_white_triangle_to_down);
        triangleDown.setBounds(0, 0, triangleDown.getMinimumWidth(), triangleDown.getMinimumHeight());

        triangleUp = getResources().getDrawable(R.drawable.ic_white_triangle_to_up);
        triangleUp.setBounds(0, 0, triangleUp.getMinimumWidth(), triangleUp.getMinimumHeight());
        orderDialog = new OrderTypeDialog(this, this, this);
        // 默认按时间升序
        orderDialog.selectOrder(4);
        uploadTypeDialog = new SelectUploadTypeDialog(this, this, filePresenter);
        fileTypePopup = new CloudFileTypePopupWindow(this, this, this);
        menuPopup = new HomeMenuPopupWindow(this, this);
        moreBtnPopup = new MoreBtnPopupWindow(this);
        moreBtnPopup.setActionListener(this);
        shareDialog = new ShareDialog(this, filePresenter);
        // Each time the drawer opens, the red dot is hidden and the account info and badges are
        // read again.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                dotRed.setVisibility(View.INVISIBLE);
                refreshDrawerInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        shareBoardDialog = new ShareBoardDialog(this);
        shareDescribeDialog = new ShareDescribeDialog(this);

        // The badges are anchored to the notice and dailyReport text views; loadUserInfo,
        // refreshDrawerInfo and the event handlers show or hide them.
        noticeBadge = new BadgeView(this, notice);
        dailyReportBadge = new BadgeView(this, dailyReport);

        // wr701l accounts hide the enterprise space entry and relabel the share and notice items.
        // onClickShareArea, onClickNews and onClick branch on the same flag.
        if (!AccountManager.getInstance().isWr701l()) {
            enterpriseSpace.setVisibility(View.VISIBLE);
            shareArea.setText(R.string.share_files);
            notice.setText(R.string.notification);
        } else {
            enterpriseSpace.setVisibility(View.GONE);
            shareArea.setText(R.string.other_share);
            notice.setText(R.string.notice);
        }

        // The USB entry gets its click listener here rather than through the binder, and only when
        // the account reports support.
        if (AccountManager.getInstance().isUsbSupported()) {
            usbDevices.setVisibility(View.VISIBLE);
            usbDevices.setOnClickListener(v -> startActivity(new Intent(this, com.evvevex.enterprise.module.externalDevices.ExternalDevicesActivity.class)));
        } else {
            usbDevices.setVisibility(View.GONE);
        }
        if (AccountManager.getInstance().isWr802Series()) {
            rl_daily_report.setVisibility(View.GONE);
        } else {
            rl_daily_report.setVisibility(View.VISIBLE);
        }
        shareInfoDialog = new ShareInfoDialog(this, this);
        shareLinkPresenter = new ShareLinkPresenter(this, this);
    }

    /**
     * Called by the adapter's selection listener set in initViews.
     */
    final void onSelectionChanged() {
        this.updateSelectionState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending bar-reset messages are dropped, so handleMessage does not act on a torn-down
        // list.
        handler.removeMessages(msgAutoLoad);
        handler.removeMessages(msgNoAutoLoad);
        // The selection is cleared while the operation bars are still bound; after
        // ButterKnife.unbind those fields are null.
        clearSelection();
        ButterKnife.unbind(this);
        NetRequestManager.cancelAll((Object) context);//取消网络请求
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打开左侧菜单
     */
    @OnClick(R.id.left_menu_layout)
    void onClickLeftMenu() {
        dotRed.setVisibility(View.INVISIBLE);
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * 顶部导航显示文件类型
     */
    @OnClick(R.id.title)
    void onClickTitle() {
        // While the popup is open, the title arrow points up and the mask fades in; hiddenMaskView
        // restores the down arrow and hides the mask.
        fileTypePopup.toggleDropDown(title);
        title.setCompoundDrawables(triangleUp, null, null, null);
        maskView.setVisibility(View.VISIBLE);
        maskView.setAnimation(maskAnimation);

    }

    /**
     * 全选按钮点击事件
     */
    @OnClick(R.id.select_all)
    void onClickSelectAll() {
        // Works as a toggle: with 5 of 5 rows selected it clears the selection, and with 3 of 5 it
        // selects all through updateSelectionBar(true).
        if (adapter.countSelected() == adapter.getCount()) {
            clearSelection();
        } else {
            updateSelectionBar(true);
        }

    }
    @OnClick(R.id.cloud_cancel)
    void onClickCancel(){
        clearSelection();
    }

    /**
     * 更多按钮点击事件
     */
    @OnClick(R.id.menu)
    void onClickMenu() {
        // The menu opens only in the "all" category or inside a share subfolder; at the share root
        // or in a type category the tap does nothing.
        if (fileType == "all") {
            menuPopup.toggleMenu(menu);
        } else if (fileType == "share" && !isRootPath()) {
            menuPopup.toggleMenu(menu);
        }
    }

    @OnClick(R.id.search_2)
    void onClickSearch2() {
        // searchArea is 1 in the share category and 0 otherwise. The current folder's bean is
        // resolved with the share flag set to true in both cases.
        Intent intent = new Intent(context, FileByTypeActivity.class);
        intent.putExtra("is_search_files", true);
        if (fileType == "share") {
            intent.putExtra("searchArea", 1);
        } else {
            intent.putExtra("searchArea", 0);
        }
        intent.putExtra("current_file", filePresenter.getBeanByPath(currentPath, true));
        startActivity(intent);
    }

    /**
     * 上传文件菜单
     */
    @OnClick(R.id.upload)
    void onClickUpload() {
        // The upload target's bean is resolved with the share flag true only in the share
        // category.
        uploadTypeDialog.showForUploadPath(filePresenter.getBeanByPath(currentPath, fileType == "share"));
    }

    @OnClick(R.id.head)
    public void onClick() {
        // Non-wr701l accounts with role 0 open AdminActivity; every other account opens
        // AccountActivity.
        if (!AccountManager.getInstance().isWr701l()) {
            if (AccountManager.getInstance().getAccount().getRole() == 0) {
                startActivity(new Intent(this, AdminActivity.class));
            } else {
                startActivity(new Intent(this, AccountActivity.class));
            }
        } else {
            startActivity(new Intent(this, AccountActivity.class));
        }
    }

    /**
     * 点击切换我的文件
     */
    @OnClick(R.id.my_files)
    void onClickMyFiles() {
        switchToAllFiles(true);
        adapter.clearSelection();
    }

    /**
     * 点击切换企业空间
     */
    @OnClick(R.id.enterprise_space)
    public void onClickEnterpriseSpace() {
        adapter.clearSelection();
        startActivity(new Intent(this, EnterpriseSpaceActivity.class));
    }

    /**
     * 点击其它分享
     */
    @OnClick(R.id.share_area)
    void onClickShareArea() {
        adapter.clearSelection();
        // Non-wr701l accounts open the separate ShareFilesActivity. wr701l accounts switch this
        // same screen to the share category at the root, with a reload.
        if (!AccountManager.getInstance().isWr701l()) {
            startActivity(new Intent(this, ShareFilesActivity.class));
        } else {
            switchToShare(true);
        }
    }

    /**
     * 打开通知中心
     */
    @OnClick(R.id.rl_notice)
    void onClickNews() {
        // Only the wr701l branch hides the notice badge before leaving; the other branch leaves it
        // as it was.
        if (!AccountManager.getInstance().isWr701l()) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else {
            noticeBadge.hide();
            startActivity(new Intent(this, NewsActivity.class));
        }
    }


    /**
     * 打开任务列表
     */
    @OnClick(R.id.file_transmission_list)
    void onClickTaskList() {
        startActivity(new Intent(this, TransferFilesActivity.class));
    }

    /**
     * 打开分享列表
     */
    @OnClick(R.id.link_list)
    void onClickLinkList() {
        startActivity(new Intent(this, ShareLinkActivity.class));
    }

    @OnClick(R.id.camera)
    void onClickCamera() {
    }


    /**
     * 日志监测系统
     */
    @OnClick(R.id.rl_daily_report)
    void onClickDailyReport() {
        startActivity(new Intent(this, DailyReportActivity.class));
    }

    /**
     * 设置
     */
    @OnClick(R.id.rl_setting)
    void onClickSetting() {
        // The settings red mark is hidden on tap, before the settings screen opens, and stays
        // hidden until noticeEvent or a drawer refresh sets it again.
        setting.setRedVisibility(View.GONE);
        startActivity(new Intent(this, SettingActivity.class));
    }


    @Override
    public void onClickFileType(String type) {

        // Choosing the category that is already shown does nothing.
        if (fileType == type) {
            return;
        }
        // Any change of category restarts at the root with an empty list and loads with filtering
        // on. The request uses type directly, so it does not depend on fileType being updated
        // afterwards.
        currentPath = rootPath;
        adapter.setFileCategory(type);
        adapter.clearFiles();
        fileFilterController.clear();
        filePresenter.loadFolderContents(type, true, 0, currentPath, sortType, sortDescending);
        fileType = type;
        menuPopup.updateForCategory(type);
        if (type == "all") {
            menu.setVisibility(View.VISIBLE);
            search2.setVisibility(View.INVISIBLE);
        } else {
            menu.setVisibility(View.GONE);
            search2.setVisibility(View.VISIBLE);
        }
        // Types not listed leave the title text as it was.
        switch (type) {
            case "all":
                title.setText(R.string.all);
                break;
            case "doc":
                title.setText(R.string.doc);
                break;
            case "music":
                title.setText(R.string.music);
                break;
            case "video":
                title.setText(R.string.video);
                break;
            case "image":
                title.setText(R.string.album);
                break;
            default:

                break;
        }
        pathView.setPath(rootPath);
    }

    @OnClick(R.id.fl_more)
    void onClickMore() {
        moreBtnPopup.toggleAt(flMore);
    }


    @OnClick(R.id.fl_download)
    void onClickDownlaod() {
        filePresenter.downloadFiles(adapter.getSelectedFiles());
    }

    /**
     * 重命名
     */
    @OnClick(R.id.fl_rename)
    void onClickRename() {
        // Opens CreateFolderActivity in "rename" mode, carrying the first selected file's name;
        // the new name comes back under RENAME_REQUEST.
        if (adapter.getSelectedFilesLimited().size() <= 1) {
            Intent intent = new Intent(this, CreateFolderActivity.class);
            intent.putExtra("oldname", adapter.getSelectedFilesLimited().get(0).getFileName());
            intent.putExtra("title", "rename");
            startActivityForResult(intent, RENAME_REQUEST);
        }
    }

    /**
     * 删除多个文件
     */
    @OnClick(R.id.fl_delete)
    void onDeleteFiles() {
        // If hasPermission rejects the selection, only a toast is shown. Otherwise deletion waits
        // for the confirm dialog's positive button, and the outcome returns through requestResult,
        // where code 10 marks success.
        if (!filePresenter.hasPermission(adapter.getSelectedFilesLimited())) {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 1000));
        } else {
            DialogHelper.showConfirmDialog(context, context.getString(R.string.confirm_delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    DialogHelper.showMessageDialog(context, "");
                                    filePresenter.deleteFiles(adapter.getSelectedFilesLimited());
                                    showSelectLimitTip();
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
            );
        }
    }


    @OnClick(R.id.fl_share)
    void onClickShareFolder() {

        // Sharing is refused in the share category, in type categories, and when more than one
        // file is selected. wr701l accounts also require a root-level item of fileType 0 or 14.
        // The chosen bean, its shared flag and whether its shareType is 1 or 2 are passed to
        // SetShareMemberAndAuthActivity, whose result returns under SHARE_FOLDER.
        if (fileType == "share") {
            ToastUtils.showToast(R.string.share_area_can_not_share);
        } else {
            if (fileType != "all") {
                ToastUtils.showToast(R.string.my_files_all_page_can_share);
            } else {
                if (adapter.getSelectedFilesLimited().size() > 1) {
                    ToastUtils.showToast(R.string.mutile_files_can_not_share);
                } else {
                    if (AccountManager.getInstance().isWr701l()) {
                        if (!filePresenter.isRootPath(adapter.getSelectedFilesLimited().get(0).getServerPath())) {
                            ToastUtils.showToast(R.string.just_support_root_folder_to_share);
                            return;
                        }
                        int filetype = adapter.getSelectedFilesLimited().get(0).getFileType();
                        if (filetype != 0 && filetype != 14) {
                            ToastUtils.showToast(R.string.file_can_not_share);
                            return;
                        }
                    }
                    CloudFileBean cloudFileBean = adapter.getSelectedFilesLimited().get(0);
                    boolean haveUnableViewAuth = false;
                    if (cloudFileBean.getShareType() == 1 || cloudFileBean.getShareType() == 2) {
                        haveUnableViewAuth = true;
                    }
                    Intent intent = new Intent(this, SetShareMemberAndAuthActivity.class);
                    intent.putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, cloudFileBean);
                    intent.putExtra(MemberInfoActivity.IS_SHARE, cloudFileBean.isShared());
                    intent.putExtra(SetShareMemberAndAuthActivity.HAVE_UNABLE_VIEW_AUTH, haveUnableViewAuth);
                    startActivityForResult(intent, SHARE_FOLDER);
                }
            }
        }
    }


    @Override
    public void onClickMove() {
        // If hasPermission rejects the selection, a toast is shown. If the selection contains a
        // shared folder, the user confirms first. In both remaining paths, the presenter then
        // picks the move destination for the current category.
        if (!filePresenter.hasPermission(adapter.getSelectedFilesLimited())) {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 2000));
        } else if (filePresenter.containsShareFolder(adapter.getSelectedFilesLimited())) {
            new ConfirmDialog.ConfirmDialogBuilder(context)
                    .setMessage(getString(R.string.move_share_folder_tip))
                    .setPositiveButton(getString(R.string.continue_move), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            filePresenter.selectMoveDestination(fileType);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        } else {
            filePresenter.selectMoveDestination(fileType);
        }
    }

    @Override
    public void onClickCopy() {
        filePresenter.selectCopyDestination();
    }

    @Override
    public void onClickFileDuplicated(CloudFileBean cloudFileBean, int actionType, int choice, boolean useForAll) {

        // choice -2 only decides whether the duplicate dialog offers the replace option.
        if (choice == -2) {
            filesDuplicatedDialog.setReplaceVisible(filePresenter.checkDuplicatePermission(cloudFileBean, useForAll));
        } else {
            // With useForAll, the choice is marked on every remaining duplicate. While unresolved
            // duplicates remain, the choice is forwarded to the presenter and the method stops here.
            if (useForAll) {
                filePresenter.markDuplicateFlagsUpTo(cloudFileBean, choice);
                if (!filePresenter.allDuplicatesResolved()) {
                    DialogHelper.showMessageDialog(context, "");
                    filePresenter.onDuplicateChoice(actionType);
                    return;
                }
            }

            boolean duplicates = filePresenter.markDuplicateFlag(cloudFileBean, choice);
            if (duplicates) {
                if (!filePresenter.allDuplicatesResolved()) {
                    DialogHelper.showMessageDialog(context, "");
                    filePresenter.onDuplicateChoice(actionType);
                }
            } else {
                // No duplicate was marked but some are still unresolved. actionType 2 requests
                // result 32, and any other value requests 31. requestResultFilesDuplicated turns
                // these into dialog modes 2 and 3.
                if (!filePresenter.allDuplicatesResolved()) {
                    if (actionType == 2) {
                        DialogHelper.dismissLoading();
                        filePresenter.requestDuplicateResult(this, 32);

                    } else {
                        DialogHelper.dismissLoading();
                        filePresenter.requestDuplicateResult(this, 31);
                    }
                }
            }
        }
    }

    @Override
    public void onClickShare(ShareLinkBean bean) {

    }

    @Override
    public void onClickDeleteLink(final ShareLinkBean link) {
        // Deletion starts only on the positive button. The loading dialog shown there has no
        // timeout and stays up until deleteResult dismisses it.
        DialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_link), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        DialogHelper.showLoading(HomeActivity.this, "", 0L);
                        shareLinkPresenter.deleteShareLink(link);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showShareInfo(ShareLinkBean bean) {
        // A null bean means the link info could not be read, which is reported with a toast.
        if (bean != null) {
            shareInfoDialog.showLink(bean);
        } else {
            ToastUtils.showToast(R.string.cant_get_share_link_info);
        }
    }

    @Override
    public void loadShareLinkList(List<ShareLinkBean> shareLinkBeans, int total) {

    }

    @Override
    public void resetListView(boolean autoLoad) {

    }

    @Override
    public void loadShareLinkListFail(int errorCode) {

    }

    @Override
    public void deleteResult(int result) {
        // Result 0 marks the first selected file as no longer linked and leaves selection mode;
        // any other value only shows a toast.
        if (isFinishing()) {
            return;
        }
        DialogHelper.dismissLoading();
        if (result == 0) {
            adapter.setLinkState(adapter.getSelectedFilesLimited().get(0), false);
            clearSelection();
        } else {
            ToastUtils.showToast(R.string.delete_link_fail);
        }
    }

    @Override
    public void requestResultFilesDuplicated(int requestType, CloudFileBean existFile, final CloudFileBean targetFile, boolean canReplace, int remainingCount) {

        // Only types 31 and 32 open the duplicate dialog, in modes 3 and 2. Any other type is
        // ignored, and a loading dialog already showing stays up.
        switch (requestType) {
            case 31:
                DialogHelper.dismissLoading();
                filesDuplicatedDialog.presentDuplicate(existFile, targetFile, canReplace, 3, remainingCount);
                break;
            case 32:
                DialogHelper.dismissLoading();
                filesDuplicatedDialog.presentDuplicate(existFile, targetFile, canReplace, 2, remainingCount);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClickShareLink() {
        // Acts on the first selected file. updateSelectionBar passes countSelected() == 1 into the
        // menu's share-link state.
        filePresenter.openCreateShareLink(adapter.getSelectedFilesLimited().get(0));
    }

    @Override
    public void onClickInfo() {
        Logger.debug("info:" + adapter.getSelectedFilesLimited().get(0).getServerPath());
        Intent intent = new Intent(this, FileInfoActivity.class);
        intent.putExtra(FileInfoActivity.FILE, adapter.getSelectedFilesLimited().get(0));
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is not a file row, so positions are shifted by one: position 3 maps to
        // adapter item 2. Positions past the adapter's count are ignored.
        if (position != 0 && (position - 1) < adapter.getCount()) {
            CloudFileBean cloudFileBean = adapter.getFile(position - 1);
            // While anything is selected, a tap toggles selection instead of opening the item. The
            // root entry, or an item with an empty path, cannot be toggled.
            if (adapter.getSelectedFilesLimited().size() > 0) {
                if (cloudFileBean.getServerPath().equals("/") || TextUtils.isEmpty(cloudFileBean.getServerPath())) {
                    ToastUtils.showToast(R.string.cant_operate_file);
                } else {
                    adapter.toggleSelect(cloudFileBean);
                    updateSelectionState();
                }
            } else { //没有选中状态，正常打开文件
                filePresenter.openItem(cloudFileBean, adapter, fileType, sortType, sortDescending);
            }
            updateMenuVisibility();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true for every long press, including position 0, so the item click listener does
        // not also fire.
        if (position != 0 && (position - 1) < adapter.getCount()) {
            Intent intent = new Intent(this, FileInfoActivity.class);
            intent.putExtra(FileInfoActivity.FILE, adapter.getFile(position - 1));
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void loadingView(String titleStr, String currentPathStr) {
        // Called as the presenter enters a folder: the path and breadcrumb advance and the old
        // rows are cleared, unless the activity is finishing.
        if (!isFinishing()) {
            currentPath = currentPathStr;
            adapter.clearFiles();
            fileFilterController.clear();
            pathView.addNextDir(titleStr);
            clearSelection();
        }
    }


    @Override
    public void onItemPathClick(int position, String path) {
        // The breadcrumb already shows the clicked path. This leaves selection mode and reloads
        // that folder unfiltered from offset 0.
        clearSelection();
        currentPath = path;
        adapter.clearFiles();
        fileFilterController.clear();
        filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
    }

    @Override
    public void createFolderSuccess(CloudFileBean folder) {
        resetView(false);
        filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
    }


    @Override
    public void requestInBatchResult(int resultCode, int notAuthCount) {
        DialogHelper.dismissLoading();
        // Only code 2221 is reported, with the number of files that lack rights; other codes just
        // close the loading dialog.
        if (resultCode == 2221) {
            ToastUtils.showToast(String.format(getString(R.string.not_have_auth_files_count), notAuthCount));
        }
    }

    /***
     * 处理所有Filepresenter内部逻辑的回调
     *
     * @param resultCode 标志分类
     */
    @Override
    public void requestResult(int resultCode) {
        if (isFinishing()) {
            return;
        }
        DialogHelper.dismissLoading();
        // Codes 10 and 12 share one flow. Rows in the selection are removed before the selection
        // is cleared, because the removal reads it. If that empties the list, page 0 is reloaded;
        // otherwise listView.c() is called instead.
        switch (resultCode) {
            case 1:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 1000));
                break;
            case 3:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 2000));
                break;
            case 10: // 删除成功
                resetView(true);
                listView.setAutoLoad(true);
                adapter.removeFiles(adapter.getSelectedFilesLimited());
                adapter.clearSelection();
                clearSelection();
                ToastUtils.showToast(R.string.delete_file_success);
                if (adapter.getCount() == 0) {
                    fileFilterController.clear();
                    filePresenter.loadFolderContents(fileType, isTypeFiltered(), 0, currentPath, sortType, sortDescending);
                } else {
                    listView.c();
                }
                break;
            case 12: // 移动成功
                resetView(true);
                listView.setAutoLoad(true);
                adapter.removeFiles(adapter.getSelectedFilesLimited());
                adapter.clearSelection();
                clearSelection();
                ToastUtils.showToast(R.string.move_file_success);
                if (adapter.getCount() == 0) {
                    fileFilterController.clear();
                    filePresenter.loadFolderContents(fileType, isTypeFiltered(), 0, currentPath, sortType, sortDescending);
                } else {
                    listView.c();
                }
                break;
            case 14: // 复制成功
                ToastUtils.showToast(R.string.copy_success);
                adapter.clearSelection();
                clearSelection();
                break;
            case 15:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 3000));
                break;
            case 16: // 重命名成功
                adapter.renameSelected(newName);
                adapter.clearSelection();
                clearSelection();
                break;
            case 17:
                ToastUtils.showToast(R.string.add_download_queue);
                clearSelection();
                break;
            case 19:
                // Code 19 marks the first selected file as unshared and leaves selection mode.
                adapter.markUnshared(adapter.getSelectedFilesLimited().get(0));
                clearSelection();
                break;
            // Code 21 is accepted with no action beyond the loading dialog already being
            // dismissed.
            case 21:
                break;
            case 22: //分享失败
                ToastUtils.showToast(R.string.create_share_fail);
                break;
            case 23:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 5000));
                break;
            case 33:
                ToastUtils.showToast(R.string.to_path_equls_from_path);
                break;
            case 2217:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, resultCode));
                break;
            default:
                // Any code not listed is treated as an error. With an empty list, the filter
                // controller shows the message with a retry that reloads unfiltered; otherwise a
                // toast is shown.
                resetView(false);
                String errorMsg = ErrorMessages.getErrorMessage(HomeActivity.this, resultCode);
                if (adapter.getCount() == 0) {
                    fileFilterController.bindListener(errorMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fileFilterController.clear();
                            filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
                        }
                    });
                } else {
                    ToastUtils.showToast(errorMsg);
                }
                break;
        }
    }


    @Override
    public void loadFileList(List<CloudFileBean> files, int offset, int totalCount) {
        if (isFinishing()) {
            return;
        }
        DialogHelper.dismissLoading();

        // Offset 0 replaces the rows and posts the scroll, so it runs after the new rows reach the
        // list; any other offset appends.
        if (offset == 0) {
            adapter.clearFiles();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToTop();
                }
            });
            adapter.setFiles(files);
        } else {
            adapter.appendFiles(files);
        }
        // An empty result lets the filter controller show its empty state, told whether this is
        // the root, with a retry that reloads.
        if (adapter.getCount() == 0) {
            fileFilterController.applyFilter(currentPath.equals("/"), fileType, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadFileList(v);
                }
            });
        }

        //分享区根目录下不显示选择框
        if (fileType.equals("share") && currentPath.equals("/")) {
            adapter.setCheckBoxVisible(false);
        } else {
            adapter.setCheckBoxVisible(true);
        }

        // More data exists while the total exceeds the rows held: total 50 with 20 rows gives
        // true, and 50 with 50 gives false. Both the list and the presenter are told.
        resetView(totalCount > adapter.getCount());
        filePresenter.setHasMore(totalCount > adapter.getCount());
        updateMenuVisibility();
        updateSelectionState();
        refreshPersonalMenu();
    }

    /**
     * For non-wr701l accounts, the menu is refreshed against a bean for currentPath with shareType
     * 4 and fileType 0, always in the "all" category, whatever fileType is.
     */
    private void refreshPersonalMenu() {
        if (AccountManager.getInstance().isNotWr701l()) {
            CloudFileBean menuBean = new CloudFileBean();
            menuBean.setServerPath(currentPath);
            menuBean.setShareType(4);
            menuBean.setFileType(0);
            menuPopup.updateForCategoryAndFile("all", menuBean);
        }
    }

    final void scrollToTop() {
        listView.setSelection(0);
    }


    void reloadFileList(View view) {
        filePresenter.loadFolderContents(fileType, isTypeFiltered(), 0, currentPath, sortType, sortDescending);
    }

    private void updateMenuVisibility() {
        // At the share root only search remains. In the type categories upload and search show,
        // but not the menu. Everywhere else the menu and upload show and search is hidden.
        if (fileType.equals("share") && isRootPath()) {
            upload.setVisibility(View.INVISIBLE);
            menu.setVisibility(View.INVISIBLE);
            search2.setVisibility(View.VISIBLE);
        } else if (fileType.equals("image") || fileType.equals("video")
                || fileType.equals("music") ||
                fileType.equals("doc")) { //点击视频，音频等类型，不能操作

            upload.setVisibility(View.VISIBLE);
            menu.setVisibility(View.INVISIBLE);
            search2.setVisibility(View.VISIBLE);
        } else {
            menu.setVisibility(View.VISIBLE);
            search2.setVisibility(View.INVISIBLE);
            upload.setVisibility(View.VISIBLE);
        }
    }

    private boolean isRootPath() {
        // Reads the breadcrumb rather than currentPath; an empty path also counts as the root.
        return (pathView.getPath().equals("/") || TextUtils.isEmpty(pathView.getPath()));
    }

    @Override
    public void loadFileError(int error) {
        DialogHelper.dismissLoading();
        final String errorMsg = ErrorMessages.getErrorMessage(HomeActivity.this, error);
        // Same split as the default case in requestResult: with no rows, the error goes to the
        // filter controller with a retry; otherwise a toast is shown.
        if (adapter.getCount() == 0) {
            fileFilterController.bindListener(errorMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    fileFilterController.clear();
                    filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
                }
            });
        } else {
            ToastUtils.showToast(errorMsg);
            // With rows already present, the error text is passed to listView.a with -1, and
            // auto-loading is turned off.
            if (listView != null) {
                listView.a();
                listView.b();
                listView.setAutoLoad(false);
                listView.a(ErrorMessages.getErrorMessage(context, error), -1);
            }
        }
    }

    /**
     * Message codes for handler: 1 turns auto-load on and 0 turns it off, chosen in resetView.
     */
    private final int msgAutoLoad = 1;
    private final int msgNoAutoLoad = 0;

    /**
     * Created with no Looper argument on the thread that builds the activity, so resetView calls
     * apply their list changes later on that thread. The null check covers messages that arrive
     * after unbind.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listView != null) {
                listView.a();
                listView.b();
                listView.setAutoLoad((msg.what == msgAutoLoad));
            }
        }
    };

    @Override
    public void resetView(boolean hasMoreData) {
        handler.sendEmptyMessage(hasMoreData ? msgAutoLoad : msgNoAutoLoad);
    }

    @Override
    public void showOrderDialog() {
        // The menu popup is closed first, so the order dialog does not open on top of it.
        menuPopup.dismiss();
        orderDialog.show();
    }

    @Override
    public void hiddenMaskView() {
        title.setCompoundDrawables(triangleDown, null, null, null);
        maskView.setVisibility(View.GONE);
    }


    /**
     * Back steps out one level at a time: first the selection, then an open drawer, then one
     * breadcrumb level with a reload, and only at the root does the presenter handle it.
     */
    @Override
    public void onBackPressed() {
        if (adapter.countSelected() > 0) {
            clearSelection();
        } else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (pathView.goBack()) {
            adapter.clearFiles();
            fileFilterController.clear();
            currentPath = pathView.getPath();
            filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
        } else {
            filePresenter.handleBackPressed();
        }
    }

    /***
     * 根据事件类型显示红点提示
     */
    @Override
    public void noticeEvent(int resultCode) {
        // Only codes 1 and 2 change anything. Both show the drawer dot, and code 1 also marks the
        // settings entry.
        if (resultCode == 2) {
            dotRed.setVisibility(View.VISIBLE);
            noticeBadge.setText("new");
            noticeBadge.hide();
        } else if (resultCode == 1) {
            dotRed.setVisibility(View.VISIBLE);
            setting.setRedVisibility(View.VISIBLE);
        }
    }

    private void updateSelectionState() {
        // With 0 selected, selection mode ends. With every row selected, it goes through
        // updateSelectionBar(true); otherwise the bar shows a partial count.
        final int count = adapter.countSelected();
        if (count == 0) {
            clearSelection();
        } else if (count == adapter.getCount()) {
            updateSelectionBar(true);
        } else {
            updateSelectionBar(false);
        }

    }

    private void clearSelection() {
        setOperateBarVisible(false);
        adapter.clearSelection();
    }

    /**
     * With selectAllFiles, the adapter is told to select everything, and its answer sets the
     * label. With all 5 selected, the label reads select_nothing and the count reads 5.
     */
    private void updateSelectionBar(boolean selectAllFiles) {
        setOperateBarVisible(true);
        boolean allSelected = selectAllFiles;
        if (selectAllFiles) {
            allSelected = adapter.selectAllFiles();
        }
        selectAll.setText(allSelected ? R.string.select_nothing : R.string.select_all);
        selectNum.setText(adapter.countSelected() + "");
        boolean isLink = true;
        if (adapter.countSelected() > 0) {
            // The flag passed to the share-link state is true when nothing is selected or when the
            // first selected file is not a link.
            isLink = !adapter.getSelectedFilesLimited().get(0).isLink();
        }

        flShare.setClickable(true);
        ivShareTogether.setClickable(true);
        flDelete.setClickable(true);
        ivDelete.setClickable(true);
        moreBtnPopup.updateMoveState(true);
        moreBtnPopup.updateCopyState(true);
        moreBtnPopup.updateShareLinkState(adapter.countSelected() == 1, isLink);
        //只选中一个文件或者目录：
        boolean isRenameEnable = adapter.countSelected() == 1;
        ivRename.setClickable(isRenameEnable);
        moreBtnPopup.updateInfoState(adapter.countSelected() == 1);
        setDownloadClickable(true);
        // Download is disabled as soon as any selected file has fileType 0 or 14.
        for (CloudFileBean cloudFileBean : adapter.getSelectedFilesLimited()) {
            if (cloudFileBean.getFileType() == 0
                    || cloudFileBean.getFileType() == 14) {
                setDownloadClickable(false);
                break;
            }
        }
    }

    private void setDownloadClickable(boolean clickable) {
        ivDownload.setClickable(clickable);
    }


    private void setOperateBarVisible(boolean visible) {
        // Only the top bar's visibility is checked, and both bars change together, so the
        // animations play once per transition rather than on every selection update.
        if (visible) {
            if (llOpeateBarTop.getVisibility() != View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.VISIBLE);
                llOpeateBarBottom.setVisibility(View.VISIBLE);
                llOpeateBarTop.startAnimation(barTopIn);
                llOpeateBarBottom.startAnimation(barBottomIn);
            }
        } else {
            if (llOpeateBarTop.getVisibility() == View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.INVISIBLE);
                llOpeateBarBottom.setVisibility(View.INVISIBLE);
                llOpeateBarTop.startAnimation(barTopOut);
                llOpeateBarBottom.startAnimation(barBottomOut);
            }
        }

    }


    /**
     * 处理每个子activity事件返回
     *
     * @param requestCode
     * @param data
     */
    private void handleActivityResult(int requestCode, Intent data) {
        // Runs only for RESULT_OK results forwarded by onActivityResult; each branch reads its own
        // extras from data.
        switch (requestCode) {
            case CREATE_FOLDER_REQUEST:
                DialogHelper.showMessageDialog(context, "");
                newFolderName = data.getStringExtra("name");
                filePresenter.createFolder(newFolderName, currentPath, fileType);
                break;
            case RENAME_REQUEST:
                newName = data.getStringExtra("name");
                CloudFileBean cloudFileBean = adapter.getSelectedFilesLimited().get(0);
                // An unchanged name skips the request and simply leaves selection mode.
                if (!cloudFileBean.getFileName().equals(newName)) {
                    DialogHelper.showMessageDialog(context, "");
                    filePresenter.renameFile(cloudFileBean, newName);
                } else {
                    adapter.clearSelection();
                    clearSelection();
                }
                break;
            case MOVE_REQUEST:  //移动文件
                DialogHelper.showMessageDialog(context, "");
                // The destination folder arrives as the select_folder parcelable and goes, with
                // the selection, to prepareDuplicatedMove.
                CloudFileBean cloudFileBean1 = data.getParcelableExtra("select_folder");
                filePresenter.prepareDuplicatedMove(adapter.getSelectedFilesLimited(), cloudFileBean1);
                showSelectLimitTip();
                break;
            case COPY_REQUEST: //复制文件
                CloudFileBean cloudFileBean2 = data.getParcelableExtra("select_folder");
                // Copy checks read permission on the destination folder before starting; without
                // it, only a toast is shown.
                if (filePresenter.hasReadPermission(cloudFileBean2)) {
                    DialogHelper.showMessageDialog(context, "");
                    filePresenter.prepareDuplicatedCopy(adapter.getSelectedFilesLimited(), cloudFileBean2);
                    showSelectLimitTip();
                } else {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 6000));
                }
                break;
            case SHARE_FOLDER:
                DialogHelper.dismissLoading();
                // A missing extra counts as -1, which ends in the failure toast. 0 reloads the
                // folder, and the cancel code marks the first selected file unshared.
                int shareResult = data.getIntExtra(MemberInfoActivity.SHARE_RESULT, -1);
                if (shareResult == 0) {
                    clearSelection();
                    ToastUtils.showToast(R.string.share_success);
                    filePresenter.loadFolderContents(fileType, isTypeFiltered(), 0, currentPath, sortType, sortDescending);
                } else if (shareResult == SetShareMemberAndAuthActivity.CANCEL_SHARE_RESULT) {
                    adapter.markUnshared(adapter.getSelectedFilesLimited().get(0));
                    clearSelection();
                    ToastUtils.showToast(R.string.cancel_share_success);
                } else {
                    ToastUtils.showToast(R.string.share_fail);
                }
                break;
            case MODIFY_SHARE_FOLDER:
                DialogHelper.dismissLoading();
                int modifyShareResult = data.getIntExtra(MemberInfoActivity.SHARE_RESULT, -1);
                if (modifyShareResult == 0) {
                    adapter.markShared(adapter.getSelectedFilesLimited().get(0));
                    clearSelection();
                    ToastUtils.showToast(R.string.modify_share_success);
                } else {
                    ToastUtils.showToast(R.string.modify_share_fail);
                }
                break;
            case 4001:
                filePresenter.loadFolderContents(fileType, isTypeFiltered(), 0, currentPath, sortType, sortDescending);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClickOrderTypeListener(int which) {
        DialogHelper.showLoading(context, "", 500L);
        // Dialog positions map as follows: 0 name descending, 1 name ascending, 2 size ascending,
        // 3 size descending, 4 time ascending, 5 time descending. An unknown position keeps the
        // previous sort but still reloads.
        switch (which) {
            case 0:
                sortType = "name";
                sortDescending = true;
                break;
            case 1:
                sortType = "name";
                sortDescending = false;
                break;
            case 2:
                sortType = "size";
                sortDescending = false;
                break;
            case 3:
                sortType = "size";
                sortDescending = true;
                break;
            case 4:
                sortType = "time";
                sortDescending = false;
                break;
            case 5:
                sortType = "time";
                sortDescending = true;
                break;
            default:
                break;
        }
        filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
    }

    private boolean isTypeFiltered() {
        // True for the four type categories; "all" and "share" report false.
        return fileType.equals("doc") || fileType.equals("music")
                || fileType.equals("video") || fileType.equals("image");
    }

    private void showSelectLimitTip() {
        // Shows the file_limit toast for 3000 ms when more than 100 files are selected.
        if (adapter.countSelected() > 100) {
            ToastUtils.makeToast(R.string.file_limit, 3000);
        }
    }

    /**
     * With resetPath, the view returns to the root and reloads; onCreate passes false because it
     * loads the folder itself. The title stays clickable with a down arrow, so the type popup can
     * open.
     */
    private void switchToAllFiles(boolean resetPath) {
        fileType = "all";
        if (resetPath) {
            currentPath = "/";
            pathView.setPath(currentPath);
            adapter.clearFiles();
            fileFilterController.clear();
            filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
        }
        drawerLayout.closeDrawers();
        title.setCompoundDrawables(triangleDown, null, null, null);
        title.setClickable(true);
        title.setText(R.string.all);
        adapter.setFileCategory(fileType);
        menuPopup.updateForCategory(fileType);
        menu.setVisibility(View.VISIBLE);
        search2.setVisibility(View.INVISIBLE);
        clearSelection();
        updateMenuVisibility();
    }

    /**
     * Works like switchToAllFiles, but the title loses its arrow and its clickability, so the type
     * popup cannot open in the share category.
     */
    private void switchToShare(boolean resetPath) {
        fileType = "share";
        drawerLayout.closeDrawers();
        title.setCompoundDrawables(null, null, null, null);
        title.setClickable(false);
        title.setText(R.string.other_share);
        if (resetPath) {
            currentPath = "/";
            pathView.setPath(currentPath);
            adapter.clearFiles();
            fileFilterController.clear();
            filePresenter.loadFolderContents(fileType, false, 0, currentPath, sortType, sortDescending);
        }

        adapter.setFileCategory(fileType);
        menuPopup.updateForCategory(fileType);
        menu.setVisibility(View.VISIBLE);
        search2.setVisibility(View.INVISIBLE);
        clearSelection();
        updateMenuVisibility();
    }
}
