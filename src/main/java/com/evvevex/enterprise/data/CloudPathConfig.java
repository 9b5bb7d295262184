/*
 * Resolves and remembers local storage directories and per-user upload targets. The root directory
 * is computed once from external-storage state, and the head and default download directories hang
 * under it. The download directory and the upload targets are stored in PreferenceStore under the
 * current user name from AccountManager, so reads and writes depend on which account is set.
 * getUploadPathConfig and saveUploadPathConfig share one key scheme per mime code, so a value
 * saved for a code is what a later read for that code returns.
 */
package com.evvevex.enterprise.data;

import android.os.Environment;
import android.text.TextUtils;

import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.bean.CloudFileBean;

public class CloudPathConfig {

    /**
     * Static caches filled on first use and kept for the life of the process; an empty value means
     * not yet computed.
     */
    private static String rootDir;
    private static String headDir;
    private static String downloadDir;

    private static String defaultText = "";

    public static String getRootDir() {
        if(!TextUtils.isEmpty(rootDir)) {
            return rootDir;
        }

        // With external storage mounted the root sits on it, otherwise under the system data
        // directory; either way the folder is named eCloud, and the choice is not revisited later
        // even if the storage state changes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory().getPath() + "/eCloud";
        } else {
            rootDir = Environment.getDataDirectory().getPath() + "/eCloud";
        }
        return rootDir;
    }

    public static String getDownloadDir() {
        // The cached value is reused once set, even if the logged-in user changes afterwards; only
        // setDownloadDir replaces it.
        if(TextUtils.isEmpty(downloadDir)) {
            String userName = AccountManager.getInstance().getAccount().getUserName();//这个只应该是userName
            // With no user name there is nowhere to store a choice, so the default root/download
            // path is used and not saved.
            if (TextUtils.isEmpty(userName)) {
                downloadDir = getRootDir() + "/download";
            } else {
                Object downloadPath = PreferenceStore.getInstance().getByRegion(userName, "downloadPath");
                if (downloadPath != null) {
                    downloadDir = (String) downloadPath;
                } else {
                    //没有已保存的路径时使用默认路径并保存
                    downloadDir = getRootDir() + "/download";
                    // Persisting the default means later reads for this user find a saved path and
                    // skip this fallback.
                    setDownloadDir(downloadDir);
                }
            }
        }
        return downloadDir;
    }

    public static String getHeadDir() {
        if(TextUtils.isEmpty(headDir)) {
            // Derived from getRootDir, so the head folder follows the root's storage choice.
            headDir = getRootDir() + "/head";
        }
        return headDir;
    }

    /**
     * Updates the cache in every case but writes the preference only when a user name is present,
     * so a path set while no user name is known lasts only for this process.
     */
    public static void setDownloadDir(String path) {
        downloadDir = path;
        String userName = AccountManager.getInstance().getAccount().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            PreferenceStore.getInstance().putWithKey(userName, "downloadPath", path);
        }
    }


    /**
     * Builds the upload target for a mime code (4 image, 2 music, 3 video, 6 document, per the
     * case labels). Each field starts at a default (path "/", share type 4, ids 0) and is
     * overwritten only by a stored value for its own key, so a partly saved set mixes saved and
     * default fields. An empty user name or any other mime code yields the defaults unchanged.
     */
    public static CloudFileBean getUploadPathConfig(int mime) {
        CloudFileBean b = new CloudFileBean();
        String path = "/";
        int shareType = 4;
        int shareStaffId = 0;
        int shareDeptId = 0;
        int ownerId=0;
        String userName = AccountManager.getInstance().getAccount().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            switch (mime) {
                case 4: {//图片
                    Object dt = PreferenceStore.getInstance().getByRegion(userName, "upImglCloudPath");
                    if (dt != null) path = (String) dt;
                    dt = PreferenceStore.getInstance().getByRegion(userName, "upImglCloudPathType");
                    // Going through String.valueOf lets the stored value be an Integer or a
                    // numeric String: an Integer 2 becomes "2" and then 2.
                    if (dt != null) shareType = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upImglCloudPathStaffId");
                    if (dt != null) shareStaffId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upImglCloudPathDepartmentId");
                    if (dt != null) shareDeptId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upImglCloudPathOwnerId");
                    if (dt != null) ownerId = Integer.valueOf(String.valueOf(dt));
                }
                break;
                case 2: {//音乐
                    Object dt = PreferenceStore.getInstance().getByRegion(userName, "upMusiclCloudPath");
                    if (dt != null) path = (String) dt;
                    dt = PreferenceStore.getInstance().getByRegion(userName, "upMusiclCloudPathType");
                    if (dt != null) shareType = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upMusiclCloudPathStaffId");
                    if (dt != null) shareStaffId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upMusiclCloudPathDepartmentId");
                    if (dt != null) shareDeptId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upMusiclCloudPathOwnerId");
                    if (dt != null) ownerId = Integer.valueOf(String.valueOf(dt));
                }
                break;
                case 3: {//视频
                    Object dt = PreferenceStore.getInstance().getByRegion(userName, "upVideolCloudPath");
                    if (dt != null) path = (String) dt;
                    dt = PreferenceStore.getInstance().getByRegion(userName, "upVideolCloudPathType");
                    if (dt != null) shareType = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upVideolCloudPathStaffId");
                    if (dt != null) shareStaffId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upVideolCloudPathDepartmentId");
                    if (dt != null) shareDeptId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upVideolCloudPathOwnerId");
                    if (dt != null) ownerId = Integer.valueOf(String.valueOf(dt));
                }
                break;
                case 6: {//文档
                    Object dt = PreferenceStore.getInstance().getByRegion(userName, "upDoclCloudPath");
                    if (dt != null) path = (String) dt;
                    dt = PreferenceStore.getInstance().getByRegion(userName, "upDoclCloudPathType");
                    if (dt != null) shareType = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upDoclCloudPathStaffId");
                    if (dt != null) shareStaffId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upDoclCloudPathDepartmentId");
                    if (dt != null) shareDeptId = Integer.valueOf(String.valueOf(dt));
                    dt = PreferenceStore.getInstance().getByRegion(userName,"upDoclCloudPathOwnerId");
                    if (dt != null) ownerId = Integer.valueOf(String.valueOf(dt));
                }
                break;
            }
        }
        // Fields are copied into a new bean each call, so callers may change the result without
        // touching the stored settings.
        b.setShareType(shareType);
        b.setServerPath(path);
        b.setShareStaffId(shareStaffId);
        b.setDepartmentId(shareDeptId);
        b.setOwnerId(ownerId);
        return b;
    }

    /**
     * Inverse of getUploadPathConfig: writes the bean's five fields under the same per-mime keys.
     * A null bean, an empty user name or an unmatched mime code writes nothing.
     */
    public static void saveUploadPathConfig(int mime,CloudFileBean b) {
        if (b == null) return;
        String path = b.getServerPath();
        // An empty server path is saved as "/", matching the read default, so reading it back
        // gives "/" rather than an empty string.
        if(TextUtils.isEmpty(path)) path = "/";
        int shareType = b.getShareType();
        int shareStaffId = b.getShareStaffId();
        int shareDepartmentId = b.getDepartmentId();
        int shareOwnerId = b.getOwnerId();
        String userName = AccountManager.getInstance().getAccount().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            // Key prefixes here must match those in getUploadPathConfig case by case; a renamed
            // key would be saved but never read back.
            switch (mime) {
                case 4://图片
                    PreferenceStore.getInstance().putWithKey(userName, "upImglCloudPath", path);
                    PreferenceStore.getInstance().putWithKey(userName, "upImglCloudPathType", shareType);
                    PreferenceStore.getInstance().putWithKey(userName, "upImglCloudPathStaffId", shareStaffId);
                    PreferenceStore.getInstance().putWithKey(userName, "upImglCloudPathDepartmentId", shareDepartmentId);
                    PreferenceStore.getInstance().putWithKey(userName, "upImglCloudPathOwnerId", shareOwnerId);
                    break;
                case 2://音乐
                    PreferenceStore.getInstance().putWithKey(userName, "upMusiclCloudPath", path);
                    PreferenceStore.getInstance().putWithKey(userName, "upMusiclCloudPathType", shareType);
                    PreferenceStore.getInstance().putWithKey(userName, "upMusiclCloudPathStaffId", shareStaffId);
                    PreferenceStore.getInstance().putWithKey(userName, "upMusiclCloudPathDepartmentId", shareDepartmentId);
                    PreferenceStore.getInstance().putWithKey(userName, "upMusiclCloudPathOwnerId", shareOwnerId);
                    break;
                case 3://视频
                    PreferenceStore.getInstance().putWithKey(userName, "upVideolCloudPath", path);
                    PreferenceStore.getInstance().putWithKey(userName, "upVideolCloudPathType", shareType);
                    PreferenceStore.getInstance().putWithKey(userName, "upVideolCloudPathStaffId", shareStaffId);
                    PreferenceStore.getInstance().putWithKey(userName, "upVideolCloudPathDepartmentId", shareDepartmentId);
                    PreferenceStore.getInstance().putWithKey(userName, "upVideolCloudPathOwnerId", shareOwnerId);
                    break;
                case 6://文档
                    PreferenceStore.getInstance().putWithKey(userName, "upDoclCloudPath", path);
                    PreferenceStore.getInstance().putWithKey(userName, "upDoclCloudPathType", shareType);
                    PreferenceStore.getInstance().putWithKey(userName, "upDoclCloudPathStaffId", shareStaffId);
                    PreferenceStore.getInstance().putWithKey(userName, "upDoclCloudPathDepartmentId", shareDepartmentId);
                    PreferenceStore.getInstance().putWithKey(userName, "upDoclCloudPathOwnerId", shareOwnerId);
                    break;
            }
        }
    }

}
