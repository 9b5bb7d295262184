/*
 * Performs app-level startup and locale checks: initSync prepares local directories, refreshes
 * auto-backup and hooks upload changes to an EventBus event, while getLanguageCode reduces the
 * device locale to "zh_cn" or "en" for isChinese.
 */
package com.evvevex.enterprise.data;

import com.evvevex.a.list.FileUtil;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.module.autobackup.AutoBackupManager;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener2;

import de.greenrobot.event.EventBus;

/**
 * 应用层工具入口
 * - 统一调度自动备份、传输监听等应用级初始化工作，并提供语言查询
 */
public class AppUtils {

    /** 初始化应用级任务：自动备份、传输监听器、应用目录 */
    public static void initSync() {
        ensureCacheDirs();
        AutoBackupManager.INSTANCE.refreshAutoBackup();
        // The listener is keyed by the user id read at call time, so the account must be set
        // before initSync runs.
        TransferManager.getInstance().putUploadListener(AccountManager.getInstance().getAccount().getUserId(), new TransferListener2() {
            @Override
            public void onChanged() {
                EventBus.getDefault().post("updateView");
            }
        });
    }

    /** 获取当前语言代码（"zh_cn"或"en"） */
    public static String getLanguageCode() {
        String code = "en";
        // Only the country is checked: a locale with country CN gives "zh_cn" whatever its
        // language, while one such as zh_TW gives "en".
        if (SysApp.getAppContext().getResources().getConfiguration().locale.getCountry().equals("CN")) {
            code = "zh_cn";
        }
        return code;
    }

    /** 当前是否简体中文环境 */
    public static boolean isChinese() {
        return getLanguageCode().equals("zh_cn");
    }

    /** 确保应用根目录、下载目录、头像目录均已创建 */
    private static void ensureCacheDirs() {
        String rootPath = CloudPathConfig.getRootDir();
        String downloadPath = CloudPathConfig.getDownloadDir();
        String headPath = CloudPathConfig.getHeadDir();
        if(!FileUtil.exists(rootPath)) FileUtil.mkdirs(rootPath);
        if(!FileUtil.exists(downloadPath)) FileUtil.mkdirs(downloadPath);
        if(!FileUtil.exists(headPath)) FileUtil.mkdirs(headPath);
    }
}
