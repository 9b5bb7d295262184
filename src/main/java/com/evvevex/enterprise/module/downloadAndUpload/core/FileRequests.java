/*
 * Sends four kinds of GET request to the file server through the shared Volley queue, and the JSON
 * reply comes back asynchronously on listeners the caller supplies. checkFileHash builds its own
 * URL from the logged-in account's cloud terminal URL, its token and a device flag, while the
 * other three get their URL from FileUrlBuilder. Each request gets the same single-attempt retry
 * policy and the same tag before it is queued. uploadFileInfo reads the reply itself: it writes
 * the server's id into the bean and reduces the outcome to one UploadCallback call.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.umeng.socialize.utils.DeviceConfig;

import app.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FileRequests {
    public static void checkFileHash(String hashCode,
                                     Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        String url = AccountManager.getInstance().getAccount()
                .getCloudTerminalURL();
        String accessToken = AccountManager.getInstance().getAccount()
                .getToken();
        // The device flag comes from a hashed Android id of the app context. The query string then
        // carries the token, the hash and this flag, and the request sends no JSON body.
        String deviceFlag = FileSizeFormatter.getDeviceFlag(DeviceInfo
                .getHashedAndroidId(SysApp.getAppContext()));
        // 检查文件哈希
        String requestUrl = url + "/checkFileSimpleHash" + "?access_token="
                + accessToken + "&simpleHash=" + hashCode + "&deviceFlag="
                + deviceFlag;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                requestUrl.trim(), null,
                listener, errorListener);
        // For Volley's DefaultRetryPolicy these values mean a 10-second timeout, zero retries and
        // no backoff, so a slow or dropped reply goes to errorListener after one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        // The tag groups these requests, so RequestQueue.cancelAll with the same tag can drop them
        // together.
        request.setTag(DeviceConfig.context);
        NetRequestManager.getQueue().add(request);
    }

    public static void getFileInfo(IFileBean fileBean,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        int staffId = fileBean.getShareStaffId();
        // A share staff id of 0 falls back to the logged-in user's id for the auth-check URL.
        if (0 == staffId) {
            staffId = AccountManager.getInstance().getAccount().getUserId();
        }
        String getFileUrl = FileUrlBuilder.getCheckAuthUrl(fileBean.getDepartmentId(), staffId,
                fileBean.getServerPath());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                getFileUrl.trim(), null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(DeviceConfig.context);
        NetRequestManager.getQueue().add(request);
    }

    public static void getFileDetail(IFileBean fileBean,
                                     Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        String getFileUrl = FileUrlBuilder.getStaffShareCheckUrl(fileBean);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                getFileUrl.trim(), null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(DeviceConfig.context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * Receives the server code, whether the server asked for a thumbnail upload, and the bean
     * after its file id has been set.
     */
    public interface UploadCallback {
        void onResult(int code, boolean getThumb, IFileBean bean);
    }

    public static void uploadFileInfo(final IFileBean fileBean,
                                      boolean fileHashCompleted, boolean thumbNeeded,
                                      final UploadCallback callback) {
        String getFileUrl = FileUrlBuilder.getUploadHashUrl(
                fileBean, fileHashCompleted, thumbNeeded);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                getFileUrl.trim(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Example: if getCode gives 0 for a reply with file_id 12 and thumb_upload true,
                // the bean gets file id 12 and onResult(0, true, bean) is called. Any nonzero code
                // sets id -1 and reports false without reading thumb_upload.
                try {
                    int code = JsonBeanConverter.getCode(response);
                    // With no callback the reply is not used at all, and the bean's file id stays
                    // as it was.
                    if (null != callback) {
                        // isNull is true both for a missing key and for an explicit JSON null, and
                        // in either case share_id is read instead.
                        if (!response.isNull("file_id")) {
                            fileBean.setFileId(code == 0 ?
                                    response.getInt("file_id") : -1);
                        } else {
                            fileBean.setFileId(code == 0 ?
                                    response.getInt("share_id") : -1);
                        }
                        // 回调
                        callback.onResult(code, code == 0 ?
                                response.getBoolean("thumb_upload") : false,
                                fileBean);
                    }
                } catch (JSONException e) {
                    // A zero code whose reply lacks share_id or thumb_upload throws here, and the
                    // caller gets code 4 with no thumbnail, the same result as a network error
                    // below.
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onResult(4, false, fileBean);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null != callback) {
                    callback.onResult(4, false, fileBean);
                }
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        request.setTag(DeviceConfig.context);
        NetRequestManager.getQueue().add(request);
    }
}
