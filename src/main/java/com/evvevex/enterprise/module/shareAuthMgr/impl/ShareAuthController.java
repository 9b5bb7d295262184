/*
 * Turns share actions on a cloud file into requests on ShareAuthRequester and reports their result
 * codes back to ShareAuthView. Each public method builds a request from the CloudFileBean (server
 * path, share type, department, share owner) and a member list. It wraps an anonymous callback in
 * a ResponseDispatcher and forwards either the response code or the error code to the matching
 * view method. The selectedMembers field is shared state: loadShareInfo replaces it with the
 * parsed response, and onMemberPickResult refills it with picked members before handing it to
 * setTagView.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.content.Context;
import android.content.Intent;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.evvevex.enterprise.module.shareAuthMgr.view.ShareAuthView;
import com.common.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAuthController {
    private Context context;
    private ShareAuthView view;
    private ShareAuthRequester api;
    /**
     * Members currently shown as share targets; loadShareInfo callbacks reassign it to a new list,
     * while setTagMembers clears and refills it in place.
     */
    private List<IAccountBean> selectedMembers = new ArrayList<>();

    public ShareAuthController(Context context, ShareAuthView shareView) {
        this.context = context;
        this.view = shareView;
        api = new ShareAuthRequester();
    }

    //获取分享的用户信息
    public void loadShareInfo(CloudFileBean fileBean, int shareType) {
        // When AccountManager.isNotWr701l() is false, the plain file relation is fetched for the
        // server path whatever the share type.
        if (!AccountManager.getInstance().isNotWr701l()) {
            api.getShareFileRelation(context, fileBean.getServerPath(), new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int resultCode, JSONObject response) {
                    selectedMembers = JsonBeanConverter.parseAccountMembers(response);
                    view.loadShareInfo(resultCode, selectedMembers);
                }

                @Override
                public void onError(int errorCode) {
                    view.loadShareInfo(errorCode, null);
                }
            }));
        } else {

            // Owner of the share to query; a zero or negative stored id falls back to the
            // logged-in user, e.g. shareStaffId 0 with current user 42 gives 42.
            int shareStaffId = fileBean.getShareStaffId() <= 0 ? AccountManager.getInstance().getAccount().getUserId() : fileBean.getShareStaffId();
            // Share type 4 uses the same plain relation request as the branch above; every other
            // type queries by department and owner.
            if (fileBean.getShareType() == 4) {
                api.getShareFileRelation(context, fileBean.getServerPath(), new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int resultCode, JSONObject response) {
                        selectedMembers = JsonBeanConverter.parseAccountMembers(response);
                        view.loadShareInfo(resultCode, selectedMembers);
                    }

                    @Override
                    public void onError(int errorCode) {
                        view.loadShareInfo(errorCode, null);
                    }
                }));
            } else {
                api.getDepartmentShareFileRelation(context, fileBean.getServerPath(), fileBean.getDepartmentId(), shareStaffId, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int resultCode, JSONObject response) {
                        // The parsed list is stored in the field before filtering, so the field
                        // and the view receive the same, possibly filtered, list.
                        selectedMembers = JsonBeanConverter.parseAccountMembers(response);
                        //隐藏当前用户信息
                        if (AccountManager.getInstance().getAccount().getRole() == 0) {
                            removeCurrentUser(selectedMembers);
                        }
                        view.loadShareInfo(resultCode, selectedMembers);
                    }

                    @Override
                    public void onError(int errorCode) {
                        view.loadShareInfo(errorCode, null);
                    }
                }));
            }
        }
    }

    /**
     * Removes every entry whose id equals the logged-in user's id, not just the first. It walks
     * with the Iterator so elements can be dropped mid-loop without a
     * ConcurrentModificationException.
     */
    private void removeCurrentUser(List<IAccountBean> selectedMembers) {
        for (Iterator<IAccountBean> iterator = selectedMembers.iterator(); iterator.hasNext(); ) {
            IAccountBean innerAccount = iterator.next();
            if (innerAccount.getId() == AccountManager.getInstance().getAccount().getUserId()) {
                iterator.remove();
            }
        }
    }

    /**
     * Sends the chosen members with their auth values as a staffs array. Share types 1 and 2 go
     * through setFileAuth with the whole bean. Type 4 sends the URL-encoded path to the
     * staff-share calls. Any other type makes no request and reports -1004 to the view at once;
     * the second view argument is always an empty string here.
     */
    public void submitShare(boolean isShareChanged, CloudFileBean fileBean, List<IAccountBean> selectedMembers) {
        JSONObject body = new JSONObject();
        JSONArray staffs = new JSONArray();
        String filePath = fileBean.getServerPath();
        try {
            // Each member becomes an object with staff_id and staff_auth; order follows the input
            // list and repeated ids are sent as given.
            for (IAccountBean account : selectedMembers) {
                JSONObject staff = new JSONObject();
                staff.put("staff_id", account.getId());
                staff.put("staff_auth", account.getAuth());
                staffs.put(staff);
            }
            body.put("staffs", staffs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (fileBean.getShareType() == 1 || fileBean.getShareType() == 2) {
            api.setFileAuth(context, fileBean, isShareChanged, body, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int resultCode, JSONObject response) {
                    view.submitShareInfoResult(resultCode, "");
                }

                @Override
                public void onError(int errorCode) {
                    view.submitShareInfoResult(errorCode, "");
                }
            }));
        } else if (fileBean.getShareType() == 4) {
            // true selects modifyShareToStaff, false selects shareToStaff; both send the same
            // body.
            if (isShareChanged) {
                api.modifyShareToStaff(context, UrlEncoder.encode(filePath), body, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int resultCode, JSONObject response) {
                        view.submitShareInfoResult(resultCode, "");
                    }

                    @Override
                    public void onError(int errorCode) {
                        view.submitShareInfoResult(errorCode, "");
                    }
                }));
            } else {
                api.shareToStaff(context, UrlEncoder.encode(filePath), body, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int resultCode, JSONObject response) {
                        view.submitShareInfoResult(resultCode, "");
                    }

                    @Override
                    public void onError(int errorCode) {
                        view.submitShareInfoResult(errorCode, "");
                    }
                }));
            }
        } else {
            // Unrecognised share type: no network call, and the view gets -1004 synchronously.
            view.submitShareInfoResult(-1004, "");
        }
    }

    /**
     * Builds a body with the file path, type fixed to the string "2" and the members' staffs
     * array. On success the pwd field of the response goes to the view with the result code; on
     * error the view gets an empty string.
     */
    public void createConferenceRoom(CloudFileBean selectedFileBean, List<IAccountBean> selectedMembers) {
        JSONObject body = new JSONObject();
        try {
            body.put("path", selectedFileBean.getServerPath());
            body.put("type", "2");
            JSONArray staffs = new JSONArray();
            for (IAccountBean account : selectedMembers) {
                JSONObject staff = new JSONObject();
                staff.put("staff_id", account.getId());
                staff.put("staff_auth", account.getAuth());
                staffs.put(staff);
            }
            body.put("staffs", staffs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        api.createConferenceRoom(context, body, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject response) {
                String pwd = JsonBeanConverter.getStringByKey(response, "pwd");
                view.submitShareInfoResult(resultCode, pwd);
            }

            @Override
            public void onError(int errorCode) {
                view.submitShareInfoResult(errorCode, "");
            }
        }));
    }

    /**
     * Like createConferenceRoom but sends share_user_id instead of type, and drops repeated member
     * ids before building the staffs array.
     */
    public void editConferenceRoom(CloudFileBean fileBean, final long shareUserID, List<IAccountBean> selectedMembers) {
        JSONObject body = new JSONObject();
        try {
            body.put("path", fileBean.getServerPath());
            body.put("share_user_id", shareUserID);
            List<IAccountBean> uniqueMembers = new ArrayList<>();
            // Keeps the first occurrence of each id in input order: ids 5, 7, 5 become 5, 7, and
            // the first bean's auth is the one sent. Each member is compared against all kept
            // ones, so the cost grows with the square of the list size.
            for (int i = 0; i < selectedMembers.size(); i++) {
                boolean duplicate = false;
                for (int j = 0; j < uniqueMembers.size(); j++) {
                    if (uniqueMembers.get(j).getId() == selectedMembers.get(i).getId()) {
                        duplicate = true;
                    }
                }
                if (!duplicate) {
                    uniqueMembers.add(selectedMembers.get(i));
                }
            }
            JSONArray staffs = new JSONArray();
            for (IAccountBean account : uniqueMembers) {
                JSONObject staff = new JSONObject();
                staff.put("staff_id", account.getId());
                staff.put("staff_auth", account.getAuth());
                staffs.put(staff);
            }
            body.put("staffs", staffs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the whole request body, member ids and auth values included.
        Logger.debug("jsonObject:" + body.toString());
        api.editConferenceRoom(context, body, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject response) {
                view.submitShareInfoResult(resultCode, "");
            }

            @Override
            public void onError(int errorCode) {
                view.submitShareInfoResult(errorCode, "");
            }
        }));
    }

    /**
     * Requests the conference room data for the file, passing true as the fourth argument. The
     * owner id falls back to the logged-in user when shareStaffId is zero or negative. The result
     * goes to the caller's dispatcher, not to the view.
     */
    public void loadConferenceRoomMsg(CloudFileBean selectedFileBean, int settingType, ResponseDispatcher dispatcher) {
        int shareId = selectedFileBean.getShareStaffId() <= 0 ? AccountManager.getInstance().getAccount().getUserId() : selectedFileBean.getShareStaffId();
        api.getConferenceRoomMsg(context, selectedFileBean.getServerPath(), shareId, true, dispatcher);
    }

    /**
     * 取消分享
     */
    public void cancelShare(CloudFileBean selectedFileBean) {
        // Type 4 shares are removed by URL-encoded path; every other type, unrecognised ones
        // included, goes through removeFileAuth with the whole bean.
        if (selectedFileBean.getShareType() == 4) {
            api.removeStaffShare(context, UrlEncoder.encode(selectedFileBean.getServerPath()), new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int resultCode, JSONObject response) {
                    view.cancelShareResult(resultCode);
                }

                @Override
                public void onError(int errorCode) {
                    view.cancelShareResult(errorCode);
                }
            }));
        } else {
            api.removeFileAuth(context, selectedFileBean, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int resultCode, JSONObject response) {
                    view.cancelShareResult(resultCode);
                }

                @Override
                public void onError(int errorCode) {
                    view.cancelShareResult(errorCode);
                }
            }));
        }
    }

    /**
     * requestCode is passed on as the tag type for the view. Intent.getParcelableArrayListExtra
     * returns null when the MEMBER extra is absent, so callers must always supply it.
     */
    public void onMemberPickResult(int requestCode, Intent data) {
        List<IAccountBean> additionalMembers = data.getParcelableArrayListExtra("MEMBER");
        setTagMembers(requestCode, additionalMembers);
    }

    /**
     * Clears selectedMembers in place, copies the picked members into it and passes it to
     * setTagView with the given type.
     */
    private void setTagMembers(int type, List<IAccountBean> additionalMembers) {
        selectedMembers.clear();
        List<IAccountBean> uniqueMembers = new ArrayList<>();
        for (IAccountBean inAccount : additionalMembers) {
            if (!containsAccount(selectedMembers, inAccount)) {
                uniqueMembers.add(inAccount);
            }
        }
        selectedMembers.addAll(uniqueMembers);
        this.view.setTagView(type, selectedMembers);
    }

    /**
     * Compares ids rather than using equals, so two bean objects with the same id count as the
     * same account; stops at the first match.
     */
    private boolean containsAccount(List<IAccountBean> selectedMembers, IAccountBean member) {
        boolean result = false;
        for (IAccountBean addMember : selectedMembers) {
            if (member.getId() == addMember.getId()) {
                result = true;
                break;
            }
        }
        return result;
    }
}
