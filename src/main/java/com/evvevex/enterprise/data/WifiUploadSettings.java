/*
 * Reads and writes one per-user boolean preference for Wi-Fi-only uploads, keyed by the current
 * account's user name, and pushes each saved change to TransferManager.
 */
package com.evvevex.enterprise.data;

import android.text.TextUtils;

import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;

/**
 * Wi-Fi 下传输模式设置
 * - 管理"开启/取消仅 Wi-Fi 上传"偏好，按用户名单独存储，并通知全局 TransferManager
 */
public class WifiUploadSettings {

    /**
     * 当前用户的"仅 Wi-Fi 上传"设置是否启用
     *
     * @return true：仅在 Wi-Fi 环境下进行上传；false：流量上传也可进行
     */
    public static boolean isUploadWithWifi() {
        boolean flag = false;
        // Without a user name no preference is read, so the result is false, the same as for a
        // user who never saved one.
        if(TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUserName())) {
            return flag;
        }else {
            Object on = PreferenceStore.getInstance().getByRegion(AccountManager.getInstance().getAccount().getUserName(), "isUploadWithWifi");
            if (on != null) flag = (boolean) on;
        }
        return flag;
    }

    /**
     * 设置当前用户的"仅 Wi-Fi 上传"参数，同时通知全局 TransferManager
     *
     * @param isWifi true：开启仅 Wi-Fi 上传；false：取消仅 Wi-Fi 上传
     */
    public static void setUploadWithWifi(boolean isWifi) {
        if(TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUserName())) {
            return ;
        }else {
            PreferenceStore.getInstance().putWithKey(AccountManager.getInstance().getAccount().getUserName(), "isUploadWithWifi", isWifi);
        }
        // Reached only after a save, so a call made while no user name is set neither stores nor
        // broadcasts the value.
        TransferManager.getInstance().broadcastWifiOnly(isWifi);
    }
}
