/*
 * Sends three edit-status queries for a cloud file: checking the edit heartbeat, reading the
 * file's edit status, and changing that status. Every method builds the same GET query from the
 * account singleton and the file bean. The query holds the URL-encoded server path, an owner id,
 * the department id, a flag derived from the share type, and the hashed, URL-encoded device id.
 * updateFileStatus also adds the caller's status value. Responses go only to the dispatcher's
 * listeners, and each request has a 10-second timeout with no retry.
 */
package com.evvevex.enterprise.module.onLineEdit;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

/**
 * 查询当前文件正在编辑的状态
 */
public class FileEditStatusApi {
    //检查文档编辑心跳
    public void checkEditHeart(Context context, CloudFileBean fileBean, ResponseDispatcher dispatcher) {
        StringBuilder url = new StringBuilder();
        url.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        url.append("/checkEditHeart?");
        url.append("access_token=");
        url.append(AccountManager.getInstance().getAccount().getToken());
        url.append("&path=");
        url.append(UrlEncoder.encode(fileBean.getServerPath()));
        url.append("&owner_id=");
        // owner_id rule: share type 4 sends the bean's user id. Otherwise the bean's owner id is
        // sent, falling back to the logged-in account's user id when the owner id is 0. For
        // example, shareType 1 with ownerId 0 and account user 57 sends owner_id=57.
        if (fileBean.getShareType()==4){
            url.append(fileBean.getUserId());
        }else {
            if (fileBean.getOwnerId() == 0) {
                url.append(AccountManager.getInstance().getAccount().getUserId());
            } else {
                url.append(fileBean.getOwnerId());
            }
        }
        url.append("&department_id=");
        url.append(fileBean.getDepartmentId());
        url.append("&flag=");
        // flag maps share type 4 to 0, share type 3 to 1 and every other type to 2. This mapping
        // and the owner rule above are repeated in all three methods, so a change must be made in
        // each of them.
        if (fileBean.getShareType()==4) {
            url.append(0);
        }else if (fileBean.getShareType()== 3) {
            url.append(1);
        }else {
            url.append(2);
        }
        url.append("&device_info=");
        url.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        // Zero retries means a heartbeat that times out is reported once as an error. The context
        // tag lets the requests of one screen be cancelled together.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    //查询当前文档状态
    public void checkFileStatus(Context context, CloudFileBean fileBean, ResponseDispatcher dispatcher) {
        StringBuilder url = new StringBuilder();
        url.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        url.append("/checkFileStatus?");
        url.append("access_token=");
        url.append(AccountManager.getInstance().getAccount().getToken());
        url.append("&path=");
        url.append(UrlEncoder.encode(fileBean.getServerPath()));
        url.append("&owner_id=");
        // The query is identical to checkEditHeart apart from the endpoint name.
        if (fileBean.getShareType()==4){
            url.append(fileBean.getUserId());
        }else {
            if (fileBean.getOwnerId() == 0) {
                url.append(AccountManager.getInstance().getAccount().getUserId());
            } else {
                url.append(fileBean.getOwnerId());
            }
        }
        url.append("&department_id=");
        url.append(fileBean.getDepartmentId());
        url.append("&flag=");
        if (fileBean.getShareType()==4) {
            url.append(0);
        }else if (fileBean.getShareType()== 3) {
            url.append(1);
        }else {
            url.append(2);
        }
        url.append("&device_info=");
        url.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    //修改文档状态
    public void updateFileStatus(Context context, CloudFileBean fileBean, int status, ResponseDispatcher dispatcher) {
        StringBuilder url = new StringBuilder();
        url.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        url.append("/updateFileStatus?");
        url.append("access_token=");
        url.append(AccountManager.getInstance().getAccount().getToken());
        url.append("&path=");
        url.append(UrlEncoder.encode(fileBean.getServerPath()));
        url.append("&owner_id=");
        if (fileBean.getShareType()==4){
            url.append(fileBean.getUserId());
        }else {
            if (fileBean.getOwnerId() == 0) {
                url.append(AccountManager.getInstance().getAccount().getUserId());
            } else {
                url.append(fileBean.getOwnerId());
            }
        }
        url.append("&department_id=");
        url.append(fileBean.getDepartmentId());
        // status is placed before flag and passed through unchecked, so the caller alone decides
        // which numeric status is sent.
        url.append("&status=");
        url.append(status);
        url.append("&flag=");
        if (fileBean.getShareType()==4) {
            url.append(0);
        }else if (fileBean.getShareType()== 3) {
            url.append(1);
        }else {
            url.append(2);
        }
        url.append("&device_info=");
        url.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }
}
