package com.alvanex.core.message;

/**
 * Example: (Log.DEBUG, "App", "hi") gives "D/App: hi", the logcat brief form.
 */
public class DefaultMessageFormatter implements MessageFormatter {
    private static final String LEVELS = "??VDIWEA";

    @Override
    public String format(int logLevel, String tag, String message) {
        char level = logLevel >= 2 && logLevel <= 7 ? LEVELS.charAt(logLevel) : '?';
        return level + "/" + tag + ": " + message;
    }
}
