/*
 * Reads device and app facts: the installed version code, a brand-plus-model label, and a list of
 * writable storage mount paths. getMountedStoragePaths first adds the primary external storage
 * root. It then runs the system "mount" command and filters the output line by line to add further
 * writable directories, skipping the primary root so it is not listed twice.
 */
package com.evvevex.a.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {
	
	/**
     * 获得应用的版本信息
     */
    public static int getVersionCode(Context context) {
        // Stays -1 if the package lookup fails.
        int code = -1;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
    
    /**
     * 获得设备型号
     */
    public static String getDeviceModel() {
        // Each part is trimmed before joining; for example, brand "A " and model " B1" give "A
        // B1".
        return Build.BRAND.trim() + " " + Build.MODEL.trim();
    }

    /**
     * 获取手机所有存储路径
     */
    public static List<String> getMountedStoragePaths() {
        List<String> strs = new ArrayList<String>();
        String state = Environment.getExternalStorageState();
        File externalDirectory = Environment.getExternalStorageDirectory();
        // The primary root is listed only when storage is mounted and the root is an existing,
        // writable directory.
        if (state.equals(Environment.MEDIA_MOUNTED) && externalDirectory.exists() && externalDirectory
                .isDirectory() && externalDirectory.canWrite()) {
            strs.add(externalDirectory.getAbsolutePath());
        }

        try {
            // The command output is read until end of stream.
            InputStream is = Runtime.getRuntime().exec("mount").getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) { // 格式：/dev/block/vold/179:160
                // Keeps lines that mention fat, fuse or storage, then drops any line that also
                // contains one of the excluded words anywhere, including in its mount options.
                if (line.contains("fat") || line.contains("fuse") || line.contains("storage")) {
                    if (!line.contains("secure") && !line.contains("asec") && !line.contains("firmware")
                            && !line.contains("shell") && !line.contains("obb") && !line.contains("legacy")
                            && !line.contains("data")) {
                        // 格式：/dev/block/vold/179:160 /mnt/sdcard/extStorages/ext-0000-0000 vfat
                        // rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1023,fmask=0002,dmask=0002,
                        // allow_utime=0020,codepage=cp437,iocharset=iso8859-1,shortname=mixed,utf8,errors=
                        // 格式：/dev/block/vold/179:135 /storage/extStorages/ext-0050-2185
                        // vfat rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1023,fmask=0002,dmask=0002,
                        // allow_utime=0020,codepage=cp437,iocharset=iso8859-1,shortname=mixed,utf8,errors=
                        String[] ss = line.split(" ");
                        if (ss.length > 1) {
                            String dp = ss[1];
                            if (dp.contains("/") && !dp.contains("data") && !dp.contains("Data")) { // 必须包含/
                                File directory = new File(dp);
                                // A candidate is added only if it is an existing, writable
                                // directory that differs from the primary root. A path that
                                // appears on several qualifying mount lines is added once per
                                // line.
                                if (directory.exists() && directory.isDirectory() && directory.canWrite()
                                        && !dp.equals(externalDirectory.getAbsolutePath())) { // /storage/extStorages/ext-0050-2185
                                    strs.add (dp);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
        	// On an I/O error, the paths gathered so far are still returned.
        	e.printStackTrace();
        }
        return strs;
    }
}
