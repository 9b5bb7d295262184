package com.common.log;

import android.util.Log;

import com.alvanex.core.LogManager;

/**
 * The app's static logger. Every call goes to LogManager, which applies the level and the method
 * count that SysApp configures with LogManager.init.
 */
public class Logger {
    public static void debug(String msg) {
        LogManager.println(Log.DEBUG, msg);
    }

    public static void d(String msg) {
        LogManager.println(Log.DEBUG, msg);
    }

    public static void info(String msg) {
        LogManager.println(Log.INFO, msg);
    }

    public static void i(String msg) {
        LogManager.println(Log.INFO, msg);
    }

    public static void error(String msg) {
        LogManager.println(Log.ERROR, msg);
    }

    public static void logError(String msg) {
        LogManager.println(Log.ERROR, msg);
    }

    /**
     * Any value: JSON is indented, arrays, maps and collections are listed, throwables show their
     * stack trace.
     */
    public static void log(Object msg) {
        LogManager.println(Log.DEBUG, msg);
    }
}
