package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.text.TextUtils;

import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccessDepartmentPublicFolder;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.mgrPlatform.a.ActionCallback;
import com.evvevex.enterprise.module.mgrPlatform.a.GroupsCallback;
import com.evvevex.enterprise.module.mgrPlatform.a.StaffListCallback;
import com.evvevex.enterprise.module.mgrPlatform.a.ValueCallback2;
import com.evvevex.enterprise.util.StringCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理API
 */
public class AccountMgrApi {
    private Context context;
    private MgrPlatformApi requester;
    /**
     * Shared by all instances. Each constructor call puts the same four keys again, so once any
     * instance exists the map holds exactly these entries.
     */
    private static Map<String, Integer> authLabels = new HashMap<>();

    public AccountMgrApi(Context context) {
        authLabels.put("a", R.string.enable_edit);
        authLabels.put("r", R.string.enable_view);
        authLabels.put("w", R.string.enable_upload);
        authLabels.put("f", R.string.unable_view);
        this.context = context;

        requester = new MgrPlatformApi();
    }

    /**
     * Maps an auth code to a string resource. Unknown codes, null, or a call made before any
     * instance exists all give not_setting.
     */
    public static int getAuthLabelRes(String auth) {
        return authLabels.containsKey(auth) ? authLabels.get(auth) : R.string.not_setting;
    }

    /**
     * Returns the auth of the first group whose id matches. With no match the result is the
     * localized not_setting text, not an auth code.
     */
    public String getGroupAuth(List<AccountGroupBean> groups, int groupId) {
        for (AccountGroupBean group : groups) {
            if (group.getId() == groupId) {
                return group.getAuth();
            }
        }
        return context.getString(R.string.not_setting);
    }

    /**
     * The same first-match lookup as getGroupAuth, but it falls back to an empty string.
     */
    public String getGroupName(List<AccountGroupBean> groups, int groupId) {
        for (AccountGroupBean group : groups) {
            if (group.getId() == groupId) {
                return group.getName();
            }
        }
        return "";
    }

    /**
     * Only forwards to fetchAdminInformation, and the dispatcher receives that response.
     */
    public void deleteAccount(ResponseDispatcher dispatcher) {
        requester.fetchAdminInformation(context, dispatcher);
    }

    /**
     * departmentId, keyword and level are not sent. The request fetches all staffs, and the error
     * reason passes through unchanged.
     */
    public void loadStaffs(int departmentId, String keyword, int level, StaffListCallback callback) {
        requester.fetchAllStaffs(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int state, JSONObject data) {
                ArrayList result =
                        new ArrayList<>(JsonBeanConverter.parseDepartments(data));
                callback.loadStaffsSuccess(result);
            }

            @Override
            public void onError(int reason) {
                callback.loadFail(reason);
            }
        }));
    }

    public void queryByKeyword(String query, ResponseDispatcher dispatcher) {
        requester.createDepartment(context, query, dispatcher);
    }

    public void queryByTypeAndKey(String query, int accountMgrEnterpriseStaff, ResponseDispatcher dispatcher) {
        requester.searchStaffs(context, accountMgrEnterpriseStaff, query, 0, dispatcher);
    }

    public void renameGroup(String name, int groupId, ResponseDispatcher dispatcher) {
        requester.modifyDepartment(context, groupId, name, dispatcher);
    }

    public void loadById(int key, ResponseDispatcher dispatcher) {
        requester.removeDepartment(context, key, dispatcher);
    }

    public void removeById(int key, ResponseDispatcher dispatcher) {
        requester.fetchStaffInformation(context, key, dispatcher);
    }

    /**
     * Both paths report through onGroupsLoaded. On error the code is the HTTP code and the list is
     * null, so callers must check for null.
     */
    public void loadAccountDetail(GroupsCallback callback) {
        requester.fetchDepartments(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject data) {
                callback.onGroupsLoaded(resultCode, JsonBeanConverter.parseGroups(data));
            }

            @Override
            public void onError(int http_code) {
                callback.onGroupsLoaded(http_code, null);
            }
        }));
    }

    /**
     * Errors are ignored, so the callback fires only on success.
     */
    public void loadGroups(final ValueCallback2 callback) {
        requester.fetchStorageCenterName(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                callback.onResult(JsonBeanConverter.getName(data));
            }

            @Override
            public void onError(int reason) {
            }
        }));
    }

    public void enableAccount(int staffId, ResponseDispatcher dispatcher) {
        requester.removeStaff(context, staffId, dispatcher);
    }

    public void disableAccount(int staffId, ResponseDispatcher dispatcher) {
        requester.resetStaffPassword(context, staffId, dispatcher);
    }

    /**
     * Builds one body for both create and edit. isEdit adds staff_id and chooses editStaff or
     * createStaff.
     */
    public void saveStaffAccount(boolean isEdit, StaffAccountInfoBean staffInfo,
                                 ActionCallback callback) {
        try {
            JSONObject data = new JSONObject();
            if (isEdit) {
                data.put("staff_id", staffInfo.getId());
            }
            data.put("username", staffInfo.getUsername());
            data.put("name", staffInfo.getName());
            if (!isEdit) {
                data.put("password", StringCodec.encode("123456"));
            }
            data.put("department_id", staffInfo.getDepartmentId());
            data.put("position", staffInfo.getPosition());
            data.put("cell_phone", staffInfo.getCellPhone());
            data.put("qq", staffInfo.getQq());
            data.put("email", staffInfo.getEmail());
            data.put("weixin", staffInfo.getWeixin());
            data.put("twitter", staffInfo.getTwitter());
            data.put("facebook", staffInfo.getFacebook());
            data.put("linkedin", staffInfo.getLinkedin());
            data.put("whatsapp", staffInfo.getWhatsapp());
            data.put("line", staffInfo.getLine());
            data.put("access_from_outside", staffInfo.isAccessFromOutside());
            data.put("business_folder_auth", staffInfo.getBusinessFolderAuth());
            JSONArray businessFolderAccesses = new JSONArray();
            // The folder list must not be null. A NullPointerException here is not caught by the
            // JSONException handler.
            for (AccessDepartmentPublicFolder folder: staffInfo.getAccessDepartmentPublicFolders()) {
                JSONObject jFolder = new JSONObject();
                // Drops folder id 1, empty or null auths, and "f", which the label map shows as
                // unable_view. With nothing left, an empty array is still sent.
                if (folder.getId() != 1 && !TextUtils.isEmpty(folder.getAuths()) &&
                        !folder.getAuths().equals("f")) {
                    jFolder.put("auths", folder.getAuths());
                    jFolder.put("department_id", folder.getId());
                    businessFolderAccesses.put(jFolder);
                }
            }
            data.put("access_department_public_folders", businessFolderAccesses);

            if (isEdit) {
                requester.editStaff(context, data.toString(), new ResponseDispatcher(
                        new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject data) {
                        callback.onComplete();

                    }

                    @Override
                    public void onError(int reason) {
                        callback.onError(reason);
                    }
                }));
            } else {
                requester.createStaff(context, data.toString(), new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject data) {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(int reason) {
                        callback.onError(reason);
                    }
                }));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // -1000 marks a failure to build the JSON body, separate from any server reason.
            callback.onError(-1000);
        }
    }

    public void queryCloudTerminals(String url, int pageNo, int pageSize,
                                    ResponseDispatcher dispatcher) {
        // The base URL is the account's cloud terminal URL, while loadPageForUser uses the server
        // URL. Both go through requestVerifyCode.
        requester.requestVerifyCode(context, AccountManager.getInstance().getAccount().getCloudTerminalURL(),
                url, pageNo, pageSize, dispatcher);
    }

    public void loadPageForUser(String userId, int pageNo, int pageSize,
                                ResponseDispatcher dispatcher) {
        requester.requestVerifyCode(context, NetworkUtils.getServerUrl(context),
                userId, pageNo, pageSize, dispatcher);
    }

    /**
     * resetPasswordByPhone becomes verify_type, field becomes to_verify, and userId becomes
     * certificate_code.
     */
    public void verifyCertificate(String field, int resetPasswordByPhone, String userId, ResponseDispatcher dispatcher) {
        try {
            JSONObject data = new JSONObject();
            data.put("verify_type", resetPasswordByPhone);
            data.put("to_verify", field);
            data.put("certificate_code", userId);
            requester.sendForgotCode(context, data.toString(),
                    dispatcher);
        } catch (JSONException e) {
            // On JSONException the request is never sent, so the dispatcher gets no callback.
            e.printStackTrace();
        }
    }

    public void updateAccess(String pwd, String code, int resetPasswordByPhone, boolean resetPasswordByEmail, ResponseDispatcher dispatcher) {
        // code is passed after resetPasswordByPhone, not after pwd, to match the requester's
        // parameter order.
        requester.checkVerifyCode(context, pwd, resetPasswordByPhone,
                code, resetPasswordByEmail, dispatcher);
    }

    public void updateGroup(String pwd, String code, int error, ResponseDispatcher dispatcher) {
        // error is passed before code to match the requester's order.
        requester.modifyRandomCode(context, pwd, error, code,
                dispatcher);
    }

    public void updateField(String encrypt, String text, String password, int error, ResponseDispatcher dispatcher) {
        // text goes last and password third, in the requester's order.
        requester.resetAdminPassword(context, encrypt, password, error, text, dispatcher);
    }

    public void deleteByName(String name, ResponseDispatcher dispatcher) {
        requester.setStorageCenterName(context, name, dispatcher);
    }

    public void handleByType(String field, String bindingNumber, int error, ResponseDispatcher dispatcher) {
        // Only 100 selects setAdminEmail. Any other value selects setAdminPhone.
        if (error == 100) {
            requester.setAdminEmail(context, field, bindingNumber, dispatcher);
        } else {
            requester.setAdminPhone(context, field, bindingNumber, dispatcher);
        }
    }

    /**
     * Sends profile fields only, with no staff_id, password or folder access, through editAdmin. A
     * JSON build failure is again reported as -1000.
     */
    public void addStaffAccount(StaffAccountInfoBean staffInfo, ActionCallback callback) {
        try {
            JSONObject data = new JSONObject();
            data.put("username", staffInfo.getUsername());
            data.put("name", staffInfo.getName());
            data.put("department_id", staffInfo.getDepartmentId());
            data.put("position", staffInfo.getPosition());
            data.put("cell_phone", staffInfo.getCellPhone());
            data.put("qq", staffInfo.getQq());
            data.put("email", staffInfo.getEmail());
            data.put("weixin", staffInfo.getWeixin());
            data.put("twitter", staffInfo.getTwitter());
            data.put("facebook", staffInfo.getFacebook());
            data.put("linkedin", staffInfo.getLinkedin());
            data.put("whatsapp", staffInfo.getWhatsapp());
            data.put("line", staffInfo.getLine());
            requester.editAdmin(context, data.toString(), new ResponseDispatcher(
                    new ResponseCallback() {
                        @Override
                        public void onResult(int code, JSONObject data) {
                            callback.onComplete();
                        }

                        @Override
                        public void onError(int reason) {
                            callback.onError(reason);
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(-1000);
        }
    }
}
