package com.evvevex.enterprise.util;

import android.widget.Toast;

import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.SysApp;

/**
 * Static toast helpers on the application context, so they work without an Activity; the variants
 * without a duration argument all pass a fixed 1500.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        ToastUtil.show(SysApp.getAppContext(), resId, 1500);
    }

    /**
     * Appends the number after a space, e.g. resource text "Files" with num 3 shows "Files 3".
     */
    public static void showToastWithNumber(int resId, int num) {
        String text = SysApp.getAppContext().getString(resId) + " " + num;
        ToastUtil.show(SysApp.getAppContext(), text, 1500);
    }

    public static void showToast(String text) {
        ToastUtil.show(SysApp.getAppContext(), text, 1500);
    }

    /**
     * 创建一个Toast
     */
    public static Toast makeToast(int resId, int duration) {
        return ToastUtil.show(SysApp.getAppContext(), resId, duration);
    }

    /**
     * The text of resId when resultCode is 0, otherwise the message for the error code.
     */
    public static void showResultToast(int resId, int resultCode) {
        if (resultCode == 0) {
            showToast(resId);
        } else {
            showToast(ErrorMessages.getErrorMessage(SysApp.getAppContext(), resultCode));
        }
    }

    /**
     * 以指定时间显示一个Toast
     */
    public static void showToastWithDuration(String text, int duration) {
        ToastUtil.show(SysApp.getAppContext(), text, duration);
    }

}
