/*
 * Shows the details of one shared file or folder passed in through the intent and manages its
 * short share password. onCreate reads the CloudFileBean under the FILE key, binds the views and
 * calls loadFileInfo. loadFileInfo fills the detail rows from that bean, then asks the server for
 * the password, its creation time and the member list. The server reply replaces the bean's member
 * list, and the members are regrouped by permission. A refresh button either counts down the
 * password's remaining validity or, once it has expired, lets the file's user or a role-0 account
 * request a new one, after which everything is loaded again.
 */
package com.evvevex.enterprise.module.conference;

import android.content.Context;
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
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.BreakTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConferenceFileInfoActivity extends BaseActivity {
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

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    /**
     * Replaced in onCreate by the intent extra, which may be null. loadFileInfo checks for null
     * before anything reads it.
     */
    private CloudFileBean cloudFile = new CloudFileBean();
    @Bind(R.id.ll_size)
    LinearLayout llSize;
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
    @Bind(R.id.short_num_tag)
    TextView shortNumTag;
    @Bind(R.id.short_num)
    TextView shortNum;
    @Bind(R.id.btn_refresh)
    TextView btnRefresh;

    /**
     * Created in onCreate and used for both the password lookup and the reset request.
     */
    private ConferenceRoomApi shareApi;

    /**
     * Last password received, either from the room lookup or from a reset. The reset request sends
     * this value back.
     */
    private String sharePassword;
    /**
     * Creation time of the password in seconds, compared with System.currentTimeMillis() / 1000. A
     * value of zero hides the refresh button.
     */
    private long passwordCreateTime;
    private Context context;
    /**
     * Intent extra key under which the caller puts the Parcelable CloudFileBean read in onCreate.
     */
    public static String FILE = "file";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. Reading
        // the extra in between does not touch views.
        setContentView(R.layout.activity_conference_file_info);
        context = this;
        cloudFile = getIntent().getParcelableExtra(FILE);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        shareApi = new ConferenceRoomApi();

        title.setText(R.string.file_info);
        // Fixed header state: the right button is hidden but keeps its space, the right-hand
        // member panel is shown and the single-name field is hidden.
        btnRight.setVisibility(View.INVISIBLE);
        llShareNameRight.setVisibility(View.VISIBLE);
        shareStaffName.setVisibility(View.GONE);
        loadFileInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void receiveFile(CloudFileBean event) {
    }

    /**
     * A null bean leaves the views at their layout defaults and sends no request. This is called
     * again after a successful reset, so both steps must be safe to repeat.
     */
    private void loadFileInfo() {
        if (cloudFile != null) {
            bindFileInfo();
            loadSharePassword();
        }
    }

    /**
     * Fills every detail row from cloudFile without any network call.
     */
    private void bindFileInfo() {
        // Only the size row's visibility depends on file type. Types 0 and 14 hide it, 2, 3, 4 and
        // 6 show it, and any other type leaves it as it was. The size text is set in every case.
        switch (cloudFile.getFileType()) {
            case 0:
                llSize.setVisibility(View.GONE);
                break;
            case 2:
                llSize.setVisibility(View.VISIBLE);
                break;
            case 3:
                llSize.setVisibility(View.VISIBLE);
                break;
            case 4:
                llSize.setVisibility(View.VISIBLE);
                break;
            case 6:
                llSize.setVisibility(View.VISIBLE);
                break;
            case 14:
                llSize.setVisibility(View.GONE);
                break;
        }
        fileSize.setText(FileSizeFormatter.format(cloudFile.getTotalSize()));
        // For share type 4, the user row shows the signed-in account's name and the creator row is
        // hidden. Otherwise blank owner or sharer names fall back to the admin label; for example,
        // an empty shareUser displays R.string.admin.
        if (cloudFile.getShareType() == 4) {
            fileUser.setText(AccountManager.getInstance().getAccount().getUserName());
            llFileCreate.setVisibility(View.GONE);
        } else {
            String ownerName = cloudFile.getOwnerName();
            String shareUser = cloudFile.getShareUser();
            ownerName = TextUtils.isEmpty(ownerName) ? getString(R.string.admin) : ownerName;
            shareUser = TextUtils.isEmpty(shareUser) ? getString(R.string.admin) : shareUser;
            llFileCreate.setVisibility(View.VISIBLE);
            fileCreate.setText(shareUser);
            fileUser.setText(ownerName);
        }

        // Both times use the same long_time_format pattern from resources.
        createTime.setText(DateFormatter.format(getResources().getString(R.string.long_time_format), cloudFile.getCreateTime()));
        updateTime.setText(DateFormatter.format(getResources().getString(R.string.long_time_format), cloudFile.getUpdateTime()));
        fileName.setText(cloudFile.getFileName());
        filePath.setText(cloudFile.getServerPath());
        // The member panel applies to child share files and to type 14. When isNotWr701l is true,
        // the panel is hidden even then. When it is false, members are grouped here from the
        // bean's own list before the server reply arrives.
        if (cloudFile.isChildShareFile() || cloudFile.getFileType() == 14) {
            llShareName.setVisibility(View.VISIBLE);
            if (AccountManager.getInstance().isNotWr701l()) {
                llShareName.setVisibility(View.GONE);
            } else {
                bindShareMembers();
            }
        } else {
            llShareName.setVisibility(View.GONE);
        }
        // The icon swap and the share-time row depend on isNotWr701l; when it is false, neither
        // view is touched here. Share time shows only for share type 4 with a positive time.
        if (AccountManager.getInstance().isNotWr701l()) {
            if ((cloudFile.getFileType() == 14 || cloudFile.getFileType() == 0) && (cloudFile.isEnterprise() || cloudFile.isDepartment())) {
                fileIcon.setImageResource(R.drawable.ic_conference_room);
            }
            if (cloudFile.getShareType() == 4 && cloudFile.getShareTime() > 0) {
                shareTime.setText(DateFormatter.format(getResources().getString(R.string.long_time_format), cloudFile.getShareTime()));
                layoutShareTime.setVisibility(View.VISIBLE);
            } else {
                layoutShareTime.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sorts members into four groups by their auth value and writes each group's names and count.
     * The member list comes from the intent bean first, and from the server reply after
     * updateShareAccounts.
     */
    private void bindShareMembers() {
        llShareName.setVisibility(View.VISIBLE);
        String enableEditStr = "";
        String enableUploadStr = "";
        String enableViewStr = "";
        String unviewStr = "";

        // These lists exist only to detect repeats of an id within the same group.
        List<IAccountBean> viewBeansList = new ArrayList<>();
        List<IAccountBean> uploadBeansList = new ArrayList<>();
        List<IAccountBean> editBeansList = new ArrayList<>();
        List<IAccountBean> unViewBeansList = new ArrayList<>();

        int enableUploadNum = 0;
        int enableViewNum = 0;
        int enableEditNum = 0;
        int unviewNum = 0;
        // Example: members (1,a), (1,a), (2,r), (3,f), (3,f) give one edit name, one view name and
        // two unview entries, because f is counted without an id check. Auth values other than a,
        // w, r and f are skipped.
        for (AccountMemberBean accountMemberBean : cloudFile.getShareUserAccountList()) {
            if (((accountMemberBean.getAuth()).equals("a"))) {
                boolean hasSamePerm = false;
                for (int i = 0; i < editBeansList.size(); i++) {
                    if (editBeansList.get(i).getId() == accountMemberBean.getId()) {
                        hasSamePerm = true;
                    }
                }
                if (!hasSamePerm) {
                    editBeansList.add(accountMemberBean);
                    // Names are joined with two trailing spaces each. Whether this string is empty
                    // decides whether the group is shown.
                    enableEditStr = enableEditStr + accountMemberBean.getName() + "  ";
                    enableEditNum++;
                }
            } else if (((accountMemberBean.getAuth()).equals("w"))) {
                boolean hasSamePerm = false;
                for (int i = 0; i < uploadBeansList.size(); i++) {
                    if (uploadBeansList.get(i).getId() == accountMemberBean.getId()) {
                        hasSamePerm = true;
                    }
                }
                if (!hasSamePerm) {
                    uploadBeansList.add(accountMemberBean);
                    enableUploadStr = enableUploadStr + accountMemberBean.getName() + "  ";
                    enableUploadNum++;
                }
            } else if (((accountMemberBean.getAuth()).equals("r"))) {
                boolean hasSamePerm = false;
                for (int i = 0; i < viewBeansList.size(); i++) {
                    if (viewBeansList.get(i).getId() == accountMemberBean.getId()) {
                        hasSamePerm = true;
                    }
                }
                if (!hasSamePerm) {
                    viewBeansList.add(accountMemberBean);
                    enableViewStr = enableViewStr + accountMemberBean.getName() + "  ";
                    enableViewNum++;
                }
            } else if (((accountMemberBean.getAuth()).equals("f"))) {
                unviewStr = unviewStr + accountMemberBean.getName() + "  ";
                unviewNum = unviewNum + 1;
            }
        }


        // An empty group hides its name and count views, and its count text is still set to zero.
        if (TextUtils.isEmpty(enableEditStr)) {
            enableEditName.setVisibility(View.GONE);
            enableEdit.setVisibility(View.GONE);
            enableEdit.setText(String.format(getString(R.string.enable_edit_member_num), 0));

        } else {
            enableEditName.setText(enableEditStr);
            enableEditName.setVisibility(View.VISIBLE);
            enableEdit.setVisibility(View.VISIBLE);
            enableEdit.setText(String.format(getString(R.string.enable_edit_member_num), enableEditNum));
        }
        if (TextUtils.isEmpty(enableUploadStr)) {
            enableUploadName.setVisibility(View.GONE);
            enableUpload.setVisibility(View.GONE);
            enableUpload.setText(String.format(getString(R.string.enable_upload_member_num), 0));
        } else {
            enableUploadName.setText(enableUploadStr);
            enableUploadName.setVisibility(View.VISIBLE);
            enableUpload.setVisibility(View.VISIBLE);
            enableUpload.setText(String.format(getString(R.string.enable_upload_member_num), enableUploadNum));
        }
        if (TextUtils.isEmpty(enableViewStr)) {
            enableViewName.setVisibility(View.GONE);
            enableView.setVisibility(View.GONE);
            enableView.setText(String.format(getString(R.string.enable_view_member_num), 0));
        } else {
            enableViewName.setText(enableViewStr);
            enableViewName.setVisibility(View.VISIBLE);
            enableView.setVisibility(View.VISIBLE);
            enableView.setText(String.format(getString(R.string.enable_view_member_num), enableViewNum));
        }
        if (TextUtils.isEmpty(unviewStr)) {
            unableViewName.setVisibility(View.GONE);
            unableView.setVisibility(View.GONE);
            unableView.setText(String.format(getString(R.string.unable_view_member_num), 0));
        } else {
            unableViewName.setText(unviewStr);
            unableViewName.setVisibility(View.VISIBLE);
            unableView.setVisibility(View.VISIBLE);
            unableView.setText(String.format(getString(R.string.unable_view_member_num), unviewNum));
        }
        // With no member in any group, the panel becomes INVISIBLE, keeping its space, rather than
        // GONE.
        if (TextUtils.isEmpty(enableEditStr + enableUploadStr + enableViewStr + unviewStr)) {
            llShareName.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A non-positive share staff id falls back to the signed-in user as the owner sent with the
     * server path.
     */
    private void loadSharePassword() {
        int owner = cloudFile.getShareStaffId();
        if (owner <= 0) {
            owner = AccountManager.getInstance().getAccount().getUserId();
        }
        // The loading dialog is dismissed in both onResult and onError.
        DialogHelper.showMessageDialog(this, "");
        shareApi.getRoomMsg(this, cloudFile.getServerPath(), owner, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject resp) {
                DialogHelper.dismissLoading();
                // onResult does not check code; the fields are read from resp whatever it holds.
                sharePassword = JsonBeanConverter.getStringByKey(resp, "pwd");
                passwordCreateTime = JsonBeanConverter.getLongByKey(resp, "create_pwd_time");
                shortNum.setText(sharePassword);
                // Three states. With no time, the button is hidden. Within linkValiditySeconds of
                // creation, the button is shown disabled with a countdown. After that, the
                // password is shown as disabled and refresh is offered. Example: a password
                // created 10000 s ago leaves 14400 - 10000 = 4400 s, shown as 1 hour 13 minutes.
                if (passwordCreateTime == 0) {
                    btnRefresh.setVisibility(View.INVISIBLE);
                } else if (passwordCreateTime + linkValiditySeconds >=
                        System.currentTimeMillis() / 1000L) {
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnRefresh.setEnabled(false);
                    showExpireCountdown(passwordCreateTime + linkValiditySeconds
                            - System.currentTimeMillis() / 1000L);
                } else {
                    shortNum.setText(R.string.num_disable);
                    btnRefresh.setText(R.string.refresh);
                    btnRefresh.setEnabled(true);
                    // Once the password has expired, only the file's own user or an account with
                    // role 0 sees the refresh button.
                    if (cloudFile.getUserId() == AccountManager.getInstance().getAccount().getUserId()
                            || AccountManager.getInstance().getAccount().getRole() == 0) {
                        btnRefresh.setVisibility(View.VISIBLE);
                    } else {
                        btnRefresh.setVisibility(View.INVISIBLE);
                    }
                }
                // The list must be replaced before bindShareMembers runs, so that the server's
                // members are displayed rather than the intent's.
                updateShareAccounts(resp);
                bindShareMembers();
            }

            @Override
            public void onError(int errCode) {
                DialogHelper.dismissLoading();
                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errCode));
            }
        }));
    }

    // Validity of the short share password, in seconds.
    private final long linkValiditySeconds = 14400L;

    /**
     * Copies the id, name and auth of each parsed member into a new AccountMemberBean and swaps
     * the whole list on cloudFile. Any earlier list is discarded.
     */
    private void updateShareAccounts(JSONObject resp) {
        List<IAccountBean> roomMemberBeans = JsonBeanConverter.parseAccountMembers(resp);
        List<AccountMemberBean> accountMemberBeans = new ArrayList<>();
        for (IAccountBean iAccountBean : roomMemberBeans) {
            AccountMemberBean accountMemberBean = new AccountMemberBean();
            accountMemberBean.setId(iAccountBean.getId());
            accountMemberBean.setName(iAccountBean.getName());
            accountMemberBean.setAuth(iAccountBean.getAuth());
            accountMemberBeans.add(accountMemberBean);
        }
        cloudFile.setShareUserAccountList(accountMemberBeans);
    }

    /**
     * The button stays disabled until a response or an error arrives, so the request is not sent
     * twice.
     */
    @OnClick(R.id.btn_refresh)
    public void onClick() {
        DialogHelper.showMessageDialog(context, "");
        btnRefresh.setEnabled(false);
        shareApi.resetPwd(this, sharePassword, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject resp) {
                DialogHelper.dismissLoading();
                btnRefresh.setEnabled(true);
                // A nonzero code is treated as an error code for the toast. The new password is
                // read from "short_pwd", not "pwd".
                if (code == 0) {
                    sharePassword = JsonBeanConverter.getStringByKey(resp, "short_pwd");
                    shortNum.setText(sharePassword);
                    // loadFileInfo rebinds the details and fetches the password again. This
                    // recomputes the countdown from the new creation time and can overwrite the
                    // text just set.
                    loadFileInfo();
                } else {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
                }
            }

            @Override
            public void onError(int errCode) {
                DialogHelper.dismissLoading();
                // Re-enabling here, as in onResult, keeps the button usable after a failure.
                btnRefresh.setEnabled(true);
                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errCode));
            }
        }));
    }

    /**
     * Whole minutes are taken first and the leftover seconds are dropped: 4400 s gives 73 minutes,
     * which is 1 hour and 13 minutes. The label text is fixed in the code rather than taken from
     * resources.
     */
    private void showExpireCountdown(long countdownSeconds) {
        long tsMin = countdownSeconds / 60L;
        long h = tsMin / 60L;
        long m = tsMin % 60L;
        btnRefresh.setText(h + "小时" + m + "分后失效");
    }
}
