/*
 * Callbacks a login helper uses to drive the login screen: filling in the device id and account,
 * showing loading, and reporting success or failure.
 */
package com.evvevex.enterprise.module.login.callback;

import com.evvevex.enterprise.bean.CloudAccountBean;

public interface LoginView {

    public void initAccountInfo(String deviceId, CloudAccountBean account);

    public void setCookieParamsFail();

    public void setLoginSuccess();

    public void setLoginLoadingView();

    public void setLoginFail(int error);
}
