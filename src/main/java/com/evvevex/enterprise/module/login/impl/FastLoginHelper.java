/*
 * Runs a fast-login request only over Wi-Fi and reports the outcome to a DeviceIdCallback.
 * fetchDeviceId checks the connection, then hands LoginManager a listener. Its result path parses
 * a random code and passes it on, while its failure path can deliver a fast-login result. cancel
 * sets a flag that both listener paths check before any view call.
 */
package com.evvevex.enterprise.module.login.impl;

import android.content.Context;
import android.net.ConnectivityManager;

import app.device.connect.listener.ApiListener;
import com.common.log.Logger;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.module.login.callback.DeviceIdCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginHelper {
    private Context context;
    private DeviceIdCallback view;
    private LoginState loginState;
    private String randomCode = "";
    private boolean cancelled = false;

    public FastLoginHelper(Context context, DeviceIdCallback view) {
        this.context = context;
        this.view = view;
        this.loginState = new LoginState();
    }

    public void fetchDeviceId() {

        // Any connection other than Wi-Fi, including none at all, ends here with failure code 15,
        // and no request is sent.
        if(NetworkUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI){
            view.getDeviceIdFail(15);
            return;
        }

        LoginManager.getInstance().fastLogin(new ApiListener() {
            @Override
            public void onResult(int statusCode, JSONObject result) {
                Logger.debug("result:" + statusCode);
                // The flag is never reset, so once cancel has run, every later result reaching
                // this helper is dropped.
                if (cancelled) {
                    return;
                }
                if (statusCode == 0) {
                    parseRandomCode(result);
                    view.getDeviceIdSuccess(randomCode);
                } else {
                    view.getDeviceIdFail(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject content) {
                Logger.debug("loginResult:" + statusCode);
                if (cancelled) {
                    return;
                }
                // A zero status on this path is treated as a completed fast login, and the raw
                // content goes to the view.
                if (statusCode == 0) {
                    view.fastLoginSuccess(content);
                } else {
                    view.getDeviceIdFail(statusCode);
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
        LoginManager.getInstance().cancelLogin();
    }

    /**
     * Keeps the previous randomCode, initially empty, unless the response has code 0 and a
     * non-null random_code. A JSONException is only printed, so the view may still receive the old
     * value.
     */
    private void parseRandomCode(JSONObject result) {
        try {
            if (!result.isNull("code") && result.getInt("code") == 0) {
                if (!result.isNull("random_code")) {
                    randomCode = result.getString("random_code");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
