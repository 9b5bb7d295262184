/*
 * Restores cached login details, shows them in a LoginView, and runs cookie or password logins
 * whose outcomes become messages on a Handler. restoreAccount must run first because it fills
 * deviceId, account, deviceName and headPic, which autoLogin reads back. Both login methods post
 * an ok or fail message from their callbacks, and the handler maps each message code to one view
 * call. Cookie logins also schedule a 60-second timeout message that their callbacks cancel.
 */
package com.evvevex.enterprise.module.login.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.module.login.callback.LoginView;
import com.evvevex.enterprise.util.StringCodec;

public class LoginHelper {

    /**
     * These are message codes for the handler. As final ints with constant initialisers, they are
     * compile-time constants, which lets them serve as switch case labels.
     */
    private final int statusOk = 1;
    private final int statusFail = -1;
    private final int timeoutMsg = 10;

    private Context context;
    private LoginView view;
    private String deviceId = "";
    private String deviceName = "";
    private String account = "";
    private String headPic = "";

    public LoginHelper(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Returns true only when an account and a device id are known and AccountManager already holds
     * a non-empty cookie. If the given id is empty, the cached id is used. If it differs from the
     * cached one, the cached account details are dropped: cached id A with argument B leaves
     * account empty, so the result is false.
     */
    public boolean restoreAccount(String paramDeviceId) {

        // 尝试还原上次缓存的账号数据
        String cachedDevId = getCachedDeviceId();
        deviceName = getCachedDeviceName();
        account = getCachedAccount();
        headPic = getCachedHeadPic();

        if (TextUtils.isEmpty(paramDeviceId)) {
            deviceId = cachedDevId;
        } else {
            deviceId = paramDeviceId;
            if (!deviceId.equals(cachedDevId)) {

                // 与上次缓存的设备不同，判定为新设备。
                deviceName = "";
                account = "";
                headPic = null;
            }
        }
        CloudAccountBean accountBean = new CloudAccountBean();
        accountBean.setAccount(account);
        accountBean.setUserName(getCachedUserName());
        // The view is first shown the cached identity with an empty cookie; autoLogin later
        // repeats this with the stored cookie.
        accountBean.setCookie("");

        HeadFigureBean figureBean = new HeadFigureBean();
        figureBean.setPicType(1);
        figureBean.setPic(headPic);
        accountBean.setFigure(figureBean);
        view.initAccountInfo(deviceId, accountBean);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(deviceId)) {
            return false;
        } else {
            String cookie = AccountManager.getInstance().getAccount().getCookie();
            if(TextUtils.isEmpty(cookie))return false;
            else return true;
        }
    }

    /**
     * Relies on the fields set by restoreAccount. Without that call deviceId is empty, and the
     * view gets setCookieParamsFail without any request being made.
     */
    public void autoLogin() {
        view.setLoginLoadingView();

        String cookie = AccountManager.getInstance().getAccount().getCookie();

        CloudAccountBean accountBean = new CloudAccountBean();
        accountBean.setAccount(account);
        accountBean.setUserName(getCachedUserName());
        accountBean.setCookie(cookie);
        HeadFigureBean figureBean = new HeadFigureBean();
        figureBean.setPicType(1);
        figureBean.setPic(headPic);
        accountBean.setFigure(figureBean);
        view.initAccountInfo(deviceId,accountBean);

        if (TextUtils.isEmpty(deviceId)) {
            view.setCookieParamsFail();
        }else if(TextUtils.isEmpty(cookie)){
            view.setCookieParamsFail();
        } else {
            loginWithCookie(cookie, deviceId);
            // If neither callback arrives within 60000 ms, the handler reports failure code 7 to
            // the view.
            handler.sendEmptyMessageDelayed(timeoutMsg, 60000);
        }
    }

    public void loginWithCookie(String cookie, String serialNumber) {
        LoginManager.getInstance().loginByCookie(context, cookie, serialNumber,
                new LoginManager.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        // Removing the pending timeout keeps it from reporting a failure after
                        // this outcome has been delivered.
                        handler.removeMessages(timeoutMsg);
                        handler.sendEmptyMessage(statusOk);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        handler.removeMessages(timeoutMsg);
                        Message message = new Message();
                        message.what = statusFail;
                        message.arg1 = statusCode;
                        handler.sendMessage(message);
                    }
                });
    }

    public void loginWithPassword(String account, String password, String tips) {
        // The password goes through StringCodec.encode before it is handed to LoginManager. Unlike
        // the cookie login, no timeout is scheduled here.
        LoginManager.getInstance().loginWithAccount(context, account, StringCodec.encode(password),
                tips, new LoginManager.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(statusOk);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        Message message = new Message();
                        message.what = statusFail;
                        message.arg1 = statusCode;
                        handler.sendMessage(message);
                    }
                });
    }

    public void logout() {
        LoginManager.getInstance().cancelLogin();
    }

    /**
     * 逻辑块
     */
    Handler handler = new Handler() {

        // Built with the no-argument constructor, so it uses the looper of the thread that creates
        // this helper, and every view call below runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 becomes success. Code -1 becomes failure with the status carried in arg1.
            // Code 10 becomes failure code 7 for the timeout.
            switch (msg.what) {
                case statusOk:
                    view.setLoginSuccess();
                    break;
                case statusFail:
                    view.setLoginFail(msg.arg1);
                    break;
                case timeoutMsg:
                    view.setLoginFail(7);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 缓存方法
     **/

    private String getCachedDeviceId() {
        // A missing value and one whose string form is empty both become an empty string.
        Object valueDeviceId = PreferenceStore.getInstance().getValue("device_id");
        return valueDeviceId != null ? TextUtils.isEmpty(String.valueOf(valueDeviceId)) ? "" : String
                .valueOf(valueDeviceId) : "";
    }

    private String getCachedDeviceName() {
        // The device name is stored under the account's region, so with no cached account there is
        // nothing to look up.
        if (TextUtils.isEmpty(getCachedAccount())) {
            return "";
        }
        Object valueDeviceName = PreferenceStore.getInstance().getByRegion(getCachedAccount(),
                "device_name");
        return valueDeviceName != null ? String.valueOf(valueDeviceName) :
                "";
    }

    private String getCachedAccount() {
        Object valueAccount = PreferenceStore.getInstance().getValue("login.account");
        return valueAccount != null ? String.valueOf(valueAccount) : "";
    }

    private String getCachedUserName() {
        Object valueUserName = PreferenceStore.getInstance().getValue("login.user");
        return valueUserName != null ? String.valueOf(valueUserName) : "";
    }

    private String getCachedHeadPic() {
        Object valueHeadPic = PreferenceStore.getInstance().getValue("login.account_head");
        return valueHeadPic != null ? String.valueOf(valueHeadPic) : "";
    }

    /**
     * Both arguments must be non-null. The phone and the cached values are trimmed, but the given
     * device id is compared as passed, so a trailing space makes it differ.
     */
    public boolean isSameAccount(String phone, String deviceId) {
        return phone.trim().equals(getCachedAccount().trim())
                && deviceId.equals(getCachedDeviceId().trim());
    }
}
