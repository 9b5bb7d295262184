/*
 * Locates, measures, formats and empties an app's cache and per-type storage directories.
 * getCacheDirectory prefers the external location and falls back to the internal one, creating the
 * directory when it is absent and only logging when that fails. getTotalCacheSize sums
 * getDirectorySize over the external and internal caches and renders the total with
 * formatFileSize. clearAllCache walks the same places plus each standard Environment type folder
 * and removes their contents recursively through deleteFile. Failures are logged rather than
 * thrown, so callers can receive a directory that does not exist.
 */
package com.evvevex.a.list;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static File getCacheDirectory(Context context, String type) {
        File appCacheDir = getExternalCacheDirectory(context, type);
        // The external lookup gives null only when storage is not mounted, so the internal
        // directory is used only in that case, not after a failed mkdirs.
        if (null == appCacheDir) {
            appCacheDir = getInternalCacheDirectory(context, type);
        }

        if (null == appCacheDir) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ," + "the reason is mobile phone unknown exception !");
        } else if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ," + "the reason is make directory fail !");
        }
        return appCacheDir;
    }

    /**
     * 获取外部存储空间
     * @param type 获取特定文件夹下的缓存，可以放入app不同的文件在不同的目录下，这样方便缓存清理；
     *             传null的话，会放到根目录的缓存下
     */
    public static File getExternalCacheDirectory(Context context, String type) {
        File dataDir = null;

        // Any state other than MEDIA_MOUNTED, such as read-only or removed, skips the lookup and
        // leaves the result null.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // A null or empty type picks the app's external cache root; otherwise the named
            // subfolder of the external files area is used, for example type "Pictures".
            if (TextUtils.isEmpty(type)) {
                dataDir = context.getExternalCacheDir();
            } else {
                dataDir = context.getExternalFilesDir(type);
            }

            if (null == dataDir) {
                // When the platform returns null, this falls back to the package folder under the
                // external storage root, so from here on dataDir is non-null.
                dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName());
            }

            if (null == dataDir) {
                Log.e("getExternalDirectory",
                        "getExternalDirectory fail ," + "the reason is sdCard unknown exception !");
            } else if (!dataDir.exists() && !dataDir.mkdirs()) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ," + "the reason is make directory fail !");
            }
        } else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ," + "the reason is sdCard nonexistence or "
                    + "sdCard mount fail !");
        }
        return dataDir;
    }

    /** 获取内部存储空间  @param type 传null的话，会放到根目录的缓存下 */
    public static File getInternalCacheDirectory(Context context, String type) {
        File appCacheDir = null;
        if (TextUtils.isEmpty(type)) {
            appCacheDir = context.getCacheDir();
        } else {
            // A non-empty type maps to a subfolder of the internal files directory, not of the
            // cache directory.
            appCacheDir = new File(context.getFilesDir(), type);
        }
        // A creation failure is only logged, so the returned File may not exist.
        if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            Log.e("getInternalDirectory", "getInternalDirectory fail ," + "the reason is make directory fail !");
        }
        return appCacheDir;
    }

    /**
     * Recursively adds the lengths of all plain files under dir. Any exception, such as listFiles
     * returning null for a null, missing or unreadable directory, is caught and printed, and the
     * size summed so far is returned. A missing directory therefore counts as 0, and a failing
     * subfolder adds only what it had counted.
     */
    public static long getDirectorySize(File dir) throws Exception {
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += getDirectorySize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    public static String formatFileSize(Long byteSize) {
        String fileSizeString = "";
        // Each step divides by 1024, so M is kilobytes, G megabytes, T gigabytes and P terabytes.
        // The first value below 1 selects the unit one step smaller; for example, 1536 bytes gives
        // M = 1.5 and G < 1, so the result is "1.50KB".
        Double M = byteSize.doubleValue() / 1024.0;
        Double G = M / 1024.0;
        Double T = G / 1024.0;
        Double P = T / 1024.0;
        if (M < 1) {
            fileSizeString = byteSize + "Byte";
        } else if (G < 1) {
            // Going through Double.toString keeps the printed decimal digits, which are then
            // rounded half up to two places.
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(M));
            fileSizeString = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (T < 1) {
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(G));

            fileSizeString = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else if (P < 1) {
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(T));

            fileSizeString = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            fileSizeString = new BigDecimal(P).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;
    }

    public static String getTotalCacheSize(Context mContext) throws Exception {
        // The external cache is null when storage is unmounted; getDirectorySize then reports 0
        // through its caught exception.
        long cacheSize = getDirectorySize(getExternalCacheDirectory(mContext, null));
        cacheSize += getDirectorySize(mContext.getCacheDir());
        return formatFileSize(cacheSize);
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete is attempted; delete
     * results are ignored.
     */
    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    // 清除 app缓存
    public static void clearAllCache(Context context) {
        File externalCacheDir = getExternalCacheDirectory(context, null);
        // The null checks cover an unmounted external store and a listFiles call that returns
        // null.
        File[] externalCacheFiles = externalCacheDir == null ? null : externalCacheDir.listFiles();
        if (externalCacheFiles != null) {
            for (File file : externalCacheFiles) {
                deleteFile(file);
            }
        }
        // With a null type this resolves to the same directory as getCacheDir below, so the second
        // pass finds it already emptied.
        File[] internalCacheFiles = getInternalCacheDirectory(context, null).listFiles();
        for (File file : internalCacheFiles) {
            deleteFile(file);
        }
        File[] cacheFiles = context.getCacheDir().listFiles();
        for (File file : cacheFiles) {
            deleteFile(file);
        }

        // Each standard type goes through getCacheDirectory, so the external files subfolder for
        // that type is used when storage is mounted, or else an internal files subfolder; its
        // entire contents are removed.
        File[] alarms = getCacheDirectory(context, Environment.DIRECTORY_ALARMS).listFiles();
        for (File file : alarms) {
            deleteFile(file);
        }

        File[] dcims = getCacheDirectory(context, Environment.DIRECTORY_DCIM).listFiles();
        for (File file : dcims) {
            deleteFile(file);
        }

        File[] documents = getCacheDirectory(context, Environment.DIRECTORY_DOCUMENTS).listFiles();
        for (File file : documents) {
            deleteFile(file);
        }

        File[] downloads = getCacheDirectory(context, Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : downloads) {
            deleteFile(file);
        }


        File[] movies = getCacheDirectory(context, Environment.DIRECTORY_MOVIES).listFiles();
        for (File file : movies) {
            deleteFile(file);
        }

        File[] musics = getCacheDirectory(context, Environment.DIRECTORY_MUSIC).listFiles();
        for (File file : musics) {
            deleteFile(file);
        }

        File[] notifications = getCacheDirectory(context, Environment.DIRECTORY_NOTIFICATIONS).listFiles();
        for (File file : notifications) {
            deleteFile(file);
        }

        File[] pictures = getCacheDirectory(context, Environment.DIRECTORY_PICTURES).listFiles();
        for (File file : pictures) {
            deleteFile(file);
        }

        File[] podcasts = getCacheDirectory(context, Environment.DIRECTORY_PODCASTS).listFiles();
        for (File file : podcasts) {
            deleteFile(file);
        }

        File[] ringtones = getCacheDirectory(context, Environment.DIRECTORY_RINGTONES).listFiles();
        for (File file : ringtones) {
            deleteFile(file);
        }
    }
}
