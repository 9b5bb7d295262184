/*
 * Wraps MgrPlatformApi requests for the manager platform's account screens and supplies the stored
 * Context to every call. Most methods pass the caller's ResponseDispatcher through unchanged.
 * Others build a JSON request body from a StaffAccountInfoBean, or turn the raw JSON response into
 * beans through JsonBeanConverter and report to a narrower callback such as StaffListCallback,
 * GroupsCallback or ActionCallback. Two helpers resolve a group's auth or name from an already
 * loaded list. A static map, filled by the constructor, turns one-letter auth codes into string
 * resources.
 */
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
    /**
     * Used to resolve the fallback string in getGroupAuth and passed as the first argument to
     * every requester call.
     */
    private Context context;
    /**
     * Created once per instance in the constructor; every network method delegates to it.
     */
    private MgrPlatformApi requester;
    /**
     * Static, so all instances share it, and it stays empty until the first constructor call;
     * later constructor calls re-put the same four entries.
     */
    private static Map<String, Integer> authLabels = new HashMap<>();

    /**
     * Besides storing the context, it fills the shared auth-label map, so getAuthLabelRes returns
     * real labels only after at least one instance has been built.
     */
    public AccountMgrApi(Context context) {
        authLabels.put("a", R.string.enable_edit);
        authLabels.put("r", R.string.enable_view);
        authLabels.put("w", R.string.enable_upload);
        authLabels.put("f", R.string.unable_view);
        this.context = context;

        requester = new MgrPlatformApi();
    }

    /**
     * Maps a one-letter auth code to a string resource. For example, "r" gives
     * R.string.enable_view, while an unknown code, null, or any lookup made before an instance
     * exists gives R.string.not_setting.
     */
    public static int getAuthLabelRes(String auth) {
        return authLabels.containsKey(auth) ? authLabels.get(auth) : R.string.not_setting;
    }

    /**
     * Scans the list and returns the auth of the first group whose id matches. When nothing
     * matches, including for an empty list, it returns the localized not_setting text rather than
     * null. A null list throws NullPointerException.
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
     * Uses the same first-match scan as getGroupAuth, but a miss returns an empty string instead
     * of a resource text.
     */
    public String getGroupName(List<AccountGroupBean> groups, int groupId) {
        for (AccountGroupBean group : groups) {
            if (group.getId() == groupId) {
                return group.getName();
            }
        }
        return "";
    }

    public void fetchAdminInformation(ResponseDispatcher dispatcher) {
        requester.fetchAdminInformation(context, dispatcher);
    }

    /**
     * Adapts the raw response to StaffListCallback: success passes on the parsed departments, and
     * an error passes on only the reason code.
     */
    public void loadStaffs(int departmentId, String keyword, int level, StaffListCallback callback) {
        requester.fetchAllStaffs(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int state, JSONObject data) {
                // The departments parsed from the response are copied into a new ArrayList before
                // the callback receives them.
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

    public void createDepartment(String name, ResponseDispatcher dispatcher) {
        requester.createDepartment(context, name, dispatcher);
    }

    public void searchStaffs(String keyword, int departmentId, ResponseDispatcher dispatcher) {
        // The requester takes departmentId before keyword, the reverse of this method's parameter
        // order, and the fourth argument is fixed at 0.
        requester.searchStaffs(context, departmentId, keyword, 0, dispatcher);
    }

    public void renameGroup(String name, int groupId, ResponseDispatcher dispatcher) {
        // Renaming a group sends the department-modify request, using the group id as the
        // department id.
        requester.modifyDepartment(context, groupId, name, dispatcher);
    }

    public void removeDepartment(int departmentId, ResponseDispatcher dispatcher) {
        requester.removeDepartment(context, departmentId, dispatcher);
    }

    public void fetchStaffInformation(int staffId, ResponseDispatcher dispatcher) {
        requester.fetchStaffInformation(context, staffId, dispatcher);
    }

    /**
     * On success the callback gets the result code and the parsed groups. On error it gets the
     * error code with a null list, so onGroupsLoaded must handle null.
     */
    public void fetchDepartments(GroupsCallback callback) {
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

    public void fetchStorageCenterName(final ValueCallback2 callback) {
        requester.fetchStorageCenterName(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                // Only the name extracted by JsonBeanConverter reaches the callback; the response
                // code is not passed on.
                callback.onResult(JsonBeanConverter.getName(data));
            }

            @Override
            public void onError(int reason) {
            }
        }));
    }

    public void removeStaff(int staffId, ResponseDispatcher dispatcher) {
        requester.removeStaff(context, staffId, dispatcher);
    }

    public void resetStaffPassword(int staffId, ResponseDispatcher dispatcher) {
        requester.resetStaffPassword(context, staffId, dispatcher);
    }

    /**
     * Builds one JSON body for both creating and editing a staff account. isEdit decides whether
     * staff_id is included, whether an initial password is included, and whether editStaff or
     * createStaff receives the body. Any onResult counts as success whatever its code. A
     * JSONException while building reports onError(-1000), and no request is sent.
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
                // Only a new account carries a password field, made by passing a fixed literal
                // through StringCodec.encode; edits omit the field entirely.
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
            // A folder is added only when its id is not 1 and its auth code is non-empty and not
            // "f". For example, id 3 with "r" is sent, id 3 with "f" or "" is dropped, and id 1 is
            // dropped whatever its auth.
            for (AccessDepartmentPublicFolder folder: staffInfo.getAccessDepartmentPublicFolders()) {
                JSONObject jFolder = new JSONObject();
                if (folder.getId() != 1 && !TextUtils.isEmpty(folder.getAuths()) &&
                        !folder.getAuths().equals("f")) {
                    jFolder.put("auths", folder.getAuths());
                    jFolder.put("department_id", folder.getId());
                    businessFolderAccesses.put(jFolder);
                }
            }
            // This key is always sent, as an empty array when no folder qualifies.
            data.put("access_department_public_folders", businessFolderAccesses);

            if (isEdit) {
                // Edit and create use separate but identical callbacks: both call onComplete on
                // any result and pass the error reason straight through.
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
            callback.onError(-1000);
        }
    }

    public void requestVerifyCode(String emailOrPhone, int verifyType, int msgType,
                                    ResponseDispatcher dispatcher) {
        // The base URL is the account's cloud terminal URL, while requestVerifyCodeViaGateway uses
        // the server URL. Both go through requestVerifyCode.
        requester.requestVerifyCode(context, AccountManager.getInstance().getAccount().getCloudTerminalURL(),
                emailOrPhone, verifyType, msgType, dispatcher);
    }

    /**
     * Takes the same arguments as requestVerifyCode; only the base URL differs.
     */
    public void requestVerifyCodeViaGateway(String emailOrPhone, int verifyType, int msgType,
                                ResponseDispatcher dispatcher) {
        requester.requestVerifyCode(context, NetworkUtils.getServerUrl(context),
                emailOrPhone, verifyType, msgType, dispatcher);
    }

    /**
     * verifyType becomes verify_type, toVerify becomes to_verify, and certificateCode becomes
     * certificate_code.
     */
    public void sendForgotCode(String toVerify, int verifyType, String certificateCode, ResponseDispatcher dispatcher) {
        try {
            JSONObject data = new JSONObject();
            data.put("verify_type", verifyType);
            data.put("to_verify", toVerify);
            data.put("certificate_code", certificateCode);
            requester.sendForgotCode(context, data.toString(),
                    dispatcher);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkVerifyCode(String emailOrPhone, String verifyCode, int verifyType, boolean rebind, ResponseDispatcher dispatcher) {
        // verifyCode is passed after verifyType, not after emailOrPhone, to match the requester's
        // parameter order.
        requester.checkVerifyCode(context, emailOrPhone, verifyType,
                verifyCode, rebind, dispatcher);
    }

    public void modifyRandomCode(String randomCode, String verifyCode, int verifyType, ResponseDispatcher dispatcher) {
        // verifyType is passed before verifyCode to match the requester's order.
        requester.modifyRandomCode(context, randomCode, verifyType, verifyCode,
                dispatcher);
    }

    /**
     * The caller chooses baseUrl here, whereas requestVerifyCode fixes it from the account.
     */
    public void resetAdminPassword(String baseUrl, String password, String verifyCode, int verifyType, ResponseDispatcher dispatcher) {
        // password goes last and verifyCode third, in the requester's order.
        requester.resetAdminPassword(context, baseUrl, verifyCode, verifyType, password, dispatcher);
    }

    public void setStorageCenterName(String name, ResponseDispatcher dispatcher) {
        requester.setStorageCenterName(context, name, dispatcher);
    }

    public void setAdminPhoneOrEmail(String phoneOrEmail, String verifyCode, int settingType, ResponseDispatcher dispatcher) {
        // settingType 100 calls setAdminEmail; any other value, for example 5, calls setAdminPhone
        // with the same arguments.
        if (settingType == 100) {
            requester.setAdminEmail(context, phoneOrEmail, verifyCode, dispatcher);
        } else {
            requester.setAdminPhone(context, phoneOrEmail, verifyCode, dispatcher);
        }
    }

    /**
     * Sends the profile fields shared with saveStaffAccount, but no staff_id, password,
     * access_from_outside or business folder data. Results are reported as in saveStaffAccount,
     * including onError(-1000) when the JSON cannot be built.
     */
    public void editAdmin(StaffAccountInfoBean staffInfo, ActionCallback callback) {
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
