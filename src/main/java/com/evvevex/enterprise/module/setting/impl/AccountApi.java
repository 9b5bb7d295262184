/*
 * Builds and queues two GET requests against the current account's cloud terminal URL: a password
 * change authenticated by the stored token and cookie, and a token request that exchanges a cookie
 * plus device details. Both carry every parameter in the query string and turn off retries with
 * DefaultRetryPolicy. Both add the request to the shared NetRequestManager queue and report to the
 * caller's ResponseDispatcher listeners.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.content.Context;

import app.util.DeviceInfo;
import app.util.IpUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.log.Logger;
import com.evvevex.a.callback.CookieJsonRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.evvevex.enterprise.data.AccountManager;

public class AccountApi {

    /**
     * Each value is URL-encoded before it is appended, so a password containing & or = stays
     * inside its own query field. The request is tagged with the context, so Volley's
     * cancelAll(tag) on the queue can drop it for that screen.
     */
    public void changePassword(Context context, String oldPwd, String newPwd, ResponseDispatcher responseDispatcher) {
        StringBuilder builder=new StringBuilder();
        builder.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        builder.append("/modifyStaffPassword?");
        builder.append("access_token=");
        builder.append(UrlEncoder.encode(AccountManager.getInstance().getAccount().getToken()));
        builder.append("&old_password=");
        builder.append(UrlEncoder.encode(oldPwd));
        builder.append("&new_password=");
        builder.append(UrlEncoder.encode(newPwd));
        // The query carries the token and passwords, so only the endpoint is logged
        Logger.debug("uri:"+builder.substring(0, builder.indexOf("access_token=")));
        CookieJsonRequest jsonObjectRequest =new CookieJsonRequest(builder.toString(), AccountManager.getInstance().getAccount().getCookie(), responseDispatcher.jsonListener, responseDispatcher.errorListener);
        // A 2 second timeout, zero retries and a backoff multiplier of 0 mean a slow server leads
        // to a single errorListener call and the change is never resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    public void loginWithCookie(Context context, String Cookie, ResponseDispatcher responseDispatcher) {

        String path = AccountManager.getInstance().getAccount().getCloudTerminalURL();

        String deviceNameEn = UrlEncoder.encode(DeviceInfo.getDeviceModel());
        String hashedAndroidId = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        String ip_address = IpUtils.getIpAddress(context);

        String params = "/getToken?grant_type=cookie&cookie="+UrlEncoder.encode(Cookie)+"&device_type=4&device_name="+deviceNameEn+"&device_info="+hashedAndroidId+
                "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&ip="+ip_address;

        String uri =(path + params).trim();
        // This is a plain JsonObjectRequest with a null body, so the cookie travels only as the
        // cookie query parameter and not as a header.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, uri, null, responseDispatcher.jsonListener, responseDispatcher.errorListener);
        // A 20 second timeout with no retries, so a failed call reaches errorListener once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0f));
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }
}
