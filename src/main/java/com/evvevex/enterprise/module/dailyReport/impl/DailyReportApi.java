/*
 * Builds and queues the daily report HTTP requests against the current account's cloud terminal
 * base URL, using Volley JSON requests. Each method reads the base URL and access token from
 * AccountManager's current account, most also add a URL-encoded hashed device id, and then append
 * the endpoint and its query parameters. Create, edit and batch attachment delete send a JSON body
 * by POST, while list, search, detail, delete and the new-report check use GET with no body. Every
 * request gets the same retry settings and is tagged with the calling context, and its result goes
 * to the given ResponseDispatcher's JSON and error listeners.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

import org.json.JSONObject;

public class DailyReportApi {

    /**
     * Sends params as the POST body; the caller builds that JSON, as
     * DailyReportManager.saveNewReport does with content, type, recipient ids and attachment ids.
     */
    public static void createDaily(Context context, JSONObject params, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        // The hashed Android id is URL-encoded because it goes into the query string, while the
        // token is appended as it is.
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        String url = requestUrl + "/createDaily?access_token=" + token + "&device_info=" + deviceInfo;

        // trim only strips whitespace at the two ends of the whole URL and leaves anything inside
        // the query untouched.
        JsonObjectRequest requestJson = new JsonObjectRequest(com.android.volley.Request.Method.POST, url.trim(), params, dispatcher.jsonListener, dispatcher.errorListener);
        // A 10000 ms timeout with zero retries and a backoff multiplier of 0, so a request that
        // times out is reported once to errorListener rather than sent again.
        requestJson.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        // Tagging with the context lets all requests from the same caller be cancelled together
        // through the queue's cancelAll(tag).
        requestJson.setTag(context);
        NetRequestManager.getQueue().add(requestJson);
    }

    public static void editDaily(Context context, JSONObject params, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        String url = requestUrl + "/editDaily?access_token=" + token + "&device_info=" + deviceInfo;

        JsonObjectRequest requestJson = new JsonObjectRequest(com.android.volley.Request.Method.POST, url.trim(), params, dispatcher.jsonListener, dispatcher.errorListener);
        requestJson.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        requestJson.setTag(context);
        NetRequestManager.getQueue().add(requestJson);
    }

    /**
     * The report id goes in the query string, and the attachment ids to remove go in the JSON body
     * built by DailyReportManager.deleteAttachments.
     */
    public static void deleteAttachments(Context context, int id, JSONObject params, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        String url = requestUrl + "/deleteDailyAttachmentInBatch?access_token=" + token + "&device_info=" + deviceInfo + "&id=" + id;

        JsonObjectRequest requestJson = new JsonObjectRequest(com.android.volley.Request.Method.POST, url.trim(), params, dispatcher.jsonListener, dispatcher.errorListener);
        requestJson.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        requestJson.setTag(context);
        NetRequestManager.getQueue().add(requestJson);
    }

    /**
     * Pages hold 50 entries. toMe=true asks for the reports sent to me (type 2), false for my own
     * (type 1), the same types as searchDailies.
     */
    public void getDailiesList(Context context, int offset, boolean toMe, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        // limit is fixed at 50, so callers page through the list only by changing offset.
        StringBuilder builder = new StringBuilder();
        builder.append(requestUrl)
                .append("/getDailiesList?")
                .append("access_token=")
                .append(token)
                .append("&device_info=")
                .append(deviceInfo)
                .append("&offset=")
                .append(offset)
                .append("&limit=")
                .append(50)
                .append("&type=")
                .append(toMe ? 2 : 1);

        // GET with a null body; every parameter travels in the URL.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        jsonRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonRequest);
    }

    /**
     * mine=true sends type 1 (my own reports) and false type 2 (the reports sent to me). Times are
     * always sent in seconds.
     */
    public void searchDailies(Context context, int offset, boolean mine, String query, long fromTime, long toTime, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        StringBuilder builder = new StringBuilder();
        builder.append(requestUrl)
                .append("/searchDaily")
                .append("?")
                .append("access_token=")
                .append(token)
                .append("&device_info=")
                .append(deviceInfo)
                .append("&offset=")
                .append(offset)
                .append("&limit=")
                .append(50)
                .append("&type=")
                .append(mine ? 1 : 2);

        // The query is added only when it is neither null nor empty, and it is URL-encoded because
        // free text can hold spaces, ampersands or other reserved characters.
        if (!TextUtils.isEmpty(query)) {
            builder.append("&query=").append(UrlEncoder.encode(query));
        }

        // from_time and to_time are always sent, so a caller passing 0 sends 0;
        // DailyReportManager.searchReports replaces a zero toTime with the current time before
        // calling.
        builder.append("&from_time=")
                .append(fromTime)
                .append("&to_time=")
                .append(toTime);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        jsonRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonRequest);
    }

    public void scanDailyInfo(Context context, int id, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        // The id is appended as a decimal int, and no body is sent.
        String url = requestUrl + "/scanDailyInfo?access_token=" + token + "&device_info=" + deviceInfo + "&id=" + id;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url.trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        jsonRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonRequest);
    }

    public void deleteDaily(Context context, int id, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));

        // Deletion goes out as a GET with the id in the query string, and its outcome reaches the
        // caller only through the dispatcher.
        String url = requestUrl + "/deleteDaily?access_token=" + token + "&device_info=" + deviceInfo + "&id=" + id;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url.trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        jsonRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonRequest);
    }

    public void checkNewDailies(Context context, ResponseDispatcher dispatcher) {
        String requestUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();

        // Only the access token is sent here; unlike the other requests, this URL carries no
        // device_info parameter.
        String url = requestUrl + "/checkNewDailies?access_token=" + token;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url.trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        jsonRequest.setTag(context);
        NetRequestManager.getQueue().add(jsonRequest);
    }
}
