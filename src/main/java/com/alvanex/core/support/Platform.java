/*
 * Detects at class load whether the Android framework is present and picks a matching
 * implementation that supplies the line separator and the default logger. The instance is created
 * once in a static initializer and shared by all callers.
 */
package com.alvanex.core.support;

import android.annotation.SuppressLint;
import android.os.Build;

import com.alvanex.core.logger.AndroidLogger;
import com.alvanex.core.logger.ConsoleLogger;
import com.alvanex.core.logger.Logger;

class Platform {
    private static final Platform instance;

    static {
        instance = createPlatform();
    }

    static Platform getInstance() {
        return instance;
    }

    @SuppressLint({"NewApi"})
    String lineSeparator() {
        return System.lineSeparator();
    }

    Logger newLogger() {
        return new ConsoleLogger();
    }

    // Picks the Android platform when the Android framework classes are available.
    private static Platform createPlatform() {
        try {
            Class.forName("android.os.Build");
            // A zero SDK_INT falls through to the plain platform, just as a missing class does.
            if (Build.VERSION.SDK_INT != 0) {
                return new AndroidPlatform();
            }
        } catch (ClassNotFoundException e) {
        }
        return new Platform();
    }

    static class AndroidPlatform extends Platform {
        AndroidPlatform() {
        }

        @Override
        String lineSeparator() {
            return Build.VERSION.SDK_INT < 19 ? "\n" : System.lineSeparator();
        }

        @Override
        Logger newLogger() {
            return new AndroidLogger();
        }
    }
}
