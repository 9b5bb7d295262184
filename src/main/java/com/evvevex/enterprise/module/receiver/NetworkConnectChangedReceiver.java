/*
 * Responds to connectivity broadcasts. When neither wifi nor mobile is connected, it sets the
 * login state to 3, marks every transfer as failed and forgets the last network. When a connection
 * exists and the network type changed, or wifi moved to a different SSID, it logs in again with
 * the saved account cookie. On success it sets the login state to 0 and reloads that user's
 * transfer tasks. The last network is kept in static fields, so it is shared across receiver
 * instances.
 */
package com.evvevex.enterprise.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evvevex.a.list.NetworkUtils;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private final String logTag = "NetChange";

    /**
     * Updated only when a re-login is started for an existing account.
     */
    private static String lastNetworkKey = "";
    /**
     * -1 means no known network; it is reset on disconnect, so the next connection always counts
     * as a change.
     */
    private static int lastNetworkType = -1;
    private String networkKey = "";

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();

        // If either network's info is missing, the broadcast is dropped with no state change.
        if (wifiNetInfo == null || mobNetInfo == null) {
            return;
        }

        if (!wifiNetInfo.isConnected() && !mobNetInfo.isConnected()) {
            resetNetworkState();
            return;
        }

        if (wifiNetInfo.isConnected()) {
            // Set only while wifi is connected; otherwise it keeps this instance's earlier value.
            networkKey = NetworkUtils.getWifiDetails(context).getSsid();
        }

        // Only re-login when the network type or the wifi network actually changed
        if (activeNetInfo.getType() == lastNetworkType && lastNetworkType == ConnectivityManager.TYPE_WIFI) {
            // Example: wifi to wifi on the same SSID, or with an empty SSID, returns here, while a
            // different non-empty SSID goes on to re-login. Mobile to mobile returns at the next
            // branch.
            if (TextUtils.isEmpty(networkKey) || networkKey.equals(lastNetworkKey)) {
                return;
            }
        } else if (activeNetInfo.getType() == lastNetworkType) {
            return;
        }


        // Proceeds only while loginState is not 2.
        if (LoginManager.getInstance().loginState != 2 && LoginManager.getInstance().loginState != 2) {

        } else {
            return;
        }

        if (LoginManager.getInstance().loginState == 2) {
            LoginManager.getInstance().cancelLogin();
        }
        CloudAccountBean account = AccountManager.getInstance().getAccount();

        // The last network is recorded only when an account exists, so without one the next
        // broadcast is again treated as a change.
        if (account != null) {
            lastNetworkKey = networkKey;
            lastNetworkType = activeNetInfo.getType();
            // A failed login leaves loginState and transfers untouched.
            LoginManager.getInstance().loginByCookie("netchange", account.getCookie(), account.getDeviceId(), new LoginManager.LoginCallback() {
                @Override
                public void onSuccess() {
                    LoginManager.getInstance().loginState = 0;
                    TransferManager.getInstance().reloadTasks(account.getUserId(), null);

                }

                @Override
                public void onFailure(int code) {

                }
            });
        }
    }

    private void resetNetworkState() {
        LoginManager.getInstance().loginState = 3;

        TransferManager.getInstance().setAllFailed();

        lastNetworkType = -1;
    }
}
