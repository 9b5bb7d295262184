/*
 * Static checks for text formats, collections, app state and click throttling. Each format check
 * compiles its regex on every call and requires a full match through Matcher.matches, so null text
 * throws a NullPointerException. isCalledTooFrequently keeps the time of the last accepted call in
 * a static field shared by all callers.
 */
package com.evvevex.a.list;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;

import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参数校验器
 */
public class Validator {

    /**
     * Milliseconds of the last call not judged too frequent; it starts at 0.
     */
    private static long lastCallTime;

    /**
     * 是空字符串
     */
    public static boolean isEmptyText(CharSequence target) {
        return isNull(target) || target.length() == 0;
    }

    /**
     * 是空集合
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        return isNull(collection) || collection.isEmpty() || collection.size() == 0;
    }

    /**
     * 是空
     */
    public static boolean isNull(Object target) {
        return target == null;
    }

    /**
     * 判断邮箱地址
     */
    public static boolean isEmail(String text) {
        Pattern p = Pattern.compile(
                "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    /**
     * 判断手机号
     */
    public static boolean isPhoneNumber(String text) {
        // Requires eleven digits starting with 1 and an allowed second digit. For 15, the class
        // [^4,\D] rejects 4 as the third digit; for example, 13812345678 matches but 15412345678
        // does not.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    /**
     * 判断QQ
     */
    public static boolean isQqNumber(String text) {
        // A 5- to 10-digit number without a leading zero.
        Pattern p = Pattern.compile("^(^[1-9]\\d{4,9}$)");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    /**
     * 判断数字验证码
     */
    public static boolean isNumericCode(String text) {
        // 4 to 10 digits, leading zeros allowed.
        Pattern p = Pattern.compile("^(^\\d{4,10}$)");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    /**
     * 判断字母或数字或下划线，长度不能小于5位
     */
    public static boolean isAlphanumericUnderscore(String name) {
        Pattern p = Pattern.compile("^([a-zA-Z\\d_]{5,}$)");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * 判断字母或数字
     */
    public static boolean isShortAlphanumeric(String code) {
        // Exactly 4 to 6 ASCII letters or digits.
        Pattern p = Pattern.compile("^([A-Za-z\\d]{4,6}$)");
        Matcher m = p.matcher(code);
        return m.matches();
    }

    /**
     * 判断字母或数字或下划线或@
     */
    public static boolean isUsernameChars(String name) {
        Pattern p = Pattern.compile("^([a-zA-Z\\d_@]{1,}$)");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    public static boolean isChineseAlnumParens(String name) {
        Pattern p = Pattern.compile("(^[\u4e00-\u9fa5_@\\(\\)a-zA-Z0-9]+$)");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    public static boolean isChineseAlnumUnderscore(String name) {
        Pattern p = Pattern.compile("(^[\u4e00-\u9fa5_@a-zA-Z0-9]+$)");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * 判断应用是否在后台
     */
    public static boolean isAppInBackground(Context context) {
        // Returns false only when a running process named exactly as the package has foreground
        // importance; a null process list or no match gives true.
        ActivityManager am = (ActivityManager)
                context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String pkgName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(pkgName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    PowerManager pm = (PowerManager)
                            context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否是频繁调用
     * 点击事件的时间间隔判断
     */
    public static boolean isCalledTooFrequently() {
        long now = System.currentTimeMillis();
        long period = now - lastCallTime;
        // A call within 300 ms of the last accepted one returns true without updating the time, so
        // rapid taps are measured from the first accepted call. For example, after a call accepted
        // at 1000, a call at 1200 is too frequent, while one at 1350 is accepted and becomes the
        // new baseline. A zero or negative gap counts as not frequent.
        if (0 < period && period < 300) {
            return true;
        }
        lastCallTime = now;
        return false;
    }

    /**
     * 是否Debug出包
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Reads FLAG_DEBUGGABLE from the app's flags; any exception leaves the result false.
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * 是否有非法字符
     * 主要替换掉空白字符，标点符号
     * 正则表达式只剩下字符或常用字符
     */
    public static boolean hasSpecialCharacters(String target) {
        try {
            // Every alternative can match the empty string, so this removes runs of whitespace; \s
            // already covers tab, CR and LF.
            Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
            Matcher m = p.matcher(target);
            String replaceAll = m.replaceAll("");
            // Then strips Unicode punctuation and trims, and each remaining character is judged in
            // the loop.
            replaceAll = replaceAll.replaceAll("\\p{P}", "").trim();
            char[] text = replaceAll.toCharArray();
            int length = text != null ? text.length : 0;
            for (int i = 0; i < length; i++) {
                if (!Character.isLetterOrDigit(text[i]) && !("" + text[i]).matches("[\u4e00-\u9fa5]+")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
