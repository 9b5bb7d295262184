/*
 * Fetches two notification counts and a daily-report count, each only after
 * LoginManager.ensureLogin reports success. Each network call is nested inside the login callback,
 * so nothing is requested when login fails. Every failure path still answers the caller, with zero
 * as the count.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Context;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.module.dailyReport.callback.PositionChangeListener;
import com.evvevex.enterprise.module.dailyReport.impl.DailyReportManager;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.notification.callback.ResultCallback;

import org.json.JSONObject;

public class NotificationCounter {
    private CloudFileApi api;
    private DailyReportManager dailyReportApi;


    public NotificationCounter() {
        api = new CloudFileApi();
        // Built with the application context rather than the context passed to each load call, so
        // one instance can serve calls from any screen.
        dailyReportApi = new DailyReportManager(SysApp.getAppContext());
    }


    public void loadNotificationCounts(final Context context, final ResultCallback callback) {
        LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                api.checkNewNotifications(context, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject body) {
                        int cnt1 = JsonBeanConverter.getIntByKey(body, "count1");
                        int cnt2 = JsonBeanConverter.getIntByKey(body, "count2");
                        // Argument order is count2 first and count1 second, so the callback's
                        // first value comes from the "count2" key.
                        callback.onResult(cnt2, cnt1);
                    }

                    @Override
                    public void onError(int code) {
                        // A request error answers with zero for both counts rather than leaving
                        // the caller without a result.
                        callback.onResult(0, 0);
                    }
                }));
            }

            @Override
            public void onFailure(int code) {
                callback.onResult(0, 0);
            }
        });

    }

    public void loadDailyReportCounts(final Context context, final PositionChangeListener listener) {
        LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                dailyReportApi.checkNewReports(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject body) {
                        int count = JsonBeanConverter.getIntByKey(body, "count");
                        // The listener gets the response code alongside the count. onError passes
                        // its own code with 0, and a login failure passes -1 with 0.
                        listener.onReportCountLoaded(code, count);
                    }

                    @Override
                    public void onError(int code) {
                        listener.onReportCountLoaded(code, 0);
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                listener.onReportCountLoaded(-1, 0);
            }
        });

    }

}
