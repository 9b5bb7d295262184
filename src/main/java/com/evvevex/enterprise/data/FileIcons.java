/*
 * Maps file names and numeric type codes to drawable resources and classifies files by extension.
 * getIconForPath checks for a dot, asks getMimeCategory for a code from the system mime type, then
 * the by-type lookups pick an icon directly or, for code 6, defer to the by-extension lookups. The
 * helper predicates test the lower-cased text after the last dot against fixed extension lists.
 */
package com.evvevex.enterprise.data;

import android.text.TextUtils;

import com.evvevex.a.list.FileUtil;
import com.evvevex.enterprise.R;

/**
 * 文件类型与图标映射
 * - 根据文件扩展名/类型码确定大/小图标资源
 * - 同时判断视频/音频/文档/设计稿 等类别
 */
public class FileIcons {

    /**
     * The two arrays are parallel: the same index means the same category in large and small form,
     * and every lookup below indexes both by the same number, so entries must be added or
     * reordered in both together.
     */
    private static int[] largeIcons = new int[]{R.drawable.folder, R.drawable.img_doc, R.drawable.ic_music, R.drawable.ic_video, R.drawable.ic_album, R.drawable.img_doc, R.drawable.ic_doc_apk, R.drawable.ic_doc_text, R.drawable.ic_doc_word, R.drawable.ic_doc_pdf, R.drawable.ic_doc_ppt, R.drawable.ic_doc_exe, R.drawable.ic_doc_xls, R.drawable.ic_doc_zip, R.drawable.ic_doc_unknow, R.drawable.ic_folder_share, R.drawable.ic_doc_vsd};
    private static int[] smallIcons = new int[]{R.drawable.ic_folder_2, R.drawable.ic_unknow_format_2, R.drawable.ic_audio_2, R.drawable.ic_video_2, R.drawable.ic_image_2, R.drawable.ic_unknow_format_2, R.drawable.ic_apk_2, R.drawable.ic_doc_txt_2, R.drawable.ic_doc_word_2, R.drawable.ic_doc_pdf_2, R.drawable.ic_doc_ppt_2, R.drawable.ic_exe_2, R.drawable.ic_doc_cls_2, R.drawable.ic_rar_2, R.drawable.ic_unknow_format_2, R.drawable.ic_folder_share, R.drawable.ic_doc_vsd_2};

    public static int getSmallIconByType(int mime, String ext) {
        // The default label sits mid-switch but still applies only to codes with no case, e.g. 1
        // or 9 give index 1; codes 7 and 8 reuse the folder icon at index 0 and code 5 reuses the
        // icon at index 8 that doc files also get.
        switch(mime) {
            case 0:
                return smallIcons[0];
            case 2:
                return smallIcons[2];
            case 3:
                return smallIcons[3];
            case 4:
                return smallIcons[4];
            case 5:
                return smallIcons[8];
            case 6:
                // Here ext holds whatever the caller passes; getIconForPath passes the full file
                // name, which getSmallIconByExt trims to the part after the last dot.
                return getSmallIconByExt(ext);
            case 7:
                return smallIcons[0];
            case 8:
                return smallIcons[0];
            default:
                return smallIcons[1];
            case 10:
                return smallIcons[6];
            case 11:
                return smallIcons[7];
            case 14:
                return smallIcons[15];
        }
    }

    public static int getLargeIconByType(int mime, String ext) {
        switch(mime) {
            case 0:
                return largeIcons[0];
            case 2:
                return largeIcons[2];
            case 3:
                return largeIcons[3];
            case 4:
                return largeIcons[4];
            case 5:
                return largeIcons[8];
            case 6:
                return getLargeIconByExt(ext);
            case 7:
                return largeIcons[0];
            case 8:
                return largeIcons[0];
            default:
                return largeIcons[1];
            case 10:
                return largeIcons[6];
            case 11:
                return largeIcons[7];
            case 14:
                return largeIcons[15];
        }
    }

    public static int getSmallIconByExt(String name) {
        // lastIndexOf returns -1 without a dot, so the whole name becomes the extension;
        // "Report.PDF" gives "PDF", lowered to "pdf", index 9, while "README" falls through to
        // index 14.
        String ext = name.substring(name.lastIndexOf(".") + 1);
        switch(ext.toLowerCase()) {
            case "txt":
                return smallIcons[7];
            case "apk":
                return smallIcons[6];
            case "docx":
            case "doc":
                return smallIcons[8];
            default:
                return smallIcons[14];
            case "pdf":
                return smallIcons[9];
            case "ppt":
            case "pptx":
                return smallIcons[10];
            case "exe":
                return smallIcons[11];
            case "xlsx":
            case "xls":
                return smallIcons[12];
            case "zip":
            case "rar":
                return smallIcons[13];
            case "vsd":
            case "vsdx":
                return smallIcons[16];
        }
    }

    public static int getLargeIconByExt(String ext) {
        ext = ext.substring(ext.lastIndexOf(".") + 1);
        switch(ext.toLowerCase()) {
            case "txt":
                return largeIcons[7];
            case "apk":
                return largeIcons[6];
            case "docx":
            case "doc":
                return largeIcons[8];
            default:
                return largeIcons[14];
            case "pdf":
                return largeIcons[9];
            case "ppt":
            case "pptx":
                return largeIcons[10];
            case "exe":
                return largeIcons[11];
            case "xls":
            case "xlsx":
                return largeIcons[12];
            case "zip":
            case "rar":
                return largeIcons[13];
            case "vsdx":
            case "vsd":
                return largeIcons[16];
        }
    }

    public static int getIconForFile(String fileName) {
        return getIconForPath(fileName, false);
    }

    /** 按 mime 类型归类：3 视频，2 音频，4 图片（设计稿除外），其余为 6 */
    public static int getMimeCategory(String fileName) {
        int type = 6;
        // The result starts as 6 and stays there for any mime type that is empty or not video,
        // audio or image; those names then get their icon by extension.
        String tp = FileUtil.getMimeType(fileName);
        if(!TextUtils.isEmpty(tp)) {
            if(tp.startsWith("video")) {
                type = 3;
            } else if(tp.startsWith("audio")) {
                type = 2;
            } else if(tp.startsWith("image")) {
                // Images with a psd or cdr extension keep 6, so e.g. "logo.psd" skips the image
                // icon and ends on the icon at index 14 through the extension switch.
                if(isNotDesignFile(fileName)) {
                    type = 4;
                }
            }
        }

        return type;
    }

    public static int getIconForPath(String fileName, boolean isSmall) {
        // Names without a dot never reach the mime lookup and get index 14 directly.
        if(!TextUtils.isEmpty(fileName) && fileName.indexOf(".") >= 0) {
            int type = getMimeCategory(fileName);
            return isSmall?getSmallIconByType(type, fileName):getLargeIconByType(type, fileName);
        } else {
            return isSmall?smallIcons[14]:largeIcons[14];
        }
    }

    private static boolean isNotDesignFile(String name) {
        String ext = name.substring(name.lastIndexOf(".") + 1);
        boolean flag;
        switch(ext.toLowerCase()) {
            case "psd":
            case "cdr":
                flag = false;
                break;
            default:
                flag = true;
        }

        return flag;
    }

    /**
     * A pure extension test like isNotDesignFile: case-insensitive, on the text after the last
     * dot, so "server.LOG" counts as text-like.
     */
    public static boolean isTextLikeFile(String name) {
        String ext = name.substring(name.lastIndexOf(".") + 1);
        boolean flag;
        switch(ext.toLowerCase()) {
            case "log":
            case "dat":
            case "html":
            case "js":
            case "cnt":
            case "idx":
            case "channel":
            case "reader":
                flag = true;
                break;
            default:
                flag = false;
        }

        return flag;
    }

    /**
     * The extension list matches the ones that have their own icon in the by-extension lookups,
     * except apk, exe, zip and rar, which are not counted as documents.
     */
    public static boolean isDocumentFile(String name) {
        String ext = name.substring(name.lastIndexOf(".") + 1);
        boolean flag;
        switch(ext.toLowerCase()) {
            case "txt":
            case "doc":
            case "docx":
            case "pdf":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
            case "vsd":
            case "vsdx":
                flag = true;
                break;
            default:
                flag = false;
        }

        return flag;
    }
}
