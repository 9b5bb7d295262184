/*
 * Fetches one page of news notifications for the current account over Volley and turns the JSON
 * reply into NewBean objects. fetchNews builds a GET URL from the account's server address and
 * token, a page size of 100, the offset, a time window ending now and the encoded keyword. It tags
 * the request with the caller's context and queues it. ResponseHolder adapts the caller's
 * NewsCallback to the dispatcher whose listeners the request uses, and parseNews runs on a
 * successful reply.
 */
package com.evvevex.enterprise.module.news.impl;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.bean.NewBean;
import com.evvevex.enterprise.module.news.callback.NewsCallback;
import com.evvevex.enterprise.util.UnicodeEscaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsRepository {
    public void fetchNews(Context context, int offset, String keyword, final NewsCallback callback) {
        String domain = AccountManager.getInstance().getAccount().getCloudTerminalURL();
        String token = AccountManager.getInstance().getAccount().getToken();
        long nowLong=System.currentTimeMillis();
        // Seconds since the epoch: 12,345,678 ms becomes 12,345 s. This value is sent as to_time,
        // while from_time is 0.
        long nowTimestamp = nowLong /1000L;
        // Passed through UrlEncoder.encode because it is concatenated straight into the
        // query string.
        keyword=UrlEncoder.encode(keyword);
        ResponseHolder holder = new ResponseHolder(callback);
        // limit=100 is the page size the activities compare against to decide whether more pages
        // exist.
        String url = domain + "/getClientNotifications?access_token=" + token +"&limit=100&offset="+offset+"&from_time=0&to_time="+nowTimestamp+"&keyword="+keyword;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.trim(), null, holder.listener.jsonListener, holder.listener.errorListener);
        // This context is the tag that NewsActivity later passes to NetRequestManager.cancelAll.
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }




    private class ResponseHolder {
        ResponseDispatcher listener;
        private NewsCallback callback;

        public ResponseHolder(NewsCallback callback) {
            listener = new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int what, JSONObject jsonObject) {
                    if (callback != null) {
                        // The total passed on is always 0, and the shown callers use only the list
                        // size. With a null callback the reply is dropped.
                        callback.onSuccess(parseNews(jsonObject), 0);
                    }
                }

                @Override
                public void onError(int error) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
            this.callback = callback;
        }
    }
    /**
     * A missing key or an unconvertible value stops parsing at that entry, and the items read so
     * far are returned, so a reply without notifications yields an empty list.
     */
    private List<NewBean> parseNews(JSONObject json) {
        List<NewBean> notifications = new ArrayList<>();
        try {
            JSONArray array=json.getJSONArray("notifications");
            for (int i=0;i<array.length();i++){
                JSONObject j = array.getJSONObject(i);
                NewBean n=new NewBean();
                n.setId(j.getInt("id"));
                n.setCreateTime(j.getInt("create_time"));
                n.setMessages(UnicodeEscaper.unescapeUnicode(j.getString("content")));
                n.setSubject(UnicodeEscaper.unescapeUnicode(j.getString("title")));
                notifications.add(n);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notifications;
    }


}
