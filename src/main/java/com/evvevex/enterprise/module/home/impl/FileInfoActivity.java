/*
 * Shows the details of one cloud file, taken from the launching Intent's FILE extra or from a
 * sticky CloudFileBean event, together with, depending on account and share type, the members it
 * is shared with, grouped by permission. Each file received goes through refreshInfo. refreshInfo
 * fills the fixed fields in populateViews and may then request members in loadShareMembers.
 * Results are converted to AccountMemberBean lists, stored on cloudFile and rendered by
 * showMemberNames. cloudFile is the one piece of state these methods share, and they rely on
 * refreshInfo's null check.
 */
package com.evvevex.enterprise.module.home.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.shareAuthMgr.impl.ShareAuthRequester;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.BreakTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileInfoActivity extends BaseActivity {
    /**
     * The fields are package-private rather than private because FileInfoActivity$$ViewBinder
     * assigns them directly. They stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.file_icon)
    SimpleDraweeView fileIcon;
    @Bind(R.id.file_name)
    BreakTextView fileName;
    @Bind(R.id.file_type)
    TextView fileType;
    @Bind(R.id.file_size)
    TextView fileSize;
    @Bind(R.id.file_user)
    TextView fileUser;
    @Bind(R.id.create_time)
    TextView createTime;
    @Bind(R.id.update_time)
    TextView updateTime;
    @Bind(R.id.file_path)
    BreakTextView filePath;
    @Bind(R.id.share_staff_name)
    TextView shareStaffName;
    @Bind(R.id.ll_share_name)
    LinearLayout llShareName;
    @Bind(R.id.file_create)
    TextView fileCreate;
    @Bind(R.id.ll_file_create)
    LinearLayout llFileCreate;
    @Bind(R.id.ll_size)
    LinearLayout llSize;
    @Bind(R.id.file_type_tag)
    TextView fileTypeTag;
    @Bind(R.id.enable_edit)
    TextView enableEdit;
    @Bind(R.id.enable_edit_name)
    TextView enableEditName;
    @Bind(R.id.enable_upload)
    TextView enableUpload;
    @Bind(R.id.enable_upload_name)
    TextView enableUploadName;
    @Bind(R.id.enable_view)
    TextView enableView;
    @Bind(R.id.enable_view_name)
    TextView enableViewName;
    @Bind(R.id.ll_share_name_right)
    LinearLayout llShareNameRight;
    @Bind(R.id.unable_view)
    TextView unableView;
    @Bind(R.id.unable_view_name)
    TextView unableViewName;
    @Bind(R.id.share_time)
    TextView shareTime;
    @Bind(R.id.layout_share_time)
    LinearLayout layoutShareTime;
    @Bind(R.id.share_link_url)
    TextView shareLinkUrl;
    @Bind(R.id.layout_share_link)
    LinearLayout layoutShareLink;

    public static String FILE = "file";
    private ShareAuthRequester shareAuthService;
    /**
     * The file currently shown. The initial empty bean is replaced in onCreate by the Intent
     * extra, which may be null, and later by each event. Member lists fetched from the server are
     * written back onto it.
     */
    private CloudFileBean cloudFile = new CloudFileBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_info);
        cloudFile = getIntent().getParcelableExtra(FILE);
        ButterKnife.bind(this);
        shareAuthService = new ShareAuthRequester();
        // Registration comes after setContentView, the bind and the read of the extra. With sticky
        // = true, a previously posted CloudFileBean can be delivered to receiveFile during this
        // call, which writes views and replaces the Intent's file; refreshInfo below then runs a
        // second time with the event's file.
        EventBus.getDefault().register(this);
        title.setText(R.string.file_info);
        btnRight.setVisibility(View.INVISIBLE);
        // shareStaffName stays hidden; member names are shown through the permission rows that
        // showMemberNames fills.
        llShareNameRight.setVisibility(View.VISIBLE);
        shareStaffName.setVisibility(View.GONE);
        if (cloudFile != null)
            com.c.a.e_2.b("path:" + cloudFile.getServerPath());
        refreshInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering CloudFileBean events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes views. Each posted CloudFileBean, including a
     * sticky one present at registration, replaces the shown file and redraws it, possibly
     * starting a new member request.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void receiveFile(CloudFileBean file) {
        this.cloudFile = file;
        refreshInfo();
    }

    @OnClick({R.id.btn_back})
    void onClickBack() {
        finish();
    }

    /**
     * Does nothing while cloudFile is null. Otherwise it always fills the fields. The member
     * request is skipped when isWr701l is true and is started for every share type except 4. For
     * example, shareType 4 only fills the fields, while shareType 3 also enters loadShareMembers.
     */
    private void refreshInfo() {
        if (cloudFile == null)
            return;
        populateViews();
        if (AccountManager.getInstance().isWr701l())
            return;
        else if (cloudFile.getShareType() != 4)
            loadShareMembers();
    }

    /**
     * Fills every field that needs no server call from cloudFile alone. Order matters for
     * fileIcon: the thumbnail or type icon is set first, then may be overridden by the
     * shared-folder icon and finally by the conference-mode icon, so the last matching rule wins.
     */
    private void populateViews() {
        // Sets the type label and whether the size row shows. Types 0 and 14 hide the size, the
        // other listed types show it, and any other value leaves both label and row as they
        // already were.
        switch (cloudFile.getFileType()) {
            case 0:
                fileType.setText(R.string.folder);
                llSize.setVisibility(View.GONE);
                break;
            case 2:
                fileType.setText(R.string.audio);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 3:
                fileType.setText(R.string.video);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 4:
                fileType.setText(R.string.image);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 6:
                fileType.setText(R.string.doc);
                llSize.setVisibility(View.VISIBLE);
                break;
            case 14:
                fileType.setText(R.string.share_folder);
                llSize.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        fileSize.setText(FileSizeFormatter.format(cloudFile.getTotalSize()));
        // For share type 4, the owner shown is the signed-in account's user name and the creator
        // row is hidden. Other types show the owner and the sharer from the bean.
        if (cloudFile.getShareType() == 4) {
            fileUser.setText(AccountManager.getInstance().getAccount().getUserName());
            llFileCreate.setVisibility(View.GONE);
        } else {
            String ownerName = cloudFile.getOwnerName();
            String name = cloudFile.getShareUser();
            // Empty or null names fall back to the admin string. For example, an empty ownerName
            // with a non-empty shareUser shows admin as owner and the sharer as creator.
            if (TextUtils.isEmpty(ownerName))
                ownerName = getString(R.string.admin);
            if (TextUtils.isEmpty(name))
                name = getString(R.string.admin);
            llFileCreate.setVisibility(View.VISIBLE);
            fileCreate.setText(name);
            fileUser.setText(ownerName);
        }
        createTime.setText(DateFormatter.format(getResources().getString(R.string.long_time_format), cloudFile.getCreateTime()));
        updateTime.setText(DateFormatter.format(getResources().getString(R.string.long_time_format), cloudFile.getUpdateTime()));

        fileName.setText(cloudFile.getFileName());
        String relativePathStr;
        // The path prefix depends on share type: 3 uses other_share, 1 and 2 use enterprise_space,
        // and anything else uses my_files. Only type 3 with a non-empty shareRelativePath appends
        // that path; every other case appends the server path.
        if (cloudFile.getShareType() == 3) {
            relativePathStr = getString(R.string.other_share);
        } else if (cloudFile.getShareType() == 1 || cloudFile.getShareType() == 2) {
            relativePathStr = getString(R.string.enterprise_space);
        } else {
            relativePathStr = getString(R.string.my_files);
        }
        if (cloudFile.getShareType() == 3 && !TextUtils.isEmpty(cloudFile.getShareRelativePath()))
            filePath.setText(relativePathStr + cloudFile.getShareRelativePath());
        else
            filePath.setText(relativePathStr + cloudFile.getServerPath());
        // Only type 4 files that report a thumbnail load an image through ImageLoaderWrapper.
        // Everything else gets a static icon chosen from the type and the file name.
        if (cloudFile.getFileType() == 4 && cloudFile.hasThumbnail())
            ImageLoaderWrapper.getInstance().displayLocalFile(fileIcon, cloudFile);
        else
            fileIcon.setImageResource(FileIcons.getLargeIconByType(cloudFile.getFileType(), cloudFile.getFileName()));
        // The member area is hidden unless the file is a child share file or of type 14. When it
        // qualifies, it is hidden again for isNotWr701l accounts; otherwise showMemberNames fills
        // it from the list already on the bean.
        if (!cloudFile.isChildShareFile() && cloudFile.getFileType() != 14)
            llShareName.setVisibility(View.GONE);
        else {
            llShareName.setVisibility(View.VISIBLE);
            if (AccountManager.getInstance().isNotWr701l())
                llShareName.setVisibility(View.GONE);
            else
                showMemberNames();
        }
        // These rules apply only to isNotWr701l accounts. Type 14 or 0 enterprise or department
        // folders get the shared-folder icon. Type 4 with a share time above 0 shows the
        // share-time row. Conference mode, checked last, overrides both earlier icons.
        if (AccountManager.getInstance().isNotWr701l()) {
            if ((cloudFile.getFileType() == 14 || cloudFile.getFileType() == 0)
                    && (cloudFile.isEnterprise() || cloudFile.isDepartment())) {
                fileIcon.setImageResource(R.drawable.ic_bd_folder_share);
            }
            if (cloudFile.getShareType() == 4 && cloudFile.getShareTime() > 0) {
                shareTime.setText(DateFormatter.format(getResources().getString(R.string.long_time_format), cloudFile.getShareTime()));
                layoutShareTime.setVisibility(View.VISIBLE);
            } else {
                layoutShareTime.setVisibility(View.GONE);
            }
            if (cloudFile.isConferenceMode()) {
                fileIcon.setImageResource(R.drawable.ic_conference_mode);
            }
        }
    }

    /**
     * Groups cloudFile's members by auth code: "a" goes to the edit row, "w" to upload, "r" to
     * view and "f" to unable-to-view, and other codes are ignored. Each name is followed by two
     * spaces. For members X(a), Y(a) and Z(r), the edit row shows "X  Y  " with count 2, the view
     * row shows "Z  " with count 1, and the upload and unable rows are hidden.
     */
    private void showMemberNames() {
        llShareName.setVisibility(View.VISIBLE);
        String aNames = "";
        String bNames = "";
        String cNames = "";
        String dNames = "";
        int aCount = 0;
        int bCount = 0;
        int cCount = 0;
        int dCount = 0;
        // The list must not be null, and each member's auth must be non-null, since equals is
        // called on it.
        for (AccountMemberBean memberBean : cloudFile.getShareUserAccountList()) {
            if (memberBean.getAuth().equals("a")) {
                aNames = aNames + memberBean.getName() + "  ";
                aCount += 1;
            } else if (memberBean.getAuth().equals("w")) {
                bNames = bNames + memberBean.getName() + "  ";
                bCount += 1;
            } else if (memberBean.getAuth().equals("r")) {
                cNames = cNames + memberBean.getName() + "  ";
                cCount += 1;
            } else if (memberBean.getAuth().equals("f")) {
                dNames = dNames + memberBean.getName() + "  ";
                dCount += 1;
            }
        }
        // A group counts as empty by its name string, not its count. A member with an empty name
        // still adds two spaces and keeps the row visible. Hidden count labels are reset to 0.
        if (TextUtils.isEmpty(aNames)) {
            enableEditName.setVisibility(View.GONE);
            enableEdit.setVisibility(View.GONE);
            enableEdit.setText(String.format(getString(R.string.enable_edit_member_num), 0));
        } else {
            enableEditName.setText(aNames);
            enableEditName.setVisibility(View.VISIBLE);
            enableEdit.setVisibility(View.VISIBLE);
            enableEdit.setText(String.format(getString(R.string.enable_edit_member_num), aCount));
        }
        if (TextUtils.isEmpty(bNames)) {
            enableUploadName.setVisibility(View.GONE);
            enableUpload.setVisibility(View.GONE);
            enableUpload.setText(String.format(getString(R.string.enable_upload_member_num), 0));
        } else {
            enableUploadName.setText(bNames);
            enableUploadName.setVisibility(View.VISIBLE);
            enableUpload.setVisibility(View.VISIBLE);
            enableUpload.setText(String.format(getString(R.string.enable_upload_member_num), bCount));
        }
        if (TextUtils.isEmpty(cNames)) {
            enableViewName.setVisibility(View.GONE);
            enableView.setVisibility(View.GONE);
            enableView.setText(String.format(getString(R.string.enable_view_member_num), 0));
        } else {
            enableViewName.setText(cNames);
            enableViewName.setVisibility(View.VISIBLE);
            enableView.setVisibility(View.VISIBLE);
            enableView.setText(String.format(getString(R.string.enable_view_member_num), cCount));
        }
        if (TextUtils.isEmpty(dNames)) {
            unableViewName.setVisibility(View.GONE);
            unableView.setVisibility(View.GONE);
            unableView.setText(String.format(getString(R.string.unable_view_member_num), 0));
        } else {
            unableViewName.setText(dNames);
            unableViewName.setVisibility(View.VISIBLE);
            unableView.setVisibility(View.VISIBLE);
            unableView.setText(String.format(getString(R.string.unable_view_member_num), dCount));
        }
        // With no names in any group, the whole area turns INVISIBLE, keeping its space, rather
        // than GONE.
        String shareNames = aNames + bNames + cNames + dNames;
        if (TextUtils.isEmpty(shareNames))
            llShareName.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches members for the current share type through ShareAuthRequester and renders them when
     * the ResponseDispatcher delivers the result. Branches without a request render whatever list
     * the bean already holds. onError does nothing in every branch, so after a failed request the
     * display stays as it was.
     */
    private void loadShareMembers() {

        if (cloudFile.getShareType() == 4) {
            shareAuthService.getShareFileRelation(this, cloudFile.getServerPath(), new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int errorCode, JSONObject result) {
                    IAccountBean bean;
                    AccountMemberBean model;
                    List<IAccountBean> shareAccountList = JsonBeanConverter.parseAccountMembers(result);
                    List<AccountMemberBean> beans = new ArrayList<>();
                    for (IAccountBean oldBean : shareAccountList) {
                        bean = oldBean;
                        model = new AccountMemberBean();
                        model.setId(bean.getId());
                        model.setName(bean.getName());
                        model.setAuth(bean.getAuth());
                        beans.add(model);
                    }
                    cloudFile.setShareUserAccountList(beans);
                    showMemberNames();
                }

                @Override
                public void onError(int errorCode) {

                }
            }));
        } else {
            // Share types 1 and 2 query by department and type 3 by the owner's id. Other types,
            // and accounts for which isNotWr701l is false, render the existing list without a
            // request.
            if (AccountManager.getInstance().isNotWr701l()) {
                if (cloudFile.getShareType() == 1 || cloudFile.getShareType() == 2) {
                    int staffId = cloudFile.getShareStaffId();
                    // A staff id of 0 or less is replaced by the signed-in user's id; for example,
                    // shareStaffId -1 sends getUserId() instead.
                    if (staffId <= 0) {
                        staffId = AccountManager.getInstance().getAccount().getUserId();
                    }
                    shareAuthService.getDepartmentShareFileRelation(this,
                            cloudFile.getServerPath(), cloudFile.getDepartmentId(), staffId, new ResponseDispatcher(new ResponseCallback() {
                                @Override
                                public void onResult(int errorCode, JSONObject result) {
                                    applyShareUsers(result);
                                    showMemberNames();
                                }

                                @Override
                                public void onError(int errorCode) {
                                }
                            }));
                } else if (cloudFile.getShareType() == 3) {
                    shareAuthService.getStaffShareFileRelation(this,
                            cloudFile.getServerPath(), cloudFile.getOwnerId(), new ResponseDispatcher(new ResponseCallback() {
                                @Override
                                public void onResult(int errorCode, JSONObject result) {
                                    applyShareUsers(result);
                                    showMemberNames();
                                }

                                @Override
                                public void onError(int errorCode) {
                                }
                            }));
                } else {
                    showMemberNames();
                }
            } else {
                showMemberNames();
            }
        }
    }

    /**
     * Replaces cloudFile's member list with one AccountMemberBean per account parsed from result,
     * copying only id, name and auth. An empty parse result gives an empty list, which
     * showMemberNames shows as no members.
     */
    private void applyShareUsers(JSONObject result) {
        IAccountBean bean;
        AccountMemberBean model;
        List<IAccountBean> shareAccountList = JsonBeanConverter.parseAccountMembers(result);
        List<AccountMemberBean> beans = new ArrayList<>();
        for (IAccountBean oldBean : shareAccountList) {
            bean = oldBean;
            model = new AccountMemberBean();
            model.setId(bean.getId());
            model.setName(bean.getName());
            model.setAuth(bean.getAuth());
            beans.add(model);
        }
        cloudFile.setShareUserAccountList(beans);
    }
}
