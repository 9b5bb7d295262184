/*
 * Builds authenticated GET requests for conference rooms on the cloud terminal server and hands
 * them to the shared Volley queue. Each method reads the base URL and access token from the
 * current account, then appends an endpoint and its query parameters. The caller's
 * ResponseDispatcher listeners become the success and error callbacks. Results arrive later
 * through those listeners, and the methods return nothing.
 */
package com.evvevex.enterprise.module.conference;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.AccountManager;

public class ConferenceRoomApi {
    public void joinByPwd(Context context,
            String password, ResponseDispatcher response){
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        // For example pwd 1234 yields <url>/addToConferenceByPwd?access_token=<token>&pwd=1234.
        String param = url+"/addToConferenceByPwd?access_token="+token+"&pwd="+password;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,param.trim(),null,response.jsonListener,response.errorListener);
        // A 5000 ms timeout with zero retries and a zero backoff multiplier, so a slow server
        // produces one error callback rather than a repeated request.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        // Tagging with the context lets the queue's cancelAll(tag) drop the pending requests of
        // one screen.
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    public void getRoomMsg(Context context,String path,int memberId,ResponseDispatcher response){
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        // The path is percent-encoded because it contains slashes and may contain other reserved
        // characters. The member id is appended as a plain integer.
        String param = url+"/getConferenceRoomMsg?access_token="+token+"&path="+Uri.encode(path)+"&share_staff_id="+memberId;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,param.trim(),null,response.jsonListener,response.errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    public void resetPwd(Context context,String oldPwd,ResponseDispatcher responseDispatcher){
        String url = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        String param = url+"/getNewConferenceRoomPwd?access_token="+token+"&old_pwd="+oldPwd;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,param.trim(),null,responseDispatcher.jsonListener,responseDispatcher.errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }
}
