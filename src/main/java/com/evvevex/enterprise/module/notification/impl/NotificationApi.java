/*
 * Builds and queues the HTTP calls that create, edit, list and remove notifications on the
 * account's cloud terminal. Each method reads the base URL and access token from the shared
 * account singleton when it is called and puts them in the query string. It then hands a Volley
 * JSON request to the shared queue. Results reach the caller only through the ResponseDispatcher's
 * listeners, never as a return value.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

import org.json.JSONObject;

/**
 * 消息系统接口
 */
public class NotificationApi {

    /**
     * The caller's JSON body is sent by POST, and the query carries only the token and the
     * URL-encoded hashed device id. The token is read at call time, so it is whatever the account
     * holds at that moment.
     */
    public void createNotification(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceNo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
        String requestURL = url + "/createNotification?access_token=" + token
                + "&device_info=" + deviceNo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestURL.trim(), body,
                dispatcher.jsonListener, dispatcher.errorListener);

        // Volley policy of a 10,000 ms timeout, zero retries and a zero backoff multiplier: a
        // request that times out is reported once through errorListener and is never resent.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        // Tagging with the context lets all requests started from one screen be cancelled together
        // through the queue's cancelAll(tag).
        request.setTag(context);

        NetRequestManager.getQueue().add(request);
    }


    /**
     * Differs from createNotification only in the endpoint path. Token, device id, method, timeout
     * and tag are handled the same way.
     */
    public void editNotification(Context context, JSONObject body, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceNo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
        String requestURL = url + "/editNotification?access_token=" + token
                + "&device_info=" + deviceNo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestURL.trim(), body,
                dispatcher.jsonListener, dispatcher.errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);

        NetRequestManager.getQueue().add(request);
    }

    /**
     * 消息列表
     *
     * @param from 偏移量
     * @param keyword 搜索关键字
     */
    public void getNotifications(Context context, int from, String keyword,ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        // Seconds since the epoch, sent as to_time. For example, 1,700,000,000,123 ms becomes
        // 1,700,000,000 after integer division.
        long currentTime =System.currentTimeMillis()/1000;
        // Encoded so that spaces or '&' in the search text cannot split the query. Unlike the
        // other three calls, no device_info is sent.
        keyword=UrlEncoder.encode(keyword);
        // Page size is fixed at 100 and from_time at 0. Each call therefore asks for up to 100
        // items from the whole history up to now, starting at offset from.
        String requestURL = url + "/getClientNotifications?access_token=" + token
                + "&limit=" + 100 +"&offset="+from+"&from_time=" + 0+"&to_time="+
                currentTime+"&keyword="+ keyword;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestURL.trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);

        NetRequestManager.getQueue().add(request);
    }


    public void removeNotification(Context context, int id, ResponseDispatcher dispatcher) {
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceNo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
        // Removal uses GET with the id in the query and no body, whereas create and edit send a
        // POST body.
        String requestURL = url + "/removeNotification?access_token=" + token
                + "&id=" + id + "&device_info=" + deviceNo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestURL.trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(context);

        NetRequestManager.getQueue().add(request);
    }
}
