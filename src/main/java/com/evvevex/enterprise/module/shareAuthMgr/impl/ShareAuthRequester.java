/*
 * Builds share, permission and conference-room calls to the current account's cloud terminal as
 * Volley JsonObjectRequests and adds them to the shared NetRequestManager queue. Every method
 * reads the base URL and access token from AccountManager's current account at call time. It then
 * appends an endpoint path and query parameters and hands the caller's ResponseDispatcher
 * listeners to the request as its success and error callbacks. Nothing is kept between calls:
 * methods return right after enqueueing, and results arrive later through the dispatcher. The one
 * exception is removeFileAuth, which reports a null file straight to the error listener without
 * queueing anything.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

import org.json.JSONObject;

public class ShareAuthRequester {

    /**
     * 获取公司员工列表
     */
    public void getAllStaffs(Context context, ResponseDispatcher dispatcher) {
        // URL and token are read fresh on each call, so a change of account takes effect on the
        // next request; the token travels as a query parameter rather than a header.
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        // With no explicit method, Volley's JsonObjectRequest uses GET when the body is null, as
        // here, and POST otherwise.
        JsonObjectRequest request = new JsonObjectRequest(
                url + "/getAllStaffs" + "?access_token=" + token,
                null, dispatcher.jsonListener, dispatcher.errorListener);

        // Tagging with the Context lets the queue's cancelAll(tag) drop all of one screen's
        // pending requests together.
        request.setTag(context);
        // Enqueueing returns at once; the response or error is delivered later through the
        // dispatcher's listeners.
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 共享给个人
     */
    public void shareToStaff(Context context, String path, JSONObject params, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        // Because params is the body, Volley sends this as POST when params is non-null and as GET
        // when it is null. The path is appended exactly as passed, unlike the methods below that
        // run UrlEncoder on it.
        JsonObjectRequest request = new JsonObjectRequest(
                url + "/share2OtherStaff" + "?access_token=" + token + "&path=" + path,
                params,
                dispatcher.jsonListener,
                dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 修改个人共享状态
     */
    public void modifyShareToStaff(Context context, String path, JSONObject params, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        // Same shape as shareToStaff, only the endpoint differs; the method again follows from
        // whether params is null.
        JsonObjectRequest request = new JsonObjectRequest(
                url + "/modifyShare2Staff" + "?access_token=" + token + "&path=" + path,
                params,
                dispatcher.jsonListener,
                dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 设置部门/共享文件权限
     */
    public void setFileAuth(Context context, CloudFileBean file, boolean isModify, JSONObject params, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        // The server path is encoded because it is placed inside the query string.
        String path = UrlEncoder.encode(file.getServerPath());
        // String concatenation turns the boolean into the literal text true or false.
        String is_modify = isModify + "";
        // Both ids come from the file bean, not from params, and are appended as plain decimal
        // integers.
        int department_id = file.getDepartmentId();
        int share_staff_id = file.getShareStaffId();
        // The hashed Android id is encoded before it goes into the query like the other
        // device_info values in this class.
        String device_info = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        String postfixUrl = "/setBDFileOrFolderAuth" + "?access_token=" + token
                + "&path=" + path
                + "&is_modify=" + is_modify
                + "&department_id=" + department_id
                + "&share_staff_id=" + share_staff_id
                + "&device_info=" + device_info;

        // A non-null params body makes this a POST; a null one makes it a GET carrying only the
        // query parameters.
        JsonObjectRequest request = new JsonObjectRequest(url + postfixUrl,
                params, dispatcher.jsonListener, dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 获取共享文件关系
     */
    public void getShareFileRelation(Context context, String path, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        // Reassigning the parameter only changes the local copy; the caller's string is untouched.
        path = UrlEncoder.encode(path);

        JsonObjectRequest request = new JsonObjectRequest(
                url + "/getShareFileRelation" + "?access_token=" + token
                        + "&path=" + path,
                null, dispatcher.jsonListener, dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 获取部门/员工的共享文件关系
     */
    public void getDepartmentShareFileRelation(Context context, String path, int department_id, int share_staff_id, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        path = UrlEncoder.encode(path);

        // Null body, so GET; both ids are sent as given, including zero or negative values.
        JsonObjectRequest request = new JsonObjectRequest(
                url + "/getBDShareFileRelation" + "?access_token=" + token + "&path=" + path + "&department_id=" + department_id + "&share_staff_id=" + share_staff_id,
                null, dispatcher.jsonListener, dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 获取员工的共享文件关系
     */
    public void getStaffShareFileRelation(Context context, String path, int owner_id, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        path = UrlEncoder.encode(path);

        // owner_id is appended as given; only the path is encoded.
        JsonObjectRequest request = new JsonObjectRequest(
                url + "/getStaffShareFileRelation" + "?access_token=" + token + "&path=" + path + "&owner_id=" + owner_id,
                null, dispatcher.jsonListener, dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 移除指定的个人共享
     */
    public void removeStaffShare(Context context, String path, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        // device_info is encoded here, while path goes into the URL exactly as passed.
        String device_info = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        JsonObjectRequest request = new JsonObjectRequest(
                url + "/removeStaffShare" + "?access_token=" + token + "&path=" + path + "&device_info=" + device_info,
                null, dispatcher.jsonListener, dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 移除部门/员工的文件权限
     */
    public void removeFileAuth(Context context, CloudFileBean fileBean, ResponseDispatcher dispatcher) {

        // A null bean produces no network call. The error listener is invoked right away on the
        // calling thread with an empty VolleyError, so the error handler must cope with an error
        // that has no network response.
        if (fileBean == null) {

            dispatcher.errorListener.onErrorResponse(new VolleyError());
            return;
        }

        StringBuilder raw = new StringBuilder();

        //共享员工ID无效时，使用当前用户ID
        int share = fileBean.getShareStaffId();
        // Any id of zero or below is replaced. For example, a share staff id of 0 or -1 with a
        // current user id of 42 sends share_staff_id=42.
        if(share <= 0) share = AccountManager.getInstance().getAccount().getUserId();

        // The query matches setFileAuth's except that it has no is_modify; path and device_info
        // are encoded, and the ids are appended as integers.
        raw.append(AccountManager.getInstance().getAccount().getCloudTerminalURL())
                .append("/removeBDFileOrFolderAuth?")
                .append("access_token=").append(AccountManager.getInstance().getAccount().getToken())
                .append("&path=").append(UrlEncoder.encode(fileBean.getServerPath()))
                .append("&department_id=").append(fileBean.getDepartmentId())
                .append("&share_staff_id=").append(share)
                .append("&device_info=").append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));

        // The null body makes Volley send this as GET.
        JsonObjectRequest request = new JsonObjectRequest(raw.toString(), null, dispatcher.jsonListener, dispatcher.errorListener);

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    public void getConferenceRoomMsg(Context context, String path, int shareStaffId, boolean isEdit, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        // GET is set explicitly. isEdit becomes true or false, and trim strips any whitespace
        // around the assembled URL, such as a trailing space carried in the base URL.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                (url + "/getConferenceRoomMsg"
                        + "?access_token=" + token
                        + "&path=" + UrlEncoder.encode(path)
                        + "&share_staff_id=" + shareStaffId
                        + "&is_edit=" + isEdit).trim(),
                null, dispatcher.jsonListener, dispatcher.errorListener);

        // Timeout is 5000 ms with zero retries and a 0 backoff multiplier, so a slow server yields
        // one error after about five seconds instead of repeated sends.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    public void createConferenceRoom(Context context, JSONObject params, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String device_info = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        // POST is explicit here, so the method stays POST even if params is null.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                (url + "/createConferenceRoom"
                        + "?access_token=" + token
                        + "&device_info=" + device_info).trim(),
                params, dispatcher.jsonListener, dispatcher.errorListener);

        // With no retries, a timed-out create is reported as an error rather than being sent to
        // the server a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    public void editConferenceRoom(Context context, JSONObject params, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String device_info = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                (url + "/editConferenceRoom"
                        + "?access_token=" + token
                        + "&device_info=" + device_info).trim(),
                params, dispatcher.jsonListener, dispatcher.errorListener);

        // Same single-attempt, 5000 ms policy as createConferenceRoom, so an edit is sent at most
        // once per call.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));

        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }
}
