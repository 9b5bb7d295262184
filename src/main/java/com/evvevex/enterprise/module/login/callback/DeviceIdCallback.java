/*
 * Callbacks for a device-id lookup: failure with an error code, success with the id, or a
 * fast-login success carrying the returned JSON.
 */
package com.evvevex.enterprise.module.login.callback;

import org.json.JSONObject;

public interface DeviceIdCallback {

    public void getDeviceIdFail(int error);

    public void getDeviceIdSuccess(String deviceId);

    public void fastLoginSuccess(JSONObject data);
}
