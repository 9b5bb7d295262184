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
        // Builds the same query as checkFileStatus and differs only in the endpoint.
        StringBuilder b = new StringBuilder();
        b.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        b.append("/checkEditHeart?");
        b.append("access_token=");
        b.append(AccountManager.getInstance().getAccount().getToken());
        b.append("&path=");
        // The server path is URL-encoded, while the token is appended as it is.
        b.append(UrlEncoder.encode(fileBean.getServerPath()));
        b.append("&owner_id=");
        // For share type 4, owner_id is the bean's user id. Otherwise it is the owner id, or the
        // current account's user id when the owner is 0. All three methods must keep this rule the
        // same.
        if (fileBean.getShareType()==4){
            b.append(fileBean.getUserId());
        }else {
            if (fileBean.getOwnerId() == 0) {
                b.append(AccountManager.getInstance().getAccount().getUserId());
            } else {
                b.append(fileBean.getOwnerId());
            }
        }
        b.append("&department_id=");
        b.append(fileBean.getDepartmentId());
        b.append("&flag=");
        // flag maps share type 4 to 0 and 3 to 1. Every other type gives 2.
        if (fileBean.getShareType()==4) {
            b.append(0);
        }else if (fileBean.getShareType()== 3) {
            b.append(1);
        }else {
            b.append(2);
        }
        b.append("&device_info=");
        b.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, b.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        // 10-second timeout. The context tag lets the queue cancel these requests together.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    //查询当前文档状态
    public void checkFileStatus(Context context, CloudFileBean fileBean, ResponseDispatcher dispatcher) {
        StringBuilder b = new StringBuilder();
        b.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        b.append("/checkFileStatus?");
        b.append("access_token=");
        b.append(AccountManager.getInstance().getAccount().getToken());
        b.append("&path=");
        b.append(UrlEncoder.encode(fileBean.getServerPath()));
        b.append("&owner_id=");
        if (fileBean.getShareType()==4){
            b.append(fileBean.getUserId());
        }else {
            if (fileBean.getOwnerId() == 0) {
                b.append(AccountManager.getInstance().getAccount().getUserId());
            } else {
                b.append(fileBean.getOwnerId());
            }
        }
        b.append("&department_id=");
        b.append(fileBean.getDepartmentId());
        b.append("&flag=");
        if (fileBean.getShareType()==4) {
            b.append(0);
        }else if (fileBean.getShareType()== 3) {
            b.append(1);
        }else {
            b.append(2);
        }
        b.append("&device_info=");
        b.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, b.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    //修改文档状态
    public void updateFileStatus(Context context, CloudFileBean fileBean, int status, ResponseDispatcher dispatcher) {
        StringBuilder b = new StringBuilder();
        b.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        b.append("/updateFileStatus?");
        b.append("access_token=");
        b.append(AccountManager.getInstance().getAccount().getToken());
        b.append("&path=");
        b.append(UrlEncoder.encode(fileBean.getServerPath()));
        b.append("&owner_id=");
        if (fileBean.getShareType()==4){
            b.append(fileBean.getUserId());
        }else {
            if (fileBean.getOwnerId() == 0) {
                b.append(AccountManager.getInstance().getAccount().getUserId());
            } else {
                b.append(fileBean.getOwnerId());
            }
        }
        b.append("&department_id=");
        b.append(fileBean.getDepartmentId());
        b.append("&status=");
        b.append(status);
        b.append("&flag=");
        if (fileBean.getShareType()==4) {
            b.append(0);
        }else if (fileBean.getShareType()== 3) {
            b.append(1);
        }else {
            b.append(2);
        }
        b.append("&device_info=");
        b.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, b.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }
}
