/*
 * Lets the user place members into four access groups for the item in shareFolder and submit them:
 * edit ("a"), upload ("w"), view ("r") and forbidden view ("f"). onCreate reads the intent extras,
 * chooses a path by settingType and asks ShareAuthController, built with this activity as its
 * view, to load existing members. Results come back through the ShareAuthView methods, and
 * loadShareInfo sorts members into the four lists and shows them as tags. Each group's tiles open
 * SelectShareMemberSortByGroupActivity with that group's request code; the pick goes through
 * onActivityResult to the controller, and setTagView applies a finished pick. Confirm first makes
 * each member belong to one group, then submits allMembers; submit and cancel results close the
 * screen with RESULT_OK on status 0.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.conference.ShortNumActivity;
import com.evvevex.enterprise.module.shareAuthMgr.view.ShareAuthView;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.json.JSONObject;

public class SetShareMemberAndAuthActivity extends BaseActivity implements ShareAuthView {
    /**
     * Request codes for the member picker, one per group; updateMemberTags maps each to its list
     * and auth code. 1020 is taken in onActivityResult by the ShortNumActivity return, so none of
     * these may equal it.
     */
    public static int EDIT_REQUEST_CODE = 300;
    public static int UPLOAD_REQUEST_CODE = 200;
    public static int VIEW_REQUEST_CODE = 100;
    public static int FORBID_VIEW_REQUEST_CODE = 400;
    /**
     * Intent extra keys. All but SHARE_RESULT are read in onCreate, while SHARE_RESULT is the key
     * under which the outcome goes back to the caller.
     */
    public static String SHARE_FOLDER = "shareFolder";
    public static String SHARE_RESULT = "SHARE_RESULT";
    public static String IS_SHARE = "isShare";
    public static String SETTING_TYPE = "SETTING_TYPE";
    public static String ALLOW_CANCEL = "allowCancel";
    /**
     * Sent under SHARE_RESULT after a successful cancel, so the caller can tell it from the 0 sent
     * after a successful submit.
     */
    public static int CANCEL_SHARE_RESULT = -1000;
    public static String HAVE_UNABLE_VIEW_AUTH = "haveUnableViewAuth";

    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ic_edit)
    ImageView icEdit;
    @Bind(R.id.enable_edit)
    TextView enableEditNum;
    @Bind(R.id.tag_edit)
    TagCloudView tagEdit;
    @Bind(R.id.ic_upload)
    ImageView icUpload;
    @Bind(R.id.add_upload)
    TextView addUpload;
    @Bind(R.id.enable_upload)
    TextView enableUploadNum;
    @Bind(R.id.tag_upload)
    TagCloudView tagUpload;
    @Bind(R.id.ic_view)
    ImageView icView;
    @Bind(R.id.add_view)
    TextView addView;
    @Bind(R.id.enable_view)
    TextView enableViewNum;
    @Bind(R.id.tag_view)
    TagCloudView tagView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.add_edit)
    TextView addEdit;
    @Bind(R.id.ll_tag_edit)
    LinearLayout llTagEdit;
    @Bind(R.id.ll_tag_upload)
    LinearLayout llTagUpload;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.rl_enable_edit)
    RelativeLayout rlEnableEdit;
    @Bind(R.id.btn_add_edit)
    TextView btnAddEdit;
    @Bind(R.id.rl_enable_upload)
    RelativeLayout rlEnableUpload;
    @Bind(R.id.btn_add_upload)
    TextView btnAddUpload;
    @Bind(R.id.rl_enable_view)
    RelativeLayout rlEnableView;
    @Bind(R.id.btn_add_view)
    TextView btnAddView;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.ll_tag_view)
    LinearLayout llTagView;
    @Bind(R.id.right_introduce)
    TextView rightIntroduce;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.ic_unable_view)
    ImageView icunableView;
    @Bind(R.id.add_unable_view)
    TextView addunableView;
    @Bind(R.id.rl_unable_view)
    RelativeLayout rlunableView;
    @Bind(R.id.unable_view)
    TextView unableViewNum;
    @Bind(R.id.btn_add_unable_view)
    TextView btnAddunableView;
    @Bind(R.id.tag_unable_view)
    TagCloudView tagunableView;
    @Bind(R.id.ll_tag_unable_view)
    LinearLayout llTagunableView;
    @Bind(R.id.frameLayout_unable_view)
    FrameLayout frameLayoutUnableView;
    /**
     * Same object as this, set in onCreate; the dialog listeners use it for strings and dialogs.
     */
    private Context context;

    /**
     * These defaults match the intent defaults used in onCreate: not shared, cancel allowed, no
     * unable-view panel.
     */
    private boolean isShare = false;
    private boolean allowCancel = true;
    private boolean haveUnableViewAuth = false;
    /**
     * Selects the load and submit path. 1 submits with createConferenceRoom. 2, the default,
     * saves through submitShare. Any other value submits with the shared-staff parent id.
     */
    private int settingType = 2;
    /**
     * Replaced in onCreate by the SHARE_FOLDER extra, or by a new empty bean when that extra is
     * absent.
     */
    private CloudFileBean shareFolder = new CloudFileBean();
    /**
     * One intent reused for every picker launch. Each click sets its MEMBER extra again, to null
     * or to the group's list, so an earlier group's list is not carried into the next launch.
     */
    private Intent memberIntent = null;
    /**
     * Shared scratch list: loadShareInfo refills it from a response, setTagView fills and then
     * empties it, and removeDuplicateMembers rebuilds it as the payload every submit sends. Its
     * contents mean something only right after one of these.
     */
    private ArrayList<IAccountBean> allMembers = new ArrayList<IAccountBean>();

    /**
     * One list per group. loadShareInfo appends without clearing and skips ids already there,
     * while updateMemberTags replaces a whole list with a new pick.
     */
    private ArrayList<IAccountBean> viewMembers = new ArrayList<IAccountBean>();
    private ArrayList<IAccountBean> uploadMembers = new ArrayList<IAccountBean>();
    private ArrayList<IAccountBean> editMembers = new ArrayList<IAccountBean>();
    private ArrayList<IAccountBean> forbidViewMembers = new ArrayList<IAccountBean>();

    /**
     * Latest picker result, read from the returned intent under DEPARTMENT_ID for any request
     * code; saveShareWithDefaults trims it to the members missing from allMembers.
     */
    private ArrayList<AccountMemberBean> selectedMembers = new ArrayList<>();

    /**
     * Only set on the path for other setting types, from the load response; editConferenceRoom
     * sends it.
     */
    private long parentId;
    /**
     * Receives every load, pick and submit request; built in onCreate with this activity as both
     * context and view.
     */
    private ShareAuthController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_folder_share);
        // Has to follow setContentView so the required views exist; every branch below reads
        // cancel, confirm or frameLayoutUnableView.
        ButterKnife.bind(this);
        context = this;
        isShare = getIntent().getBooleanExtra(IS_SHARE, false);
        allowCancel = getIntent().getBooleanExtra(ALLOW_CANCEL, true);
        // Returns null when the extra is absent, which the check below replaces with an empty bean
        // before memberIntent reads its department id.
        shareFolder = getIntent().getParcelableExtra(SHARE_FOLDER);
        settingType = getIntent().getIntExtra(SETTING_TYPE, 2);
        if (shareFolder == null) {
            shareFolder = new CloudFileBean();
        }
        haveUnableViewAuth = getIntent().getBooleanExtra(HAVE_UNABLE_VIEW_AUTH, false);
        presenter = new ShareAuthController(this, this);

        // Built once here; onClick only swaps its MEMBER extra before each launch.
        memberIntent = new Intent(this, SelectShareMemberSortByGroupActivity.class);
        memberIntent.putExtra("SHOW_SELECTED", true);
        memberIntent.putExtra("DEPARTMENT_ID", shareFolder.getDepartmentId());
        // Default path. When already shared, both buttons stay hidden behind a loading dialog
        // until loadShareInfo calls updateAuthButtons. When not shared, cancel is removed from the
        // layout and confirm is hidden.
        if (settingType == 2) {
            if (isShare) {
                DialogHelper.showMessageDialog(this, getString(R.string.loading));
                cancel.setVisibility(View.INVISIBLE);
                confirm.setVisibility(View.INVISIBLE);
            } else {
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.INVISIBLE);
            }
            presenter.loadShareInfo(shareFolder, settingType);
            if (AccountManager.getInstance().isNotWr701l()) {
                // An item not yet shared but already listing share users shows confirm straight
                // away, so it can be saved without a new pick.
                if (!isShare && !Validator.isEmptyCollection(shareFolder.getShareUserAccountList())) {
                    confirm.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                }

                // The forbidden-view group is offered only when the caller passed
                // HAVE_UNABLE_VIEW_AUTH and isNotWr701l() returns true; otherwise it stays GONE.
                if (haveUnableViewAuth) {
                    frameLayoutUnableView.setVisibility(View.VISIBLE);
                } else {
                    frameLayoutUnableView.setVisibility(View.GONE);
                }
            } else {
                frameLayoutUnableView.setVisibility(View.GONE);
            }
        } else if (settingType == 1) {
            cancel.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            frameLayoutUnableView.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            frameLayoutUnableView.setVisibility(View.GONE);
            DialogHelper.showMessageDialog(SetShareMemberAndAuthActivity.this, getString(R.string.loading));
            presenter.loadConferenceRoomMsg(shareFolder, settingType, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int status, JSONObject response) {
                    loadShareInfo(status, JsonBeanConverter.parseAccountMembers(response));
                    // parentId stays 0, the field default, until a response arrives, so a confirm
                    // before then or after an error passes 0.
                    parentId = JsonBeanConverter.getFileShareStaffId(response);
                }

                @Override
                public void onError(int error) {
                    // A failure passes the error code with a null list; loadShareInfo then only
                    // toasts and never reads the list.
                    loadShareInfo(error, null);
                }
            }));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so backing out of the picker or ShortNumActivity leaves every
        // list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1020) {
                // Returning from ShortNumActivity closes this screen with RESULT_OK but no
                // SHARE_RESULT extra, unlike the direct submit path.
                setResult(RESULT_OK);
                finish();
            } else {
                // Overwritten by every pick whatever its group, so it holds only the latest
                // picker's result.
                selectedMembers = data.getParcelableArrayListExtra("DEPARTMENT_ID");
                presenter.onMemberPickResult(requestCode, data);
            }

        }
    }

    /**
     * Status 0 with an empty pwd closes at once with SHARE_RESULT 0. A non-empty pwd instead opens
     * ShortNumActivity with it and type 2, and this screen closes only when that returns RESULT_OK
     * under 1020. Any non-zero status keeps the screen open and shows its error message.
     */
    @Override
    public void submitShareInfoResult(int result, String pwd) {
        DialogHelper.dismissLoading();
        if (result == 0) {
            if (pwd.isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra(SHARE_RESULT, result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(context, ShortNumActivity.class);
                intent.putExtra("pwd", pwd);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1020);
            }
        } else {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, result));
        }
    }

    /**
     * Status 0 closes with CANCEL_SHARE_RESULT under SHARE_RESULT; any other status keeps the
     * screen open with its error message.
     */
    @Override
    public void cancelShareResult(int status) {
        DialogHelper.dismissLoading();
        if (status == 0) {
            Intent intent = new Intent();
            intent.putExtra(SHARE_RESULT, CANCEL_SHARE_RESULT);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, status));
        }
    }

    /**
     * A non-zero status only shows a toast, leaving lists and buttons as they were. Otherwise each
     * member goes to one list by auth code: "a" edit, "w" upload, "r" view, anything else
     * forbidden view. An id already in the target list is skipped, and the signed-in user is kept
     * out of the first three lists but not the forbidden one. Example: [A "a", B "r", self "a"]
     * gives editMembers [A] and viewMembers [B].
     */
    @Override
    public void loadShareInfo(int status, List<IAccountBean> members) {
        DialogHelper.dismissLoading();
        if (status != 0) {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, status));
        } else {
            // Uses the raw response, signed-in user included, so a response holding only that user
            // still shows confirm.
            updateAuthButtons(members);
            allMembers.clear();
            allMembers.addAll(members);
            // The four lists are not cleared first, so a second load merges into what is already
            // there instead of replacing it.
            for (IAccountBean m : allMembers) {
                if (m.getAuth().equals("a")) {
                    boolean isRemove = false;
                    for (int i = 0; i < editMembers.size(); i++) {
                        if (editMembers.get(i).getId() == m.getId()) {
                            isRemove = true;
                        }
                    }
                    if (!isRemove) {
                        if (m.getId() != AccountManager.getInstance().getAccount().getUserId()) {
                            editMembers.add(m);
                        }
                    }
                } else if (m.getAuth().equals("w")) {
                    boolean isRemove = false;
                    for (int i = 0; i < uploadMembers.size(); i++) {
                        if (uploadMembers.get(i).getId() == m.getId()) {
                            isRemove = true;
                        }
                    }
                    if (!isRemove) {
                        if (m.getId() != AccountManager.getInstance().getAccount().getUserId()) {
                            uploadMembers.add(m);
                        }
                    }
                } else if (m.getAuth().equals("r")) {
                    boolean isRemove = false;
                    for (int i = 0; i < viewMembers.size(); i++) {
                        if (viewMembers.get(i).getId() == m.getId()) {
                            isRemove = true;
                        }
                    }
                    if (!isRemove) {
                        if (m.getId() != AccountManager.getInstance().getAccount().getUserId()) {
                            viewMembers.add(m);
                        }
                    }
                } else {
                    boolean isRemove = false;
                    for (int i = 0; i < forbidViewMembers.size(); i++) {
                        if (forbidViewMembers.get(i).getId() == m.getId()) {
                            isRemove = true;
                        }
                    }
                    if (!isRemove) {
                        forbidViewMembers.add(m);
                    }
                }
            }

            // tagNames is reused and cleared between the four groups. A group with an empty list
            // is left untouched, so its tile keeps whatever state the layout gave it.
            List<String> tagNames = new ArrayList<>();
            if (!Validator.isEmptyCollection(editMembers)) {
                for (int i = 0; i < editMembers.size(); i++) {
                    tagNames.add(editMembers.get(i).getName());
                }
                // INVISIBLE keeps the tile's space in the layout while the tag panel is shown.
                rlEnableEdit.setVisibility(View.INVISIBLE);
                llTagEdit.setVisibility(View.VISIBLE);
                // The count is the number of tags; for example, two edit members format
                // enable_edit_member_num with 2.
                enableEditNum.setText(String.format(getString(R.string.enable_edit_member_num), tagNames.size()));
                tagEdit.setTags(tagNames);
            }

            tagNames.clear();
            if (!Validator.isEmptyCollection(uploadMembers)) {
                for (int i = 0; i < uploadMembers.size(); i++) {
                    tagNames.add(uploadMembers.get(i).getName());
                }
                rlEnableUpload.setVisibility(View.INVISIBLE);
                llTagUpload.setVisibility(View.VISIBLE);
                enableUploadNum.setText(String.format(getString(R.string.enable_upload_member_num), tagNames.size()));
                tagUpload.setTags(tagNames);
            }

            tagNames.clear();
            if (!Validator.isEmptyCollection(viewMembers)) {
                for (int i = 0; i < viewMembers.size(); i++) {
                    tagNames.add(viewMembers.get(i).getName());
                }
                rlEnableView.setVisibility(View.INVISIBLE);
                llTagView.setVisibility(View.VISIBLE);
                enableViewNum.setText(String.format(getString(R.string.enable_view_member_num), tagNames.size()));
                tagView.setTags(tagNames);

            }

            tagNames.clear();
            if (!Validator.isEmptyCollection(forbidViewMembers)) {
                for (int i = 0; i < forbidViewMembers.size(); i++) {
                    tagNames.add(forbidViewMembers.get(i).getName());
                }
                rlunableView.setVisibility(View.INVISIBLE);
                llTagunableView.setVisibility(View.VISIBLE);
                unableViewNum.setText(String.format(getString(R.string.unable_view_member_num), tagNames.size()));
                tagunableView.setTags(tagNames);
            }
        }
    }

    @Override
    public void setTagView(int requestCode, List<IAccountBean> members) {
        // Replaces one group's list. The four lists are then combined only to decide button
        // visibility and cleared again, so allMembers is empty afterwards until confirm rebuilds
        // it.
        updateMemberTags(requestCode, members);

        // 更新按钮
        allMembers.addAll(editMembers);
        allMembers.addAll(uploadMembers);
        allMembers.addAll(viewMembers);
        allMembers.addAll(forbidViewMembers);
        updateAuthButtons(allMembers);
        allMembers.clear();
    }

    /**
     * With no members, an existing share gets cancel alone so it can be withdrawn, and a new share
     * gets neither button. A non-empty list shows confirm, plus cancel only for an existing share.
     * allowCancel false is applied last and hides cancel in every case.
     */
    private void updateAuthButtons(List<IAccountBean> members) {
        if (Validator.isEmptyCollection(members)) {
            if (isShare) {// 全部选空但是原来分享了
                cancel.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.GONE);
            } else {
                cancel.setVisibility(View.INVISIBLE);
                confirm.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isShare) {
                cancel.setVisibility(View.VISIBLE);
            } else {
                cancel.setVisibility(View.GONE);
            }
            confirm.setVisibility(View.VISIBLE);
        }
        if (!allowCancel) {
            cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole list for requestCode with the pick and stamps every picked member with
     * that group's auth code, so a member moved between groups carries the new code. A member can
     * sit in two lists until removeDuplicateMembers runs. An empty pick still shows the panel with
     * count 0; an unknown request code changes nothing.
     */
    private void updateMemberTags(int requestCode, List<IAccountBean> members) {
        List<String> tagNames = new ArrayList<>();
        if (requestCode == FORBID_VIEW_REQUEST_CODE) { // 不可查看
            for (int i = 0; i < members.size(); i++) {
                tagNames.add(members.get(i).getName());
                members.get(i).setAuth("f");
            }
            rlunableView.setVisibility(View.INVISIBLE);
            llTagunableView.setVisibility(View.VISIBLE);
            unableViewNum.setText(String.format(getString(R.string.unable_view_member_num), tagNames.size()));
            tagunableView.setTags(tagNames);

            forbidViewMembers.clear();
            forbidViewMembers.addAll(members);
        } else if (requestCode == EDIT_REQUEST_CODE) { // 可编辑
            for (int i = 0; i < members.size(); i++) {
                tagNames.add(members.get(i).getName());
                members.get(i).setAuth("a");
            }
            rlEnableEdit.setVisibility(View.INVISIBLE);
            llTagEdit.setVisibility(View.VISIBLE);
            enableEditNum.setText(String.format(getString(R.string.enable_edit_member_num), tagNames.size()));
            tagEdit.setTags(tagNames);

            editMembers.clear();
            editMembers.addAll(members);
        } else if (requestCode == UPLOAD_REQUEST_CODE) {// 可上传不可编辑
            for (int i = 0; i < members.size(); i++) {
                tagNames.add(members.get(i).getName());
                members.get(i).setAuth("w");
            }
            rlEnableUpload.setVisibility(View.INVISIBLE);
            llTagUpload.setVisibility(View.VISIBLE);
            enableUploadNum.setText(String.format(getString(R.string.enable_upload_member_num), tagNames.size()));
            tagUpload.setTags(tagNames);

            uploadMembers.clear();
            uploadMembers.addAll(members);
        } else if (requestCode == VIEW_REQUEST_CODE) {
            for (int i = 0; i < members.size(); i++) {
                tagNames.add(members.get(i).getName());
                members.get(i).setAuth("r");
            }
            rlEnableView.setVisibility(View.INVISIBLE);
            llTagView.setVisibility(View.VISIBLE);
            enableViewNum.setText(String.format(getString(R.string.enable_view_member_num), tagNames.size()));
            tagView.setTags(tagNames);

            viewMembers.clear();
            viewMembers.addAll(members);
        }
    }

    /**
     * Each rl_ tile launches the picker with MEMBER set to null, and each btn_add_ button launches
     * it with the group's current list. Both use the group's request code, so the result lands in
     * the same list either way.
     */
    @OnClick({R.id.btn_back, R.id.right_introduce, R.id.rl_enable_edit, R.id.btn_add_edit,
            R.id.rl_enable_upload, R.id.btn_add_upload, R.id.rl_enable_view, R.id.btn_add_view,
            R.id.btn_add_unable_view, R.id.rl_unable_view, R.id.confirm, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.right_introduce:
                Intent intent = new Intent(this, AuthInstroduceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enable_edit:
                memberIntent.putParcelableArrayListExtra("MEMBER", null);
                startActivityForResult(memberIntent, EDIT_REQUEST_CODE);
                break;
            case R.id.btn_add_edit:
                memberIntent.putParcelableArrayListExtra("MEMBER", editMembers);
                startActivityForResult(memberIntent, EDIT_REQUEST_CODE);
                break;
            case R.id.rl_enable_upload:
                memberIntent.putParcelableArrayListExtra("MEMBER", null);
                startActivityForResult(memberIntent, UPLOAD_REQUEST_CODE);
                break;
            case R.id.btn_add_upload:
                memberIntent.putParcelableArrayListExtra("MEMBER", uploadMembers);
                startActivityForResult(memberIntent, UPLOAD_REQUEST_CODE);
                break;
            case R.id.rl_enable_view:
                memberIntent.putParcelableArrayListExtra("MEMBER", null);
                startActivityForResult(memberIntent, VIEW_REQUEST_CODE);
                break;
            case R.id.btn_add_view:
                memberIntent.putParcelableArrayListExtra("MEMBER", viewMembers);
                startActivityForResult(memberIntent, VIEW_REQUEST_CODE);
                break;
            case R.id.rl_unable_view:
                memberIntent.putParcelableArrayListExtra("MEMBER", null);
                startActivityForResult(memberIntent, FORBID_VIEW_REQUEST_CODE);
                break;
            case R.id.btn_add_unable_view:
                memberIntent.putParcelableArrayListExtra("MEMBER", forbidViewMembers);
                startActivityForResult(memberIntent, FORBID_VIEW_REQUEST_CODE);
                break;
            // removeDuplicateMembers has to run first: it rebuilds allMembers, the list every
            // submit path sends.
            case R.id.confirm:
                removeDuplicateMembers();
                Logger.debug("settingType:" + settingType);
                if (settingType == 1) {
                    createConferenceRoom();
                } else if (settingType == 2) {
                    saveShareWithDefaults();
                } else {
                    editConferenceRoom(parentId);
                }
                break;
            case R.id.cancel:
                String tip = "";
                // Share types 1 and 2 get the enterprise tip, any other type the folder tip.
                if (shareFolder != null && shareFolder.getShareType() == 1 ||
                        shareFolder.getShareType() == 2) {
                    tip = context.getString(R.string.cancel_enterprise_auth_tip);
                } else {
                    tip = context.getString(R.string.cancel_share_floder_tip);
                }
                AlertDialog.Builder cancelShareDB = new ConfirmDialogBuilder(context);
                cancelShareDB.setTitle(R.string.tip);
                cancelShareDB.setMessage(tip);
                cancelShareDB.setPositiveButton(context.getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog stays until cancelShareResult dismisses it;
                                // the negative button closes the dialog without a request.
                                DialogHelper.showMessageDialog(context, "");
                                presenter.cancelShare(shareFolder);
                            }
                        });
                cancelShareDB.setNegativeButton(context.getString(R.string.cancel), null);
                cancelShareDB.show();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps each member in one group, by priority forbidden view, edit, upload, view: each list
     * drops ids already in a higher group, and allMembers ends as forbidden, edit, upload, view in
     * that order. Example: X in edit and view and Y in forbidden and upload leaves X only in edit
     * and Y only in forbidden. Forbidden members are never removed, and duplicates inside one list
     * are kept.
     */
    private void removeDuplicateMembers() {
        List<IAccountBean> shouldRemove = new ArrayList<>();
        allMembers.clear();
        allMembers.addAll(forbidViewMembers);
        for (IAccountBean f : allMembers) {
            for (IAccountBean e : editMembers) {
                if (e.getId() == f.getId()) {
                    shouldRemove.add(e);
                }
            }
        }
        // Lists are changed in place, so the groups themselves, not just the payload, lose the
        // overlapping members; the tags on screen are not redrawn.
        editMembers.removeAll(shouldRemove);
        allMembers.addAll(editMembers);
        shouldRemove.clear();

        for (IAccountBean e : allMembers) {
            for (IAccountBean u : uploadMembers) {
                if (u.getId() == e.getId()) {
                    shouldRemove.add(u);
                }
            }
        }
        uploadMembers.removeAll(shouldRemove);
        allMembers.addAll(uploadMembers);
        shouldRemove.clear();

        for (IAccountBean u : allMembers) {
            for (IAccountBean v : viewMembers) {
                if (v.getId() == u.getId()) {
                    shouldRemove.add(v);
                }
            }
        }
        viewMembers.removeAll(shouldRemove);
        allMembers.addAll(viewMembers);
        shouldRemove.clear();
    }

    /**
     * A department or enterprise item returns without a dialog or request; otherwise the
     * deduplicated allMembers is sent.
     */
    private void createConferenceRoom() {
        if (shareFolder == null || shareFolder.isDepartment() || shareFolder.isEnterprise()) {
            return;
        }
        DialogHelper.showMessageDialog(context, "");
        presenter.createConferenceRoom(shareFolder, allMembers);

    }

    /**
     * Same guard as createConferenceRoom; parentId comes from the load response, or is 0 when none
     * arrived.
     */
    private void editConferenceRoom(long parentId) {
        if (shareFolder == null || shareFolder.isDepartment() || shareFolder.isEnterprise()) {
            return;
        }
        DialogHelper.showMessageDialog(context, "");
        presenter.editConferenceRoom(shareFolder, parentId, allMembers);
    }

    /**
     * For department or enterprise items, members from the latest pick whose ids are not in
     * allMembers are offered view access. A dialog names them, and on confirm they are added with
     * auth "r" and everything is submitted. With none left it submits directly, and other items
     * always submit allMembers as is.
     */
    private void saveShareWithDefaults() {
        if (shareFolder == null || shareFolder.isDepartment() || shareFolder.isEnterprise()) {
            for (IAccountBean m : allMembers) {
                Iterator it = selectedMembers.iterator();
                while (it.hasNext()) {
                    if (((AccountMemberBean) it.next()).getId() == m.getId()) {
                        it.remove();
                    }
                }
            }

            boolean isDepartment = shareFolder.isDepartment();
            String dialogMessage = "";
            // Example: leftovers A, B and C format default_auth_setting_tip with A, B and 3; a
            // single leftover uses default_auth_setting_tip_1 with its name.
            if (selectedMembers.size() == 1) {
                dialogMessage = String.format(getString(R.string.default_auth_setting_tip_1),
                        selectedMembers.get(0).getName());
            } else if (selectedMembers.size() > 1) {
                dialogMessage = String.format(getString(R.string.default_auth_setting_tip),
                        selectedMembers.get(0).getName(),
                        selectedMembers.get(1).getName(), selectedMembers.size());
            } else {
                DialogHelper.showMessageDialog(context, "");
                presenter.submitShare(isShare, shareFolder, allMembers);
                return;
            }
            // Department items get the belong_department_account text in front of the names.
            if (isDepartment) {
                dialogMessage = getString(R.string.belong_department_account) + dialogMessage;
            }

            AlertDialog.Builder defaultFolderDialog = new ConfirmDialogBuilder(context);
            defaultFolderDialog.setTitle(R.string.tip);
            // The message is parsed as HTML, so markup in these string resources is rendered
            // rather than shown as text.
            defaultFolderDialog.setMessage(Html.fromHtml(dialogMessage));
            defaultFolderDialog.setPositiveButton(context.getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.showMessageDialog(context, "");
                            for (AccountMemberBean s : selectedMembers) {
                                s.setAuth("r");
                            }
                            // The leftovers are appended after the deduplicated groups, as view
                            // members.
                            allMembers.addAll(selectedMembers);
                            presenter.submitShare(isShare, shareFolder, allMembers);
                        }
                    });
            // Cancelling sends nothing; selectedMembers keeps its trimmed contents for a later
            // confirm.
            defaultFolderDialog.setNegativeButton(context.getString(R.string.cancel), null);
            defaultFolderDialog.show();
            return;
        }
        // Items that are neither department nor enterprise submit allMembers with no extra dialog.
        DialogHelper.showMessageDialog(context, "");
        presenter.submitShare(isShare, shareFolder, allMembers);

    }

}
