/*
 * Builds query URLs for the cloud terminal's download, upload, hash, block, thumbnail and
 * permission endpoints. Each method starts from the account's cloud terminal URL and access token.
 * Most choose the endpoint and id parameters from the bean's share type: 1 and 2 share one
 * endpoint family, 3 uses the owner id, and anything else falls to the staff endpoints. Server
 * paths and the hashed Android id are URL-encoded, while tokens, hashes and numbers are appended
 * as they are.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import com.common.log.Logger;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

public class FileUrlBuilder {

    /**
     * The download URL is the terminal base plus the query from buildDownloadQuery.
     */
    public static String getDownloadUrl(IFileBean bean) {
        return AccountManager.getInstance().getAccount().getCloudTerminalURL() + buildDownloadQuery(bean);
    }

    /**
     * Only share type 2 sets department_id, because it starts at -1 and is appended only when zero
     * or more. is_share is true for type 3, false for type 4 and absent for any other type. E.g.
     * type 2 with department 7 and staff 12 gives
     * /downloadFileFromBD?path=...&access_token=...&department_id=7&share_staff_id=12&device_info=...
     */
    public static String buildDownloadQuery(IFileBean bean) {
        String api;
        int department_id = -1;
        int share_staff_id;

        if (bean.getShareType() == 1) {
            api = "/downloadFileFromBD?";
            share_staff_id = bean.getShareStaffId();
        } else if (bean.getShareType() == 2) {
            api = "/downloadFileFromBD?";
            share_staff_id = bean.getShareStaffId();
            department_id = bean.getDepartmentId();
        } else if (bean.getShareType() == 3) {
            api = "/downloadStaffFile?";
            share_staff_id = bean.getOwnerId();
        } else {
            api = "/downloadStaffFile?";
            share_staff_id = bean.getUserId();
        }

        StringBuilder query = new StringBuilder();
        query.append(api);
        query.append("path=").append(UrlEncoder.encode(bean.getServerPath()));
        // The token is appended without encoding, unlike the path.
        query.append("&access_token=").append(AccountManager.getInstance().getAccount().getToken());
        if (department_id >= 0)
            query.append("&department_id=").append(department_id);
        query.append("&share_staff_id=").append(share_staff_id);

        if (bean.getShareType() == 3) {
            query.append("&").append("is_share=true");
        } else if (bean.getShareType() == 4) {
            query.append("&").append("is_share=false");
        }
        query.append("&").append("device_info=").append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));

        return query.toString();
    }

    //根据上传过程的路径信息来判断所分享到的员工id
    private static long getShareStaffIdOrUser(IFileBean bean) {
        long shareStaffId;
        if (bean.getServerPath().lastIndexOf("/") > 0) {
            shareStaffId = bean.getShareStaffId();
        } else { // 如果保存路径只到了bd 则属于自己上传
            shareStaffId = AccountManager.getInstance().getAccount().getUserId();
        }
        return shareStaffId;
    }

    /**
     * department_id starts at 0 here and is appended when zero or more, so it appears for every
     * share type, as 0 unless type 2 sets it. share_staff_id and owner_id appear only when
     * positive, and is_attachment only for share type 4.
     */
    public static String getUploadUrl(IFileBean bean, boolean isAttachment) {
        String site;
        long share_staff_id = 0, owner_id = 0, department_id = 0;
        //根据shareType判断所属接口
        if (bean.getShareType() == 1) {
            site = "/uploadFile2BDByHash2?";
            share_staff_id = getShareStaffIdOrUser(bean);
        } else if (bean.getShareType() == 2) {
            site = "/uploadFile2BDByHash2?";
            department_id = bean.getDepartmentId();
            share_staff_id = getShareStaffIdOrUser(bean);
        } else if (bean.getShareType() == 3) {
            site = "/uploadFile2StaffByHash?";
            owner_id = bean.getOwnerId();
        } else {
            site = "/uploadStaffFileByHash2?";
            share_staff_id = bean.getUserId();
        }
        StringBuilder query = new StringBuilder();
        query.append(AccountManager.getInstance().getAccount().getCloudTerminalURL()).append(site);
        query.append("path=").append(UrlEncoder.encode(bean.getServerPath()));
        query.append("&access_token=").append(AccountManager.getInstance().getAccount().getToken());
        query.append("&hash=").append(bean.getHashCode());
        // over_write is always sent as true.
        query.append("&over_write=true");
        if (department_id >= 0)
            query.append("&department_id=").append(department_id);
        if (share_staff_id > 0)
            query.append("&").append("share_staff_id=").append(share_staff_id);
        if (owner_id > 0)
            query.append("&").append("owner_id=").append(owner_id);
        if (bean.getShareType() == 4)
            query.append("&").append("is_attachment=").append(isAttachment);
        query.append("&").append("device_info=").append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));
        return query.toString();
    }

    /**
     * Unlike getUploadUrl, the fallback branch leaves share_staff_id at 0, so it is left out for
     * types other than 1 and 2. is_attachment carries isSystemImage, and department_id again
     * always appears.
     */
    public static String getUploadHashUrl(IFileBean bean, boolean fileEdit, boolean isSystemImage) {
        long share_staff_id = 0, owner_id = 0, department_id = 0;
        String site;

        if (bean.getShareType() == 1) {
            site = "/uploadFileHash2BD2?";
            share_staff_id = getShareStaffIdOrUser(bean);
        } else if (bean.getShareType() == 2) {
            site = "/uploadFileHash2BD2?";
            department_id = bean.getDepartmentId();
            share_staff_id = getShareStaffIdOrUser(bean);
        } else if (bean.getShareType() == 3) {
            site = "/uploadFileHash2Staff2?";
            owner_id = bean.getOwnerId();
        } else {
            site = "/uploadStaffFileHash2?";

        }
        StringBuilder query = new StringBuilder();
        query.append(AccountManager.getInstance().getAccount().getCloudTerminalURL()).append(site);
        query.append("path=").append(UrlEncoder.encode(bean.getServerPath()));
        query.append("&access_token=").append(AccountManager.getInstance().getAccount().getToken());
        query.append("&hash=").append(bean.getHashCode());
        // deviceFlag is derived from the hashed Android id by FileSizeFormatter, while device_info
        // carries the encoded id itself.
        query.append("&deviceFlag=").append(FileSizeFormatter.getDeviceFlag(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));
        query.append("&simpleHash=").append(bean.getSimpleHash());
        query.append("&size=").append(bean.getTotalSize());
        if (department_id >= 0)
            query.append("&department_id=").append(department_id);
        if (share_staff_id > 0)
            query.append("&").append("share_staff_id=").append(share_staff_id);
        if (owner_id > 0)
            query.append("&").append("owner_id=").append(owner_id);
        query.append("&is_edit=").append(fileEdit);
        query.append("&is_attachment=").append(isSystemImage);
        query.append("&").append("device_info=").append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));
        // Only the endpoint is logged, not the full query with the token.
        Logger.debug("generateUploadHashUri:" + site);
        return query.toString();
    }


    /**
     * Takes only the token and the bean's hash, with no path or share parameters.
     */
    public static String getThumbnailUrl(IFileBean bean) {
        StringBuilder query = new StringBuilder();
        query.append(AccountManager.getInstance().getAccount().getCloudTerminalURL()).append("/uploadThumbnail?");
        query.append("access_token=").append(AccountManager.getInstance().getAccount().getToken());
        query.append("&hash=").append(bean.getHashCode());
        return query.toString();
    }

    /**
     * Callers supply the department, staff and path directly, and only the path is encoded.
     */
    public static String getCheckAuthUrl(int departmentId, int staffId, String path) {
        StringBuilder query = new StringBuilder();
        query.append(AccountManager.getInstance().getAccount().getCloudTerminalURL()).append("/checkAuthForBD?");
        query.append("access_token=").append(AccountManager.getInstance().getAccount().getToken());
        query.append("&department_id=").append(departmentId);
        query.append("&path=").append(UrlEncoder.encode(path));
        query.append("&share_staff_id=").append(staffId);
        return query.toString();
    }

    /**
     * Identifies the share by owner id and server path.
     */
    public static String getStaffShareCheckUrl(IFileBean bean) {
        StringBuilder query = new StringBuilder();
        query.append(AccountManager.getInstance().getAccount()
                .getCloudTerminalURL()).append("/checkAuthForStaffShare?");
        query.append("access_token=").append(AccountManager.getInstance().getAccount().getToken());
        query.append("&owner_id=").append(bean.getOwnerId());
        query.append("&path=").append(UrlEncoder.encode(bean.getServerPath()));
        return query.toString();
    }

    /**
     * Follows the same share-type rules as getUploadUrl and adds offset, size and simpleHash for a
     * block-wise upload. is_edit and is_attachment are always sent, and the result is trimmed.
     */
    public static String getUploadBlockUrl(IFileBean bean, long offset, boolean isEdit, boolean isAttachment) {
        long share_staff_id = 0, owner_id = 0, department_id = 0;
        String site;
        if (bean.getShareType() == 1) {
            site = "/uploadFile2BDByBlock2?";
            share_staff_id = getShareStaffIdOrUser(bean);
        } else if (bean.getShareType() == 2) {
            site = "/uploadFile2BDByBlock2?";
            department_id = bean.getDepartmentId();
            share_staff_id = getShareStaffIdOrUser(bean);
        } else if (bean.getShareType() == 3) {
            site = "/uploadFile2StaffByBlock2?";
            owner_id = bean.getOwnerId();
        } else {
            site = "/uploadStaffFileByBlock2?";
            share_staff_id = bean.getUserId();
        }
        StringBuilder uri = new StringBuilder();
        uri.append(AccountManager.getInstance().getAccount().getCloudTerminalURL()).append(site);
        uri.append("path=").append(UrlEncoder.encode(bean.getServerPath()));
        uri.append("&access_token=").append(AccountManager.getInstance().getAccount().getToken());
        uri.append("&deviceFlag=").append(FileSizeFormatter.getDeviceFlag(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));
        uri.append("&simpleHash=").append(bean.getSimpleHash());
        uri.append("&size=").append(bean.getTotalSize());
        uri.append("&over_write=true");
        uri.append("&offset=").append(offset);
        // A department id of 0 is still sent because the test is >= 0.
        if (department_id >= 0)
            uri.append("&department_id=").append(department_id);
        if (share_staff_id > 0)
            uri.append("&").append("share_staff_id=").append(share_staff_id);
        if (owner_id > 0)
            uri.append("&").append("owner_id=").append(owner_id);
        uri.append("&is_edit=").append(isEdit);
        uri.append("&").append("is_attachment=").append(isAttachment);
        uri.append("&").append("device_info=").append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));
        Logger.debug("upload uri:" + site);
        return uri.toString().trim();
    }

}
