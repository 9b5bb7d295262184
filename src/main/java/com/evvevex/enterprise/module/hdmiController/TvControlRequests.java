/*
 * Builds GET requests to the account's cloud terminal endpoint doSomethingOnTV and queues them on
 * the shared Volley queue. sendPlayRequest carries the media path, play type, sharing flags and
 * file type, while sendCommandRequest carries only the command type. Both add the access token, a
 * seek time for type 11 and the hashed Android id, and both hand the response to the dispatcher's
 * two listeners.
 */
package com.evvevex.enterprise.module.hdmiController;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.c.a.e_2;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

public class TvControlRequests {


    /**
     * state is sent as the type parameter; seekTime matters only when state is 11.
     */
    public static void sendPlayRequest (
            Context context,
            String path,
            int state,
            boolean isPublic,
            boolean isShare,
            String shareUserId,
            int fileType,
            long seekTime,
            ResponseDispatcher listener
    ) {
        StringBuilder mUrl = new StringBuilder();
        // The base URL and token are read from the current account on every call, so a changed
        // login takes effect on the next request.
        mUrl.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        mUrl.append("/doSomethingOnTV?");
        mUrl.append("path=");
        // Only path and the device id go through UrlEncoder; the token and the other values are
        // appended raw.
        mUrl.append(UrlEncoder.encode(path));
        mUrl.append("&access_token=");
        mUrl.append(AccountManager.getInstance().getAccount().getToken());
        mUrl.append("&type=");
        mUrl.append(state);
        mUrl.append("&is_public=");
        // Booleans are appended as "true" or "false". shareUserId is appended as given.
        mUrl.append(isPublic);
        mUrl.append("&share_user_id=");
        mUrl.append(shareUserId);
        mUrl.append("&file_type=");
        mUrl.append(fileType);
        // seek time is only sent with type 11
        if (state == 11) {
            mUrl.append("&seek_time=");
            mUrl.append(seekTime);
        }
        mUrl.append("&is_share=");
        mUrl.append(isShare);

        mUrl.append("&device_info=");
        mUrl.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        // The copy passed to e_2.b hides the token by replacing everything from access_token= up
        // to the next ampersand, so access_token=abc&type=1 becomes access_token=***&type=1.
        e_2.b("url:" + mUrl.toString().replaceAll("access_token=[^&]*", "access_token=***"));
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                mUrl.toString().trim(),
                null,
                    listener.jsonListener,
                    listener.errorListener);

        // A 60 000 ms timeout with zero retries and no backoff multiplier, so each request is
        // attempted once and an unanswered one errors after a minute.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 0f));
        // Tagging with the context lets that screen's queued requests be cancelled together
        // through the queue's cancelAll(tag).
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }


    public static void sendCommandRequest(Context context, int commandType, long seekTime, ResponseDispatcher listener) {
        StringBuilder mUrl = new StringBuilder();
        mUrl.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        mUrl.append("/doSomethingOnTV?");
        mUrl.append("access_token=");
        mUrl.append(AccountManager.getInstance().getAccount().getToken());
        mUrl.append("&type=");
        mUrl.append(commandType);
        if (commandType == 11) {
            mUrl.append("&seek_time=");
            mUrl.append(seekTime);
        }

        mUrl.append("&device_info=");
        mUrl.append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)));
        e_2.b("url:" + mUrl.toString().replaceAll("access_token=[^&]*", "access_token=***"));
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                mUrl.toString().trim(),
                null,
                listener.jsonListener,
                listener.errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }
}
