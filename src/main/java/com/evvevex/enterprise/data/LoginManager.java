/*
 * Drives login through one shared DeviceConnector and keeps the resulting session state. Each
 * login entry point marks loginState as in progress (2), records the device id and network type,
 * binds a result listener and starts the connect call on a new thread. On success the bound
 * listener parses the JSON into an account, installs it in AccountManager and persists it. It then
 * notifies and clears every queued callback. Callers register callbacks by tag, and ensureLogin
 * decides whether to answer at once, queue the callback or start a cookie login.
 */
package com.evvevex.enterprise.data;

import android.text.TextUtils;

import app.device.connect.DeviceConnector;
import app.device.connect.listener.ApiListener;
import app.device.connect.listener.SimpleCallback;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.common.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes sure the instance is created once.
     */
    private static class InstanceHolder {

        private static LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return InstanceHolder.instance;
    }

    private String deviceId = "";

    private String account = "";

    // 0 = logged in, 1 = not logged in, 2 = login in progress, other values are error codes
    public int loginState = 1;

    public int networkType = 1;

    /**
     * Holds the callbacks waiting for the current login, keyed by caller tag so that one caller
     * has at most one entry. The bound listener drains this map after each result.
     */
    private Map<Object, LoginCallback> pendingCallbacks = new HashMap<Object, LoginManager.LoginCallback>();

    public DeviceConnector apiClient;

    private LoginManager() {
    }

    private void saveAccount(CloudAccountBean account) {
        AccountManager.getInstance().getAccount().setDeviceId(getDeviceId());
        PreferenceStore.getInstance().put("device_id", getDeviceId());
        PreferenceStore.getInstance().put("login.account", account.getAccount());
        PreferenceStore.getInstance().put("login.user", account.getUserName());
        PreferenceStore.getInstance().put("pwdcookie", account.getCookie());
        PreferenceStore.getInstance().put("login.account_head",
                account.getFigure().getPic());
        EcloudDbManager.getInstance().saveAccount(account);
    }

    /**
     * Unlike getDeviceId, this returns the stored value without caching it in the field. It
     * returns an empty string when neither source has a value.
     */
    private String getAccount() {
        if (TextUtils.isEmpty(account)) {
            Object accountObject = PreferenceStore.getInstance().getValue("login.account");
            if (accountObject != null) {
                return String.valueOf(accountObject);
            }
            return "";
        }
        return account;
    }

    /**
     * Loads the id from preferences once, when the field is empty, and keeps it. The result can
     * still be empty if nothing was saved.
     */
    private String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            Object deviceIdObject = PreferenceStore.getInstance().getValue("device_id");
            if (deviceIdObject != null) {
                deviceId = String.valueOf(deviceIdObject);
            }
        }
        return deviceId;
    }

    /**
     * Must run before any login or cancel call, since they all use apiClient.
     */
    public void init() {
        apiClient = new DeviceConnector(SysApp.getAppContext());
    }

    public boolean addCallback(Object tag, LoginCallback callback) {
        return addCallback(tag, true, callback);
    }

    /**
     * With force set, the tag's callback is replaced. Without it, an existing tag is kept and
     * false is returned. Example: adding tag A twice with force false stores only the first
     * callback.
     */
    public boolean addCallback(Object tag, boolean force, LoginCallback callback) {
        boolean added = false;
        if (force) {
            pendingCallbacks.put(tag, callback);
            added = true;
        } else {
            if (!pendingCallbacks.containsKey(tag)) {
                pendingCallbacks.put(tag, callback);
                added = true;
            }
        }
        return added;
    }

    /**
     * Example: offline gives onFailure(3) at once, and state 0 calls onSuccess. State 2 queues the
     * callback. Otherwise a missing cookie or device id gives onFailure(17); if both are present,
     * a cookie login starts with this callback queued.
     */
    public void ensureLogin(Object tag, LoginCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(SysApp.getAppContext())) {
            callback.onFailure(3);
            return;
        }
        if (this.loginState == 0) {
            callback.onSuccess();
        }
        else if (this.loginState == 2) {
            addCallback(tag, callback);
        }
        else {
            if (TextUtils.isEmpty(AccountManager.getInstance().getAccount().getCookie()) || TextUtils.isEmpty(getDeviceId())) {
                callback.onFailure(17);
                return;
            }
            loginByCookie(tag, AccountManager.getInstance().getAccount().getCookie(), getDeviceId(), callback);
        }
    }

    /**
     * Requires the network as well as state 0, so a leftover 0 after losing connectivity reads as
     * logged out.
     */
    public boolean isLoggedIn() {
        return NetworkUtils.isNetworkAvailable(SysApp.getAppContext()) && this.loginState == 0;
    }

    /**
     * Passes no callback, so only callbacks that are already queued hear the outcome.
     */
    public void restartLogin() {
        if (this.loginState != 2) {
            loginByCookie("restart", AccountManager.getInstance().getAccount().getCookie(), getDeviceId(), null);
        }
    }

    /**
     * The given listener receives the connect result directly. Within this method, only non-zero
     * codes and failures are written to loginState.
     */
    public void fastLogin(final ApiListener listener) {
        // Returns without notifying the listener while another login is in progress.
        if (this.loginState == 2) {
            return;
        }
        final String cookie = AccountManager.getInstance().getAccount().getCookie();
        final String devId = getDeviceId();
        bindLoginListener();
        this.deviceId = devId;
        this.loginState = 2;
        this.networkType = NetworkUtils.getNetworkType(SysApp.getAppContext());
        new Thread(new Runnable() {

            @Override
            public void run() {
                apiClient.connect(devId, cookie, new ApiListener() {
                    @Override
                    public void onResult(int code, JSONObject results) {
                        listener.onResult(code, results);
                        if (code != 0) {
                            loginState = code;
                        }
                    }

                    @Override
                    public void onFailure(int errCode, JSONObject param) {
                        listener.onFailure(errCode, param);
                        loginState = errCode;
                    }
                });
            }
        }).start();
    }

    /**
     * While a login is in progress this returns before registering the callback. Callers who need
     * to wait should use ensureLogin, which queues the callback instead.
     */
    public void loginByCookie(Object tag, final String cookie, final String devId, LoginCallback callback) {
        if (this.loginState == 2) {
            return;
        }
        if (callback != null) {
            addCallback(tag, callback);
        }
        bindLoginListener();
        this.deviceId = devId;
        // Set before the thread starts, so a second call made in the meantime sees the in-progress
        // state and returns.
        this.loginState = 2;
        this.networkType = NetworkUtils.getNetworkType(SysApp.getAppContext());
        new Thread(new Runnable() {

            @Override
            public void run() {
                apiClient.connectDevice(devId, cookie);
            }
        }).start();
    }

    /**
     * Unlike the cookie path there is no in-progress check, so this always starts a new connect
     * attempt. The user name is kept for use when the response has no account field.
     */
    public void loginWithAccount(Object tag, final String strUserName, final String strPwd, final String devId, LoginCallback callback) {
        if (callback != null) {
            addCallback(tag, callback);
        }
        bindLoginListener();
        this.deviceId = devId;
        this.account = strUserName;
        this.loginState = 2;
        this.networkType = NetworkUtils.getNetworkType(SysApp.getAppContext());
        new Thread(new Runnable() {

            @Override
            public void run() {
                apiClient.connectWithAccount(strUserName, strPwd, devId);
            }
        }).start();
    }

    /**
     * Only an in-progress state drops back to 1. A finished login or an error code is left as it
     * is.
     */
    public void cancelLogin() {
        apiClient.release();
        if (this.loginState == 2) {
            this.loginState = 1;
        }
    }

    /**
     * Clearing the id makes the next getDeviceId call reload it from preferences. A logged-in
     * state of 0 is kept.
     */
    public void reset() {
        this.deviceId = "";
        if (this.loginState != 0) {
            this.loginState = 1;
        }
    }

    public static interface LoginCallback {

        public void onSuccess();

        public void onFailure(int reason);
    }

    /**
     * setAccount must come before saveAccount, because saveAccount writes the device id onto
     * whatever account AccountManager currently holds.
     */
    public void handleLoginResult(JSONObject result) {
        TransferManager.init(SysApp.getAppContext());
        CloudAccountBean account = parseAccount(result);
        AccountManager.getInstance().setAccount(account);
        saveAccount(account);
        AppUtils.initSync();
    }

    /**
     * Rebound on every login call on the shared client; each bound copy behaves the same.
     */
    private void bindLoginListener() {
        apiClient.setListener(new SimpleCallback() {
            @Override
            public void onResult(int code, JSONObject results) {
                loginState = code;
                Logger.log("loginResult code:" + code);
                Logger.log("result:" + results);
                // Parsing and saving happen before any callback runs, so a callback's onSuccess
                // sees the new account in AccountManager.
                if (loginState == 0) {
                    handleLoginResult(results);
                }
                // Callbacks run in the map's iteration order and receive the same code stored in
                // loginState. Null entries are skipped, and the map is emptied afterwards so each
                // callback fires at most once.
                for (Object tag : pendingCallbacks.keySet()) {
                    if (loginState == 0) {
                        if (pendingCallbacks.get(tag) != null) {
                            pendingCallbacks.get(tag).onSuccess();
                        }
                    }
                    else {
                        if (pendingCallbacks.get(tag) != null) {
                            pendingCallbacks.get(tag).onFailure(loginState);
                        }
                    }
                }
                pendingCallbacks.clear();
            }
        });
    }

    /**
     * Copies each field only when its key exists and is not JSON null, and otherwise leaves the
     * bean default. A JSONException stops parsing, and the partly filled account is still
     * returned.
     */
    private CloudAccountBean parseAccount(JSONObject result) {
        Logger.d(result + "");
        CloudAccountBean account = new CloudAccountBean();
        try {
            if (!result.isNull("used_space")) {
                account.setRouterUsedSpace(result.getString("used_space"));
            }
            if (!result.isNull("cookie")) {
                account.setCookie(result.getString("cookie"));
            }
            if (!result.isNull("storage_name")) {
                account.setStorageName(result.getString("storage_name"));
            }
            if (!result.isNull("proxy")) {
                account.setStrProxyUrl(result.getString("proxy"));
            }
            if (!result.isNull("firmver")) {
                account.setFirmver(result.getString("firmver"));
            }
            if (!result.isNull("lan_ip")) {
                account.setStrLanIp(result.getString("lan_ip"));
            }
            if (!result.isNull("wan_ip")) {
                account.setStrWanIp(result.getString("wan_ip"));
            }
            if (!result.isNull("ip")) {
                account.setStrNormalIp(result.getString("ip"));
            }
            if (!result.isNull("pin")) {
                account.setStrPin(result.getString("pin"));
            }
            if (!result.isNull("port")) {
                account.setStrPort(result.getString("port"));
            }
            if (!result.isNull("url")) {
                account.setCloudTerminalURL(result.getString("url"));
            }
            if (!result.isNull("access_token")) {
                account.setToken(result.getString("access_token"));
            }
            if (!result.isNull("position")) {
                account.setPosition(result.getString("position"));
            }
            if (!result.isNull("department_name")) {
                account.setDepartmentName(result.getString("department_name"));
            }
            if (!result.isNull("access_from_outside")) {
                account.setAccessFromOutside(result.getBoolean("access_from_outside"));
            }
            if (!result.isNull("name")) {
                account.setUserName(result.getString("name"));
            }
            if (!result.isNull("version")) {
                account.setVersion(result.getString("version"));
            }
            // Falls back to the user name given at login or, if that is empty, the saved
            // preference value.
            if (!result.isNull("account")) {
                account.setAccount(result.getString("account"));
            }else{
                account.setAccount(getAccount());
            }
            if (!result.isNull("id")) {
                account.setUserId(result.getInt("id"));
            }
            if (!result.isNull("signature")) {
                account.setSignature(result.getString("signature"));
            }
            if (!result.isNull("product_code")) {
                account.setProduct(result.getString("product_code"));
            }
            if (!result.isNull("portrait")) {
                HeadFigureBean headfigure = new HeadFigureBean();
                headfigure.setPic(result.getString("portrait"));
                account.setFigure(headfigure);
            }
            if (!result.isNull("is_admin")) {
                boolean isAdmin = result.getBoolean("is_admin");
                // 0 = admin, 1 = member
                account.setRole(isAdmin ? 0 : 1);
                if (isAdmin) {
                    String userName = result.getString("name");
                    if (TextUtils.isEmpty(userName)) {
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return account;
    }
}
