/*
 * Runs the setup-guide workflows on top of GuideRequests and reports to callback interfaces:
 * checking the device, formatting storage, checking a certificate and binding an admin or data
 * storage. The device check first probes the server, then sends the device-info and SN requests in
 * parallel. It stores each answer in shared fields and reports once both have arrived. Formatting
 * hands off to a Handler loop. The start request schedules a poll, and each poll result comes back
 * as a message whose what is the status code, until a final code is given to resultCallback.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.c.a.e_2;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.settingGuide.callback.BindAdminCallback;
import com.evvevex.enterprise.module.settingGuide.callback.DevIdCheckCallback;
import com.evvevex.enterprise.module.settingGuide.callback.GuideCheckCallback;
import com.evvevex.enterprise.module.settingGuide.callback.GuideResultCallback;

import org.json.JSONObject;

public class GuideService {

    private GuideRequests guideRequests;
    /**
     * A sentinel meaning "no answer yet"; processSnAndDeviceInfo waits until neither result holds
     * it.
     */
    private final int noValue = -10000;
    private String deviceSn = "";
    private int devInfoResult = noValue;
    private int snResult = noValue;
    private GuideResultCallback resultCallback;
    private Context context;
    /**
     * A no-argument Handler is bound to the Looper of the thread that builds the service, so poll
     * results and callbacks run on that thread. It also means the service must be created on a
     * thread that has a Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the status code: 0 is final success, 1 means poll again now, 2154
            // is dropped, and every other code is passed to resultCallback as the final result.
            switch (msg.what) {
                case 0: // 格式化成功
                    resultCallback.onFormatResult(0);
                    break;
                case 1:
                    pollFormatStatus();
                    break;
                case 2154:
                    break;
                default:
                    resultCallback.onFormatResult(msg.what);
                    break;
            }
        }
    };

    public GuideService(Context context) {
        this.context = context;
        guideRequests = new GuideRequests();
    }

    /* 查询设备信息 */
    public void checkDeviceInfo(final GuideCheckCallback callback) {
        // Any network type other than 1 ends the check at once with the fixed code 16777215 and an
        // empty SN, and no request is sent.
        if (NetworkUtils.getNetworkType(context) != 1) {
            callback.checkResult(16777215, "");
        } else {
            guideRequests.sayHello(context, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject json) {
                    checkDevInfo(callback);
                }

                @Override
                public void onError(int errorCode) {
                    // Only these four error codes count as an unreachable server and give
                    // 16777200. Any other error, like a normal reply, still goes on to the real
                    // device check.
                    if (errorCode==-1001||errorCode==-1002||
                            errorCode==-1003||errorCode==-1004) {
                        callback.checkResult(16777200,"");
                    }else{
                        checkDevInfo(callback);
                    }
                }
            }));
        }
    }

    private void checkDevInfo(final GuideCheckCallback callback) {
        // Both results are reset before the two requests are sent, so a leftover answer from an
        // earlier check cannot complete this one early.
        devInfoResult = snResult = noValue; // a re-check waits for both new answers
        guideRequests.checkDeviceInfo(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                e_2.b("checkDeviceInfo:" + json);
                devInfoResult = code;
                processSnAndDeviceInfo(callback);
            }

            @Override
            public void onError(int errorCode) {
                e_2.b("checkDeviceInfo:" + errorCode);
                devInfoResult = errorCode;
                processSnAndDeviceInfo(callback);
            }
        }));
        // The SN request is sent right after the device-info request without waiting; the two
        // replies can arrive in either order.
        getDeviceSN(callback);
    }

    /* 格式化存储 */
    public void formatStorageByGuide(final GuideResultCallback callback) {
        // Stored for the Handler, which reports poll outcomes later. It must be set before any
        // poll message is handled.
        resultCallback = callback;
        guideRequests.formatStorage(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                //格式化开始，轮询结果
                handler.sendEmptyMessageDelayed(1, 5000);
            }

            @Override
            public void onError(int errorCode) {
                callback.onFormatResult(errorCode);
            }
        }));
    }

    /* 轮询格式化状态 */
    private void pollFormatStatus() {
        guideRequests.getFormatStatus(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                handler.sendEmptyMessage(code);
            }

            @Override
            public void onError(int errorCode) {
                // Error 2154 schedules another poll after 5 s instead of ending the loop; every
                // other error code becomes the final result through the Handler.
                if (errorCode==2154) {
                    handler.sendEmptyMessageDelayed(1,5000);
                } else {
                    handler.sendEmptyMessage(errorCode);
                }
            }
        }));
    }

    /* 校验证书编码 SN 是否有效 */
    public void checkDevId(String sn, String certificateCode, final DevIdCheckCallback callback) {
        guideRequests.checkCertificate(context, sn, certificateCode, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                callback.checkDevIdResult(code);
            }

            @Override
            public void onError(int errorCode) {
                callback.checkDevIdResult(errorCode);
            }
        }));
    }

    public void getDeviceSN(final GuideCheckCallback callback) {
        guideRequests.getDeviceSn(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                e_2.b("getDeviceSN:" + json);
                snResult = code;
                // The SN is kept in a field so that whichever reply arrives last can hand it to
                // the callback.
                deviceSn = JsonBeanConverter.getStringByKey(json, "sn");
                processSnAndDeviceInfo(callback);
            }

            @Override
            public void onError(int errorCode) {
                snResult = errorCode;
                e_2.b("getDeviceSN error:" + errorCode);
                processSnAndDeviceInfo(callback);
            }
        }));
    }

    // 两个请求都返回后才回调结果
    private void processSnAndDeviceInfo(GuideCheckCallback callback) {
        // Whichever reply arrives first only stores its code and returns here; the second one
        // passes this check and reports.
        if (devInfoResult == noValue || snResult == noValue) {
            return;
        }
        // A non-zero device-info code wins, and otherwise the SN code is used. For example,
        // devInfo 0 with SN 5 gives 5, devInfo 3 with SN 5 gives 3, and 0 with 0 gives 0.
        int result = devInfoResult;
        if (devInfoResult != 0) {
            result = devInfoResult;
        } else if (snResult != 0) {
            result = snResult;
        }
        callback.checkResult(result, deviceSn);
    }

    /* 绑定企业管理员 */
    public void bindAdmin(String phone, String email, String verifyCode, int verifyType,
                          String username, String name, String password,
                          String randomCode, String storageName,
                          final BindAdminCallback callback) {
        String mPhone = "", mEmail = "";
        // verifyType 1 sends only the phone and any other value sends only the email, so the
        // request carries at most one contact field.
        if (verifyType == 1) {
            mPhone = phone;
        } else {
            mEmail = email;
        }

        guideRequests.bindAdmin(context, mPhone, mEmail, verifyCode, verifyType,
                username, name, password,
                randomCode, storageName, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject json) {
                        callback.bindAdminResult(code);
                    }

                    @Override
                    public void onError(int errorCode) {
                        callback.bindAdminResult(errorCode);
                    }
                }));
    }

    /* 绑定数据存储 */
    public void bindDataStorage(String verifyCode, int verifyType, ResponseDispatcher dispatcher) {
        // The caller's dispatcher is passed straight through, so the caller handles both the reply
        // and the error itself.
        guideRequests.bindDataStorage(context, verifyCode, verifyType, dispatcher);
    }

}
