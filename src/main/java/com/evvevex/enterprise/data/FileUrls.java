package com.evvevex.enterprise.data;

import android.text.TextUtils;

import com.amulyakhare.textdrawable.TextDrawable;
import com.evvevex.enterprise.util.FileHasher;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.FileUrlBuilder;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import app.util.DeviceInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileUrls {

    /**
     * Returns a relative path with no host. Share types 1 and 2 use the public endpoint with the
     * share staff id, and type 2 also adds the department. Type 3 uses the staff endpoint with the
     * share staff id; any other value uses it with the bean's userId. Example: type 2, staff 7,
     * department 5 gives
     * "/downloadFileFromPublic?path=...&access_token=...&share_staff_id=7&department_id=5".
     */
    @Deprecated
    public static String buildDownloadUrl(com.evvevex.enterprise.module.downloadAndUpload.IFileBean fileBean) {
        int shareType = fileBean.getShareType();
        int shareStaffId = -1;
        int department = -1;
        String dir = "/downloadStaffFile?";

        if (shareType == 1) {
            dir = "/downloadFileFromPublic?";
            shareStaffId = fileBean.getShareStaffId();
        } else if (shareType == 2) {
            dir = "/downloadFileFromPublic?";
            shareStaffId = fileBean.getShareStaffId();
            department = fileBean.getDepartmentId();
        } else if (shareType == 3) {
            dir = "/downloadStaffFile?";
            shareStaffId = fileBean.getShareStaffId();
        } else {
            dir = "/downloadStaffFile?";
            shareStaffId = fileBean.getUserId();
        }

        StringBuilder b = new StringBuilder();
        b.append(dir)
                .append("path=")
                .append(UrlEncoder.encode(fileBean.getServerPath()))
                .append("&access_token=")
                .append(AccountManager.getInstance().getAccount().getToken())
                .append("&share_staff_id=")
                .append(shareStaffId);
        // department keeps its -1 default except for type 2, so only that type can add
        // department_id, and a negative id from the bean also drops it.
        if (department >= 0) {
            b.append("&department_id=").append(department);
        }
        // is_share is added only for type 3 (true) and type 4 (false).
        if (fileBean.getShareType() == 3) {
            b.append("&is_share=").append("true");
        } else if (fileBean.getShareType() == 4) {
            b.append("&is_share=").append("false");
        }

        return b.toString();
    }

    /**
     * Returns a relative upload path for folderPath. share_staff_id starts at 0 and is sent only
     * when positive, so the final branch never sends it. For type 3, a top-level folder uses the
     * share staff id and a deeper one the owner id, as decided by isRootPath.
     */
    @Deprecated
    public static String buildUploadUrl(com.evvevex.enterprise.module.downloadAndUpload.IFileBean file, String folderPath) {
        int shareType = file.getShareType();
        String uploadUrl = "";
        int departmentId = -1;
        int shareStaffId = 0;

        if (shareType == 1) {
            uploadUrl = "/uploadFile2Business?";
            shareStaffId = file.getShareStaffId();
        } else if (shareType == 2) {
            uploadUrl = "/uploadFile2Department?";

            departmentId = file.getDepartmentId();
            shareStaffId = file.getShareStaffId();
        } else if (shareType == 3) {
            uploadUrl = "/uploadFile2Staff?";
            if (isRootPath(folderPath)) {
                shareStaffId = file.getShareStaffId();
            } else {
                shareStaffId = file.getOwnerId();
            }
        } else {
            uploadUrl = "/uploadStaffFile?";
        }
        StringBuilder b = new StringBuilder();
        b.append(uploadUrl)
                .append("path=")
                .append(UrlEncoder.encode(folderPath));
        if (departmentId >= 0) {
            b.append("&department_id=").append(departmentId);
        }
        if (shareStaffId > 0) {
            b.append("&share_staff_id=").append(shareStaffId);
        }
        return b.toString();
    }

    /**
     * Returns an absolute URL. The argument is passed through FileHasher.computeFileHash, and that
     * result is sent as the hash parameter.
     */
    public static String buildAvatarUploadUrl(String hash) {
        StringBuilder b = new StringBuilder();
        b.append(AccountManager.getInstance().getAccount().getCloudTerminalURL())
                .append("/uploadStaffPortrait?")
                .append("access_token=")
                .append(AccountManager.getInstance().getAccount().getToken())
                .append("&hash=")
                .append(FileHasher.computeFileHash(hash));
        return b.toString();
    }

    /**
     * Same shape as the avatar URL, plus device_info, which is the URL-encoded value of
     * DeviceInfo.getHashedAndroidId.
     */
    public static String buildLogoUploadUrl(String hash) {
        StringBuilder b = new StringBuilder();
        b.append(AccountManager.getInstance().getAccount().getCloudTerminalURL())
                .append("/uploadCompanyLogo?")
                .append("access_token=")
                .append(AccountManager.getInstance().getAccount().getToken())
                .append("&hash=")
                .append(FileHasher.computeFileHash(hash))
                .append("&device_info=")
                .append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));
        return b.toString();
    }

    /**
     * 资源缩略图的url
     *
     * @param fileBean 资源对象的bean：可以是企业空间获全部云端的
     * @return 返回url
     */
    public static String buildThumbnailUrl(com.evvevex.enterprise.module.downloadAndUpload.IFileBean fileBean) {
        int shareType = fileBean.getShareType();
        String url = "";
        int shareStaffId = -1;
        int department = -1;
        String dir = "/downloadStaffFile?";

        if (isReadableFile(fileBean.getLocalPath())) {
            url = "file://" + fileBean.getLocalPath();
        } else {
            // Types 1 and 2 use the FromBD endpoint. Type 3 takes the owner id, and any other type
            // takes the signed-in user's id. share_staff_id is appended only when positive.
            if (shareType == 1) {
                dir = "/downloadThumbnailFromBD?";
                shareStaffId = fileBean.getShareStaffId();
            } else if (shareType == 2) {
                dir = "/downloadThumbnailFromBD?";
                shareStaffId = fileBean.getShareStaffId();
                department = fileBean.getDepartmentId();
            } else if (shareType == 3) {
                dir = "/downloadThumbnail?";
                shareStaffId = fileBean.getOwnerId();
            } else {
                dir = "/downloadThumbnail?";
                shareStaffId = AccountManager.getInstance().getAccount().getUserId();
            }
            StringBuilder b = new StringBuilder();
            b.append(AccountManager.getInstance().getAccount().getCloudTerminalURL())
                    .append(dir)
                    .append("path=")
                    .append(UrlEncoder.encode(fileBean.getServerPath()))
                    .append("&access_token=")
                    .append(AccountManager.getInstance().getAccount().getToken());
            if (department >= 0) {
                b.append("&department_id=").append(department);
            }
            if (shareStaffId > 0) {
                b.append("&share_staff_id=").append(shareStaffId);
            }
            if (fileBean.getShareType() == 3) {
                b.append("&is_share=").append("true");
            } else if (fileBean.getShareType() == 4) {
                b.append("&is_share=").append("false");
            }
            // hash is always appended last, whatever getHashCode() returns.
            url = b.append("&hash=").append(fileBean.getHashCode()).toString();
        }

        return url;

    }

    /**
     * Both checks must pass; a path that exists but cannot be read falls through to the server
     * URL.
     */
    private static boolean isReadableFile(String path) {
        File file = new File(path);
        return file.exists() && file.canRead();
    }

    /**
     * 外部分享缩略图url
     *
     * @param shareLinkBean 外部分享实体
     * @return url
     */
    public static String buildShareThumbnailUrl(ShareLinkBean shareLinkBean) {
        StringBuilder b = new StringBuilder();
        b.append(AccountManager.getInstance().getAccount().getCloudTerminalURL());
        // Link type 0 uses getSharePicThumbnail and any other value the BD variant; the key is
        // appended as given.
        if (shareLinkBean.getLinkType() == 0) {
            b.append("/getSharePicThumbnail?");
        } else {
            b.append("/getBDSharePicThumbnail?");
        }
        b.append("key=").append(shareLinkBean.getKey());
        return b.toString();
    }

    /**
     * Works like buildUploadUrl but with the ByHash endpoints. Type 1 sets departmentId to 0, so
     * department_id=0 is sent, and the final branch sends the bean's userId as share_staff_id when
     * it is positive.
     */
    public static String buildUploadByHashUrl(com.evvevex.enterprise.module.downloadAndUpload.IFileBean file, String folderPath) {
        int shareType = file.getShareType();
        String uploadUrl = "";
        int departmentId = -1;
        int shareStaffId = 0;

        if (shareType == 1) {
            uploadUrl = "/uploadFile2PublicByHash?";
            departmentId = 0;
            shareStaffId = file.getShareStaffId();
        } else if (shareType == 2) {
            uploadUrl = "/uploadFile2PublicByHash?";

            departmentId = file.getDepartmentId();
            shareStaffId = file.getShareStaffId();
        } else if (shareType == 3) {
            uploadUrl = "/uploadFile2StaffByHash?";
            if (isRootPath(folderPath)) {
                shareStaffId = file.getShareStaffId();
            } else {
                shareStaffId = file.getOwnerId();
            }
        } else {
            shareStaffId = file.getUserId();
            uploadUrl = "/uploadStaffFileByHash?";
        }
        StringBuilder b = new StringBuilder();
        b.append(uploadUrl)
                .append("path=")
                .append(UrlEncoder.encode(folderPath));
        if (departmentId >= 0) {
            b.append("&department_id=").append(departmentId);
        }
        if (shareStaffId > 0) {
            b.append("&share_staff_id=").append(shareStaffId);
        }
        return b.toString();
    }

    /**
     * Counts '/' characters and stops at the second one, so the result means "at most one slash".
     * Example: "/" and "/docs" are root, "/docs/a" is not, and "" has no slash, so it counts as
     * root.
     */
    private static boolean isRootPath(String folderPath) {
        int seperateCount = 0;
        for (int i = 0; i < folderPath.length(); i++) {
            if ('/' == folderPath.charAt(i)) {
                seperateCount++;
            }
            if (seperateCount > 1) {
                break;
            }
        }
        return seperateCount <= 1;
    }

    /**
     * The viewer page is served by the cloud terminal and takes the whole URL-encoded download
     * query as its file parameter.
     */
    public static String buildPdfViewerUrl(com.evvevex.enterprise.module.downloadAndUpload.IFileBean fileBean) {
        return AccountManager.getInstance().getAccount().getCloudTerminalURL() +
                "/pdfjs/web/viewer.html?file=" +
                UrlEncoder.encode(FileUrlBuilder.buildDownloadQuery(fileBean));
    }

    /**
     * findLocalFileUrl returns null when there is no finished local copy. TextUtils.isEmpty treats
     * null as empty, so in that case the server download URL is used.
     */
    public static String resolvePlayUrl(IFileBean fileBean) {
        String extraLocalPath = findLocalFileUrl(fileBean);

        return TextUtils.isEmpty(extraLocalPath) ? FileUrlBuilder.getDownloadUrl(fileBean) : extraLocalPath;
    }

    public static String buildCompanyLogoUrl(String logoName) {
        return AccountManager.getInstance().getAccount().getCloudTerminalURL() +
                "/getCompanyLogoForClient?" +
                "access_token=" + AccountManager.getInstance().getAccount().getToken() +
                "&name=" + logoName;
    }

    public static String findLocalFileUrl(IFileBean fileBean) {
        com.evvevex.enterprise.module.downloadAndUpload.IFileBean taskFile = null;
        if (!TextUtils.isEmpty(fileBean.getHashCode())) {
            taskFile = TransferManager.getInstance().findFile(fileBean.getHashCode());
        }
        String extraLocalPath = "";
        if (taskFile != null) {
            // only a finished transfer (status 3) has a usable local copy
            extraLocalPath = taskFile.getStatus() == 3 ? taskFile.getLocalPath() : "";
        }

        // The File is built even for an empty path, but the isEmpty check runs first, so exists()
        // only decides for non-empty paths.
        File extraLocalFile = new File(extraLocalPath);
        if (!TextUtils.isEmpty(extraLocalPath) && extraLocalFile.exists()) {
            return "file://" + extraLocalPath;
        }

        return null;
    }

    /**
     * Returns null for a null account, or when both the user name and the account are empty. The
     * letter comes from the user name if present, otherwise from the account; for example, "xyz"
     * gives "X". The colour is keyed on the account string.
     */
    public static TextDrawable createAvatarDrawable(CloudAccountBean account) {
        if (account == null) {
            return null;
        }

        String text = account.getUserName();
        if (TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(account.getAccount())) {
                text = account.getAccount().toString();
            } else {
                return null;
            }
        }
        text = text.substring(0, 1).toUpperCase();

        // The colour is keyed on getAccount(), falling back to the user name when the account is
        // null.
        return TextDrawable.builder().buildRound(text, pickAvatarColor(account.getAccount() != null
                ? account.getAccount() : account.getUserName()));
    }

    /**
     * A fixed list of 22 ints that pickAvatarColor indexes into, so changing its order or size
     * changes the colour every user gets.
     */
    private static List<Integer> avatarColors = Arrays.asList(
            -9417394, -6867900, -11244669,
            -14321483, -10712697, -4942794,
            -216662, -1739917,
            -1023342, -6982195,
            -8812853, -10177034, -11549705,
            -11677471, -11684180, -8271996,
            -5319295, -30107,
            -10929, -18611,
            -6190977, -7297874
    );

    private static int pickAvatarColor(String account) {
        // A string's hashCode depends only on its content, so the same account always lands on the
        // same entry. Example: a hashCode of -47 has absolute value 47, and 47 % 22 = 3 selects
        // the fourth entry.
        int i = Math.abs(account.hashCode()) % avatarColors.size();
        return avatarColors.get(i);
    }
}
