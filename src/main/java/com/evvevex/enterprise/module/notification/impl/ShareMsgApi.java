/*
 * Builds GET requests that fetch and clear shared-file messages at the account's cloud terminal
 * URL, adding the token and a URL-encoded hashed device id as query parameters. Each request gets
 * a 10-second timeout with no retries, is tagged with the context and is added to the shared
 * Volley queue. Results return through the dispatcher's JSON and error listeners.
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

public class ShareMsgApi {
    private static final int REQ_TIME_OUT_MS = 10 * 1000;  //请求超时时间

    public void getShareMsgs(Context context, int offset, ResponseDispatcher dispatcher) {
        String servers = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        // The page size is fixed at 50 and offset is passed through as given; only the device id
        // is encoded, while the server URL and token are inserted as is.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, (servers + "/getClientShareMsg?access_token=" +
                token + "&offset=" + offset + "&limit=50" +
                "&device_info=" + deviceInfo).trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        // Zero retries and a zero backoff multiplier mean a single attempt that fails once the
        // 10-second timeout passes.
        req.setRetryPolicy(new DefaultRetryPolicy(REQ_TIME_OUT_MS, 0, 0f));
        req.setTag(context);
        NetRequestManager.getQueue().add(req);
    }

    public void cleanupShareMsgs(Context context, ResponseDispatcher dispatcher) {
        String servers = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, (servers + "/cleanupShareMsg?access_token=" +
                token +
                "&device_info=" + deviceInfo).trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        req.setRetryPolicy(new DefaultRetryPolicy(REQ_TIME_OUT_MS, 0, 0f));
        req.setTag(context);
        NetRequestManager.getQueue().add(req);
    }
}
