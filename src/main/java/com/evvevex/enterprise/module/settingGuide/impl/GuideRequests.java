/*
 * Builds and queues the Volley GET requests that the setup guide sends to the device server, and
 * one to a fixed platform host. Every method follows the same path: it takes the base address from
 * NetworkUtils.getServerUrl, appends the endpoint and query, and wires the dispatcher's JSON and
 * error listeners into the request. It then sets a per-call timeout with no retries, tags the
 * request with the context, and adds it to the shared NetRequestManager queue. Each answer reaches
 * the caller only through the dispatcher.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.c.a.e_2;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.evvevex.enterprise.util.StringCodec;

public class GuideRequests {
    public void checkDeviceInfo(Context context, ResponseDispatcher dispatcher) {
        String url = NetworkUtils.getServerUrl(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                (url + "/checkDeviceInfo?").trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        // DefaultRetryPolicy takes the timeout in milliseconds, the retry count and the backoff
        // multiplier, so this call waits 5 s once and does not retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        // Tagging with the context lets requests started for one screen be matched and cancelled
        // together through Volley's tag-based cancelAll.
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    public void sayHello(Context context, ResponseDispatcher dispatcher) {
        String url = NetworkUtils.getServerUrl(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                (url + "/helloE1?").trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        // A 2 s single attempt keeps this reachability probe short; GuideService treats some of
        // its errors as "server unreachable" and any other answer as a reason to go on.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    // 证书编码校验路径
    public void checkCertificate(Context context, String sn, String certificateCode,
                                 ResponseDispatcher dispatcher) {
        StringBuilder builder = new StringBuilder();
        // Unlike the other calls, this one goes to a fixed platform host and not to the address
        // from getServerUrl, so it does not depend on the device server being reachable.
        builder.append("http://api.platform.example");
        builder.append("/api/client/check_certificate?");
        builder.append("sn=");
        builder.append(sn);
        builder.append("&certificate_code=");
        builder.append(certificateCode);
        e_2.b("url:" + builder.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                builder.toString().trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    // 获取SN路径
    public void getDeviceSn(Context context, ResponseDispatcher dispatcher) {
        String url = NetworkUtils.getServerUrl(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                ((url + "/getDeviceSN?")).trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    // 绑定企业管理员号码
    public void bindAdmin(Context context, String phone, String email, String verifyCode, int verifyType,
                          String username, String name, String password,
                          String randomCode, String storageName,
                          ResponseDispatcher dispatcher) {
        // The query always starts with verify_code, so every later field can be joined with "&";
        // for example, verifyCode "1234", an empty phone and email "a@b" give
        // "/bindAdmin?verify_code=1234&verify_type=2&username=...&email=a%40b&random_code=...".
        StringBuilder builder = new StringBuilder();
        String url = NetworkUtils.getServerUrl(context);
        builder.append(url);
        builder.append("/bindAdmin?");
        builder.append("verify_code=");
        builder.append(verifyCode);
        // Phone and email are optional; GuideService fills only the one that matches verifyType,
        // so usually just one of them is sent.
        if (!TextUtils.isEmpty(phone)) {
            builder.append("&phone_number=");
            builder.append(UrlEncoder.encode(phone));
        }
        builder.append("&verify_type=");
        builder.append(verifyType);
        builder.append("&username=");
        builder.append(UrlEncoder.encode(username));
        builder.append("&name=");
        builder.append(UrlEncoder.encode(name));
        builder.append("&password=");
        // The password goes through StringCodec.encode instead of UrlEncoder, so the server gets
        // it in that codec's form.
        builder.append(StringCodec.encode(password));
        if (!TextUtils.isEmpty(email)) {
            builder.append("&email=");
            builder.append(UrlEncoder.encode(email));
        }
        builder.append("&random_code=").append(randomCode).append("&storage_name=").append(UrlEncoder.encode(storageName));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                builder.toString().trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    public void formatStorage(Context context, ResponseDispatcher dispatcher) {
        String url = NetworkUtils.getServerUrl(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                ((url + "/formatStorageForWeb?")).trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        // Formatting gets the longest timeout in this class, 60 s, because this request only
        // starts the job; GuideService then polls getFormatStatus for the result.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    public void getFormatStatus(Context context, ResponseDispatcher dispatcher){
        String url = NetworkUtils.getServerUrl(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                ((url + "/getFormatStatusForWeb?")).trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

    public void bindDataStorage(Context context, String verifyCode, int verifyType, ResponseDispatcher dispatcher) {
        String url = NetworkUtils.getServerUrl(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                ((url + "/bindDataStorage?verify_code=" + verifyCode + "&verify_type=" + verifyType)).trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        jsonObjectRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonObjectRequest);
    }

}
