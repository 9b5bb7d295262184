/*
 * Routes a cloud file to a viewer, player or download screen, and launches local documents in
 * external apps. openCloudFile chooses the route from the file name first (PDF, then office or
 * text suffixes) and only after that from the numeric file type, building remote URLs through
 * FileUrls. Opening an image copies the caller's list into the static imageBrowseList before the
 * browser starts, so that list always reflects the most recent image opening. Local documents go
 * through openDocument, which on API 24 and above tries one fixed external office app and falls
 * back to openWithSystemChooser when no activity matches; below API 24 it uses the QbSdk file
 * reader.
 */
package com.evvevex.enterprise.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.common.log.Logger;
import com.evvevex.a.list.FileUtil;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.TbsFileActivity;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.downloadSingleFile.DownloadFileActivity;
import com.evvevex.enterprise.module.hdmiController.TelecontrollerActivity;
import com.evvevex.enterprise.module.home.impl.PDFViewActivity;
import com.evvevex.enterprise.module.home.impl.ViewOrEditDialog;
import com.evvevex.enterprise.module.imagesBrowser.impl.ImageBrowserActivity;
import com.evvevex.enterprise.module.onLineEdit.OnLineEditDocActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.socialize.utils.DeviceConfig;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zenrador.evvevex.com.videoplayer.PlayerActivity;

public class FileOpener {

    /**
     * Static and shared across calls: openCloudFile clears it and refills it with the caller's
     * whole list each time an image is opened, so it holds that list until the next image opening.
     */
    public static List<CloudFileBean> imageBrowseList = new ArrayList<>();

    /**
     * Returns file.getFileType() on every branch, since each branch overwrites the initial -3;
     * launching a screen is the side effect. currentFileList should contain the file so the image
     * position is right, and isAllFile only affects images.
     */
    public static int openCloudFile(final Activity activity, final CloudFileBean file, List<CloudFileBean> currentFileList, boolean isAllFile) {
        int fileType = -3;

        boolean hasMore = isAllFile;
        int index = 0;
        // Matches by server path, not by object identity, and the first equal path wins. With
        // duplicate paths the earlier position is used; with no match, index stays 0 and the image
        // browser starts at the first entry.
        for (int i = 0; i < currentFileList.size(); i++) {
            if (file.getServerPath().equals(currentFileList.get(i).getServerPath())) {
                index = i;
                break;
            }
        }

        // Looked up only when the file has a hash; a null or empty hash leaves it null.
        com.evvevex.enterprise.module.downloadAndUpload.IFileBean fileBean = null;
        if (!TextUtils.isEmpty(file.getHashCode())) {
            fileBean = TransferManager.getInstance().findFile(file.getHashCode());
        }

        // The name checks run before the type switch, so a PDF or office or text name takes these
        // routes whatever getFileType() returns.
        if (isPdfFile(file.getFileName())) {
            fileType = file.getFileType();
            Intent intent = new Intent(activity, PDFViewActivity.class);
            // The viewer receives a server-side PDF viewer page URL that wraps the file's download
            // query, not a local path.
            intent.putExtra("url", FileUrls.buildPdfViewerUrl(file));
            intent.putExtra("name", file.getFileName());
            activity.startActivity(intent);
        } else if (isOfficeOrTextFile(file.getFileName())) {
            fileType = file.getFileType();

            // Offers two actions. onCancelShare opens the file read-only through TbsFileActivity.
            // onShareManager opens the editor for a result, so the calling activity's
            // onActivityResult sees EDIT_FILE_CODE when editing ends.
            new ViewOrEditDialog(activity, new ViewOrEditDialog.ActionListener() {
                @Override
                public void onCancelShare() {
                    openInTbsViewer(activity, file);
                }

                @Override
                public void onShareManager() {
                    Intent intent = new Intent(activity, OnLineEditDocActivity.class);
                    intent.putExtra(OnLineEditDocActivity.FILE, file);
                    activity.startActivityForResult(intent, OnLineEditDocActivity.EDIT_FILE_CODE);
                }
            }).show();

        } else {

            switch (file.getFileType()) {

                // Type 0 only reports the type and launches nothing.
                case 0:
                    fileType = file.getFileType();
                    break;

                // 2: audio, 3: video
                case 2:
                case 3:
                    fileType = file.getFileType();
                    // A null activity skips playback but still returns the type.
                    if (activity != null) {
                        boolean isAudio = file.getFileType() == 2;
                        // Audio always starts at once; only video may ask for confirmation first.
                        if (file.getFileType() == 2) {
                            playVideo(activity, file, isAudio);
                        } else {
                            int netWorkType = NetworkUtils.getNetworkType(activity);
                            // A positive network type other than 1 shows the mobile_network_play
                            // confirmation, and playback waits for the continue button. A type of
                            // 0 or below, or exactly 1, plays without asking. Example: type 2
                            // prompts, type 1 plays directly.
                            if (netWorkType > 0 && netWorkType != 1) {
                                // Copied into a final local so the anonymous click listener can
                                // capture it.
                                final boolean finalIsAudio = isAudio;
                                AlertDialog.Builder builder = new ConfirmDialogBuilder(activity);
                                builder.setTitle(R.string.tip).setMessage(R.string.mobile_network_play).setPositiveButton(R.string.continue1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        playVideo(activity, file, finalIsAudio);
                                    }
                                }).setNegativeButton(R.string.cancel, null);
                                builder.show();
                            } else {
                                playVideo(activity, file, isAudio);
                            }
                        }

                    }
                    break;

                // image
                case 4:

                    fileType = file.getFileType();

                    // Refilled before the browser starts, so the shared list and the position
                    // passed in the intent refer to the same ordering.
                    imageBrowseList.clear();
                    imageBrowseList.addAll(currentFileList);

                    // Folder part of the server path; for example, "/docs/pics/a.jpg" gives
                    // "/docs/pics".
                    String dir = file.getServerPath().substring(0, file.getServerPath().lastIndexOf("/"));
                    // Share type 4 always forces has_more to false; any other share type passes
                    // the caller's isAllFile through.
                    boolean isAllCloudImage = file.getShareType() == 4 ? false : hasMore;


                    Intent intent1 = new Intent(activity, ImageBrowserActivity.class);
                    intent1.putExtra("browser_file_positoin", index);
                    intent1.putExtra("file_url", dir);
                    intent1.putExtra("has_more", isAllCloudImage);
                    activity.startActivity(intent1);
                    break;

                default:
                    fileType = file.getFileType();
                    AlertDialog.Builder builder = new ConfirmDialogBuilder(activity);
                    builder.setTitle(R.string.tip).setMessage(R.string.other_file_cant_open).setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The status is reset to 0 on the caller's own bean before it is
                            // handed to the download screen, so the caller sees the change too.
                            file.setStatus(0);
                            Intent intent = new Intent(activity, DownloadFileActivity.class);
                            intent.putExtra("file", file);
                            activity.startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, null);
                    builder.show();
                    break;

            }
        }
        return fileType;
    }


    /**
     * The URL comes from FileUrls.resolvePlayUrl, so a finished local download plays from disk and
     * anything else streams from the server.
     */
    private static void playVideo(final Activity activity, final CloudFileBean file, boolean isAudio) {
        Intent intentToPlay = new Intent(activity, PlayerActivity.class);
        intentToPlay.putExtra("url", FileUrls.resolvePlayUrl(file));
        intentToPlay.putExtra("isAudio", isAudio);
        intentToPlay.putExtra("video_name", file.getFileName());
        intentToPlay.putExtra("ENABLE_HDMI", AccountManager.getInstance().isLegacyDevice());
        activity.startActivity(intentToPlay);
        // On a legacy device the player is also told ENABLE_HDMI, and a static push listener is
        // installed. It is set after the player starts, replaces any earlier listener and keeps a
        // reference to this activity.
        if (AccountManager.getInstance().isLegacyDevice()) {
            final boolean finalIsAudio = isAudio;
            PlayerActivity.setListener(new PlayerActivity.PushListener() {
                @Override
                public void onPush() {
                    Intent slaveIntent = new Intent(activity, TelecontrollerActivity.class);
                    FileUrls.resolvePlayUrl(file);
                    // The remote controller gets the raw server path, not the resolved URL, with
                    // type 2 for audio and 1 for video.
                    slaveIntent.putExtra(TelecontrollerActivity.PLAY_EXTRA_URL, file.getServerPath());
                    slaveIntent.putExtra(TelecontrollerActivity.FILE_TYPE, finalIsAudio ? 2 : 1);
                    slaveIntent.putExtra(TelecontrollerActivity.NAME, file.getFileName());
                    activity.startActivity(slaveIntent);
                }
            });
        }
    }

    private static boolean isPdfFile(String fileName) {
        // Case-insensitive suffix check; a null or empty name is never a PDF. Example:
        // "Report.PDF" matches.
        return TextUtils.isEmpty(fileName) ? false : fileName.toLowerCase().endsWith(".pdf");
    }

    /**
     * Case-insensitive suffix match against a fixed list; a null or empty name gives false.
     * openCloudFile uses isOfficeOrTextFile instead.
     */
    public static boolean isOfficeFile(String fileName) {
        boolean isOffice = false;
        if (!TextUtils.isEmpty(fileName)) {
            String[] rule = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", "txt"};
            for (int i = 0; i < rule.length; i++) {
                if (fileName.toLowerCase().endsWith(rule[i])) {
                    isOffice = true;
                    break;
                }
            }
        }
        return isOffice;
    }

    /**
     * Decides whether openCloudFile shows the view-or-edit dialog. The name is lowercased and the
     * loop stops at the first matching suffix, so "Plan.XLSX" returns true and "notes.md" returns
     * false.
     */
    public static boolean isOfficeOrTextFile(String fileName) {
        boolean isOffice = false;
        if (!TextUtils.isEmpty(fileName)) {
            String[] rule = {
                    ".doc", ".docx",
                    ".xls", ".xlsx",
                    ".ppt", ".pptx",
                    ".txt"
            };
            for (int i = 0; i < rule.length; i++) {
                if (fileName.toLowerCase().endsWith(rule[i])) {
                    isOffice = true;
                    break;
                }
            }
        }
        return isOffice;
    }

    /**
     * path must name a local file. On API 24 (N) and above it goes to openWithWpsOrFallback, and
     * that method's result is ignored here. Below API 24 it calls QbSdk.openFileReader with the
     * params map, and the callback only logs the returned string.
     */
    public static void openDocument(final Activity activity, final String path) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("style", "1");
        params.put("local", "false");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openWithWpsOrFallback(activity, path);
        } else {
            QbSdk.openFileReader(activity, path, params, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    logResult(s);
                }

                private void logResult(String s) {
                    Logger.debug("openFileReader:" + s);
                }
            });
        }
    }

    /**
     * Passes the whole bean, so TbsFileActivity works out how to obtain the file.
     */
    public static void openInTbsViewer(final Activity activity, final CloudFileBean file) {
        Intent intent = new Intent(activity, TbsFileActivity.class);
        intent.putExtra("file", file);
        activity.startActivity(intent);
    }

    /**
     * Returns false when the path does not exist or when no activity answers the explicit
     * component; this method tries no fallback.
     */
    public static boolean openInWps(final Activity activity, final String path) {
        boolean success = true;


        File file = new File(path);
        if (file == null || !file.exists()) {
            success = false;
        } else {
            Intent intent = new Intent();
            // Every boolean option in this bundle is true. That is the opposite of
            // openWithWpsOrFallback, except for CacheFileInvisible, which both methods set to
            // true.
            Bundle bundle = new Bundle();
            //打开模式
            bundle.putString("OpenMode", "Normal"); // "Normal",  "View" ,  "NumberMode" , "ReadMode"
            // 设置保存按钮显示
            bundle.putBoolean("SendSaveBroad", true);
            // 设置关闭按钮显示
            bundle.putBoolean("SendCloseBroad", true);
            // 设置home键功能有效
            bundle.putBoolean("HomeKeyDown", true);
            // 设置back键功能有效
            bundle.putBoolean("BackKeyDown", true);
            // 是否进入修订模式
            bundle.putBoolean("EnterReviseMode", true);
            // Mark 设置打开的文件不作为“最近使用”文档
            bundle.putBoolean("CacheFileInvisible", true);
            // Mark 文档退出时是否清除文件
            bundle.putBoolean("ClearFile", true);
            // 第三方标记
            bundle.putString("ThirdPackage", SysApp.getAppContext().getPackageName());
            bundle.putBoolean("ClearBuffer", true);//清除上次关闭文档时的记录（实时保存的记录和文件路径）
            bundle.putBoolean("ClearTrace", true);//清除奇怪的模板保存缓存文件
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // The explicit package and class name mean the intent resolves only when that app is
            // installed; otherwise startActivity throws ActivityNotFoundException, which is caught
            // below.
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The file is exposed through the FileProvider authority
            // "com.evvevex.enterprise.fileProvider". FileProvider throws IllegalArgumentException
            // for a path outside the roots configured for that authority.
            intent.setDataAndType(FileProvider.getUriForFile(DeviceConfig.context, "com.evvevex.enterprise.fileProvider", file), "application/vnd.android.package-archive");
            intent.putExtras(bundle);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Same launch as openInWps, but with the save, close, key and revise options switched off and
     * file, buffer and trace clearing disabled.
     */
    public static boolean openWithWpsOrFallback(final Activity activity, final String path) {
        boolean success = true;

        File file = new File(path);
        if (file == null || !file.exists()) {
            success = false;
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //打开模式
            bundle.putString("OpenMode", "Normal"); // "Normal",  "View" ,  "NumberMode" , "ReadMode"
            // 设置保存按钮不显示
            bundle.putBoolean("SendSaveBroad", false);
            // 设置关闭按钮不显示
            bundle.putBoolean("SendCloseBroad", false);
            // 设置home键功能无效
            bundle.putBoolean("HomeKeyDown", false);
            // 设置back键功能无效
            bundle.putBoolean("BackKeyDown", false);
            // 是否进入修订模式
            bundle.putBoolean("EnterReviseMode", false);
            // Mark 设置不作为“最近使用”文档
            bundle.putBoolean("CacheFileInvisible", true);
            // Mark 文档退出时是否清除文件
            bundle.putBoolean("ClearFile", false);
            // 第三方标记
            bundle.putString("ThirdPackage", SysApp.getAppContext().getPackageName());
            bundle.putBoolean("ClearBuffer", false);//清除上次关闭文档时的记录（实时保存的记录和文件路径）
            bundle.putBoolean("ClearTrace", false);//清除奇怪的模板保存缓存文件
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(DeviceConfig.context, "com.evvevex.enterprise.fileProvider", file), "application/vnd.android.package-archive");
            intent.putExtras(bundle);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // When the external app is missing, the file goes to openWithSystemChooser, yet
                // the method still returns false. So false means the fixed app was not used, not
                // that nothing opened.
                openWithSystemChooser(activity, path);
                success = false;
            }
        }
        return success;
    }

    /**
     * Builds the intent with FileUtil.getOpenFileIntent and the application context. If no
     * activity can take it, a not_open_way toast shows for 3000 ms instead of the exception
     * propagating.
     */
    public static void openWithSystemChooser(Activity activity, String path) {
        Intent activityIntent;
        activityIntent = FileUtil.getOpenFileIntent(SysApp.getAppContext(), new File(path));
        try {
            activity.startActivity(activityIntent);
        } catch (ActivityNotFoundException ae) {
            ToastUtil.show(activity, activity.getString(R.string.not_open_way), 3000);
        }
    }
}
