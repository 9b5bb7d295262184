package com.evvevex.enterprise.module.home.impl;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.PlainJsonRequest;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

import org.json.JSONObject;

/**
 * File listing, search, file operations and share links on the device: each call is
 * {@code <cloud terminal URL>/<methodName>?access_token=<token>&...&device_info=<md5>}. Reads are GET,
 * calls with a body are POST JSON. Server and token are read again on each call, and every request is
 * tagged with this CloudFileApi, so cancelRequests(context) drops only its own.
 */
public class CloudFileApi {
    /**
     * Every request in this class times out after 20 s.
     */
    private static final int REQ_TIME_OUT_MS = 20 * 1000;

    private static String url(Context context, String method, String query) {
        String servers = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        return (servers + "/" + method + "?access_token=" + token + query
                + "&device_info=" + UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context))).trim();
    }

    private void send(Context context, Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(REQ_TIME_OUT_MS, 0, 0f));
        request.setTag(this);
        NetRequestManager.getQueue().add(request);
    }

    private void get(Context context, String method, String query, ResponseDispatcher dispatcher) {
        send(context, new JsonObjectRequest(Request.Method.GET, url(context, method, query), null,
                dispatcher.jsonListener, dispatcher.errorListener));
    }

    // String bodies (delete/copy/move) are already JSON text with non-ASCII escaped.
    private void post(Context context, String method, String query, String body, ResponseDispatcher dispatcher) {
        send(context, new PlainJsonRequest(Request.Method.POST, url(context, method, query), body,
                dispatcher.jsonListener, dispatcher.errorListener));
    }

    private void post(Context context, String method, String query, JSONObject body, ResponseDispatcher dispatcher) {
        send(context, new JsonObjectRequest(Request.Method.POST, url(context, method, query), body,
                dispatcher.jsonListener, dispatcher.errorListener));
    }

    private static String enc(String value) {
        return UrlEncoder.encode(value == null ? "" : value);
    }

    private static String order(String field, boolean desc) {
        return "&order=" + field + "&desc=" + desc;
    }

    public void cancelRequests(Context context) {
        NetRequestManager.cancelAll(this);
    }

    // ---- listing and search ----

    public void checkNewNotifications(Context context, ResponseDispatcher dispatcher) {
        get(context, "checkNewNotifications", "", dispatcher);
    }

    public void getStorageSpaceInfo(Context context, ResponseDispatcher dispatcher) {
        get(context, "getStorageSpaceInfo", "", dispatcher);
    }

    public void getBDAuthFileList(Context context, ResponseDispatcher dispatcher) {
        get(context, "getBDAuthFileList", "", dispatcher);
    }

    public void getBusinessShareList(Context context, ResponseDispatcher dispatcher) {
        get(context, "getBusinessShareList", "", dispatcher);
    }

    public void getPublicShareFolders(Context context, ResponseDispatcher dispatcher) {
        get(context, "getPublicShareFolders", "", dispatcher);
    }

    public void getStaffShareList(Context context, boolean b, int offset, ResponseDispatcher dispatcher) {
        get(context, "getStaffShareList", "&b=" + b + "&offset=" + offset, dispatcher);
    }

    public void getStaffShareFileList(Context context, int offset, String order, boolean desc, ResponseDispatcher dispatcher) {
        get(context, "getStaffShareFileList", "&offset=" + offset + order(order, desc), dispatcher);
    }

    public void getShareStaffID(Context context, String path, int departmentId, int ownerId, boolean isStaffShare, ResponseDispatcher dispatcher) {
        get(context, "getShareStaffID", "&path=" + enc(path) + "&department_id=" + departmentId
                + "&owner_id=" + ownerId + "&is_staff_share=" + isStaffShare, dispatcher);
    }

    public void listStaffFiles(Context context, boolean b, int offset, String path, String type, ResponseDispatcher dispatcher) {
        get(context, "listStaffFiles", "&b=" + b + "&offset=" + offset + "&path=" + enc(path) + "&type=" + enc(type), dispatcher);
    }

    public void listStaffFileListByType(Context context, String type, int offset, String path, String order, boolean desc, ResponseDispatcher dispatcher) {
        get(context, "listStaffFileListByType", "&type=" + enc(type) + "&offset=" + offset + "&path=" + enc(path)
                + order(order, desc), dispatcher);
    }

    public void getBusinessShareFiles(Context context, int staffId, String path, boolean b, String order, boolean desc, int offset, ResponseDispatcher dispatcher) {
        get(context, "getBusinessShareFiles", "&staff_id=" + staffId + "&path=" + enc(path) + "&b=" + b
                + order(order, desc) + "&offset=" + offset, dispatcher);
    }

    public void getBusinessShareFilesByStaff(Context context, int offset, String path, int staffId, boolean b, String order, boolean desc, ResponseDispatcher dispatcher) {
        get(context, "getBusinessShareFilesByStaff", "&offset=" + offset + "&path=" + enc(path) + "&staff_id=" + staffId
                + "&b=" + b + order(order, desc), dispatcher);
    }

    public void getDepartmentShareFiles(Context context, int departmentId, int staffId, String path, boolean b, String order, boolean desc, int offset, ResponseDispatcher dispatcher) {
        get(context, "getDepartmentShareFiles", "&department_id=" + departmentId + "&staff_id=" + staffId
                + "&path=" + enc(path) + "&b=" + b + order(order, desc) + "&offset=" + offset, dispatcher);
    }

    public void getDepartmentShareFilesByStaff(Context context, int offset, int departmentId, String path, int staffId, boolean b, String order, boolean desc, ResponseDispatcher dispatcher) {
        get(context, "getDepartmentShareFilesByStaff", "&offset=" + offset + "&department_id=" + departmentId
                + "&path=" + enc(path) + "&staff_id=" + staffId + "&b=" + b + order(order, desc), dispatcher);
    }

    public void getStaffShareFiles(Context context, int offset, int shareStaffId, int ownerId, String path, boolean b, String order, boolean desc, ResponseDispatcher dispatcher) {
        get(context, "getStaffShareFiles", "&offset=" + offset + "&share_staff_id=" + shareStaffId + "&owner_id=" + ownerId
                + "&path=" + enc(path) + "&b=" + b + order(order, desc), dispatcher);
    }

    public void searchFileOrFolderByQuery(Context context, String keyword, String type, int offset, String path, ResponseDispatcher dispatcher) {
        get(context, "searchFileOrFolderByQuery", "&keyword=" + enc(keyword) + "&type=" + enc(type) + "&offset=" + offset
                + "&path=" + enc(path), dispatcher);
    }

    public void searchStaffFileOrFolder(Context context, boolean b, int offset, String path, String type, String keyword, ResponseDispatcher dispatcher) {
        get(context, "searchStaffFileOrFolder", "&b=" + b + "&offset=" + offset + "&path=" + enc(path) + "&type=" + enc(type)
                + "&keyword=" + enc(keyword), dispatcher);
    }

    public void searchStaffShareFileOrFolder(Context context, String keyword, String type, int offset, String path, int ownerId, ResponseDispatcher dispatcher) {
        get(context, "searchStaffShareFileOrFolder", "&keyword=" + enc(keyword) + "&type=" + enc(type) + "&offset=" + offset
                + "&path=" + enc(path) + "&owner_id=" + ownerId, dispatcher);
    }

    public void searchBDFileOrFolder(Context context, String keyword, String type, int offset, String path, int departmentId, int staffId, ResponseDispatcher dispatcher) {
        get(context, "searchBDFileOrFolder", "&keyword=" + enc(keyword) + "&type=" + enc(type) + "&offset=" + offset
                + "&path=" + enc(path) + "&department_id=" + departmentId + "&staff_id=" + staffId, dispatcher);
    }

    public void searchPublicFileOrFolder(Context context, String keyword, String type, int offset, long tmpOffset, ResponseDispatcher dispatcher) {
        get(context, "searchPublicFileOrFolder", "&keyword=" + enc(keyword) + "&type=" + enc(type) + "&offset=" + offset
                + "&tmp_offset=" + tmpOffset, dispatcher);
    }

    // ---- new folder, conference room ----

    public void createStaffFolder(Context context, String path, ResponseDispatcher dispatcher) {
        get(context, "createStaffFolder", "&path=" + enc(path), dispatcher);
    }

    public void createFolder2Staff(Context context, String path, int ownerId, ResponseDispatcher dispatcher) {
        get(context, "createFolder2Staff", "&path=" + enc(path) + "&owner_id=" + ownerId, dispatcher);
    }

    public void createFolder2BD(Context context, String path, int departmentId, int shareStaffId, ResponseDispatcher dispatcher) {
        get(context, "createFolder2BD", "&path=" + enc(path) + "&department_id=" + departmentId
                + "&share_staff_id=" + shareStaffId, dispatcher);
    }

    public void createConferenceRoom(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "createConferenceRoom", "", body, dispatcher);
    }

    // ---- rename ----

    public void moveStaffFileOrFolder(Context context, String oldPath, String newPath, int flag, ResponseDispatcher dispatcher) {
        get(context, "moveStaffFileOrFolder", "&old_path=" + enc(oldPath) + "&new_path=" + enc(newPath) + "&flag=" + flag, dispatcher);
    }

    public void moveBDShareFile(Context context, CloudFileBean oldBean, CloudFileBean newBean, String newPath, ResponseDispatcher dispatcher) {
        get(context, "moveBDShareFile", "&old_path=" + enc(oldBean.getServerPath()) + "&new_path=" + enc(newPath)
                + "&department_id=" + newBean.getDepartmentId() + "&share_staff_id=" + newBean.getShareStaffId(), dispatcher);
    }

    public void moveStaffShareFile(Context context, CloudFileBean oldBean, String newPath, int shareStaffId, ResponseDispatcher dispatcher) {
        get(context, "moveStaffShareFile", "&old_path=" + enc(oldBean.getServerPath()) + "&new_path=" + enc(newPath)
                + "&owner_id=" + oldBean.getOwnerId() + "&share_staff_id=" + shareStaffId, dispatcher);
    }

    // ---- delete: body {"paths":[...]} ----

    public void deleteStaffFileOrFolderInBatch(Context context, String body, ResponseDispatcher dispatcher) {
        post(context, "deleteStaffFileOrFolderInBatch", "", body, dispatcher);
    }

    public void deleteStaffShareFileInBatch(Context context, String body, ResponseDispatcher dispatcher) {
        post(context, "deleteStaffShareFileInBatch", "", body, dispatcher);
    }

    public void deleteBDShareFileInBatch(Context context, String body, ResponseDispatcher dispatcher) {
        post(context, "deleteBDShareFileInBatch", "", body, dispatcher);
    }

    public void deleteBusinessShareFileInBatch(Context context, String body, ResponseDispatcher dispatcher) {
        post(context, "deleteBusinessShareFileInBatch", "", body, dispatcher);
    }

    public void deleteDepartmentShareFileInBatch(Context context, String body, int departmentId, ResponseDispatcher dispatcher) {
        post(context, "deleteDepartmentShareFileInBatch", "&department_id=" + departmentId, body, dispatcher);
    }

    // ---- copy* and move*: body {"from_paths":[...],"to_path":".."}; owner_id/department_id name the
    // source, to_owner_id/to_department_id/to_share_staff_id the destination. Each method is named
    // after the device endpoint it posts to ----

    public void moveStaffFiles(Context context, String body, ResponseDispatcher dispatcher) {
        post(context, "moveStaffFiles", "", body, dispatcher);
    }

    public void moveStaffFilesToStaffShare(Context context, String body, int toOwnerId, String toPath, ResponseDispatcher dispatcher) {
        post(context, "moveStaffFilesToStaffShare", "&to_owner_id=" + toOwnerId + "&to_path=" + enc(toPath), body, dispatcher);
    }

    public void moveStaffFilesToBD(Context context, String body, int toDepartmentId, int toStaffId, String toPath, ResponseDispatcher dispatcher) {
        post(context, "moveStaffFilesToBD", "&to_department_id=" + toDepartmentId + "&to_share_staff_id=" + toStaffId
                + "&to_path=" + enc(toPath), body, dispatcher);
    }

    public void moveStaffShareFilesToStaff(Context context, String body, int ownerId, ResponseDispatcher dispatcher) {
        post(context, "moveStaffShareFilesToStaff", "&owner_id=" + ownerId, body, dispatcher);
    }

    public void moveStaffShareFilesToStaffShare(Context context, String body, int ownerId, int toOwnerId, ResponseDispatcher dispatcher) {
        post(context, "moveStaffShareFilesToStaffShare", "&owner_id=" + ownerId + "&to_owner_id=" + toOwnerId, body, dispatcher);
    }

    public void moveStaffShareFilesToBD(Context context, String body, int toDepartmentId, int ownerId, int toStaffId, ResponseDispatcher dispatcher) {
        post(context, "moveStaffShareFilesToBD", "&to_department_id=" + toDepartmentId + "&owner_id=" + ownerId
                + "&to_share_staff_id=" + toStaffId, body, dispatcher);
    }

    public void moveBDFilesToStaff(Context context, String body, int departmentId, ResponseDispatcher dispatcher) {
        post(context, "moveBDFilesToStaff", "&department_id=" + departmentId, body, dispatcher);
    }

    public void moveBDFilesToStaffShare(Context context, String body, int departmentId, int toOwnerId, ResponseDispatcher dispatcher) {
        post(context, "moveBDFilesToStaffShare", "&department_id=" + departmentId + "&to_owner_id=" + toOwnerId, body, dispatcher);
    }

    public void moveBDFilesToBD(Context context, String body, int departmentId, int toDepartmentId, int toStaffId, ResponseDispatcher dispatcher) {
        post(context, "moveBDFilesToBD", "&department_id=" + departmentId + "&to_department_id=" + toDepartmentId
                + "&to_share_staff_id=" + toStaffId, body, dispatcher);
    }


    public void copyStaffFiles(Context context, String body, ResponseDispatcher dispatcher) {
        post(context, "copyStaffFiles", "", body, dispatcher);
    }

    public void copyStaffFilesToBusiness(Context context, String body, int toStaffId, ResponseDispatcher dispatcher) {
        post(context, "copyStaffFilesToBusiness", "&to_department_id=0&to_share_staff_id=" + toStaffId, body, dispatcher);
    }

    public void copyStaffFilesToDepartment(Context context, String body, int toDepartmentId, int toStaffId, ResponseDispatcher dispatcher) {
        post(context, "copyStaffFilesToDepartment", "&to_department_id=" + toDepartmentId + "&to_share_staff_id=" + toStaffId, body, dispatcher);
    }

    public void copyStaffFilesToStaffShare(Context context, String body, int toOwnerId, ResponseDispatcher dispatcher) {
        post(context, "copyStaffFilesToStaffShare", "&to_owner_id=" + toOwnerId, body, dispatcher);
    }

    public void copyStaffShareFilesToStaff(Context context, String body, int ownerId, ResponseDispatcher dispatcher) {
        post(context, "copyStaffShareFilesToStaff", "&owner_id=" + ownerId, body, dispatcher);
    }

    public void copyStaffShareFilesToStaffShare(Context context, String body, int ownerId, int toOwnerId, ResponseDispatcher dispatcher) {
        post(context, "copyStaffShareFilesToStaffShare", "&owner_id=" + ownerId + "&to_owner_id=" + toOwnerId, body, dispatcher);
    }

    public void copyStaffShareFilesToBD(Context context, String body, int toDepartmentId, int toStaffId, int ownerId, ResponseDispatcher dispatcher) {
        post(context, "copyStaffShareFilesToBD", "&to_department_id=" + toDepartmentId + "&to_share_staff_id=" + toStaffId
                + "&owner_id=" + ownerId, body, dispatcher);
    }

    public void copyBDFilesToStaff(Context context, String body, int departmentId, ResponseDispatcher dispatcher) {
        post(context, "copyBDFilesToStaff", "&department_id=" + departmentId, body, dispatcher);
    }

    public void copyBDFilesToStaffShare(Context context, String body, int departmentId, int toOwnerId, ResponseDispatcher dispatcher) {
        post(context, "copyBDFilesToStaffShare", "&department_id=" + departmentId + "&to_owner_id=" + toOwnerId, body, dispatcher);
    }

    public void copyBDFilesToBD(Context context, String body, int departmentId, int toDepartmentId, int toStaffId, ResponseDispatcher dispatcher) {
        post(context, "copyBDFilesToBD", "&department_id=" + departmentId + "&to_department_id=" + toDepartmentId
                + "&to_share_staff_id=" + toStaffId, body, dispatcher);
    }

    // ---- share links: device side, then the public-link records ----

    public void createShareLinks(Context context, boolean isStaffShare, String pwd, long expiredTime, int ownerId, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "createShareLinks", "&is_staff_share=" + isStaffShare + "&pwd=" + enc(pwd)
                + "&expired_time=" + expiredTime + "&owner_id=" + ownerId, body, dispatcher);
    }

    public void createBDShareLinks(Context context, String pwd, long expiredTime, int departmentId, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "createBDShareLinks", "&pwd=" + enc(pwd) + "&expired_time=" + expiredTime
                + "&department_id=" + departmentId, body, dispatcher);
    }

    public void editShareLinks(Context context, String key, String pwd, long expiredTime, ResponseDispatcher dispatcher) {
        get(context, "editShareLinks", "&key=" + enc(key) + "&pwd=" + enc(pwd) + "&expired_time=" + expiredTime, dispatcher);
    }

    public void editBDShareLinks(Context context, String pwd, long expiredTime, String key, ResponseDispatcher dispatcher) {
        get(context, "editBDShareLinks", "&key=" + enc(key) + "&pwd=" + enc(pwd) + "&expired_time=" + expiredTime, dispatcher);
    }

    public void deleteShareLinks(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "deleteShareLinks", "", body, dispatcher);
    }

    public void deleteBDShareLinks(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "deleteBDShareLinks", "", body, dispatcher);
    }

    public void createPublicLink(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "createPublicLink", "", body, dispatcher);
    }

    public void editPublicLink(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "editPublicLink", "", body, dispatcher);
    }

    public void getPublicLinks(Context context, long fromTime, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "getPublicLinks", "&from_time=" + fromTime, body, dispatcher);
    }

    public void deletePublicLink(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        post(context, "deletePublicLink", "", body, dispatcher);
    }
}
