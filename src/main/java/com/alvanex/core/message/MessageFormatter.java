package com.alvanex.core.message;

/**
 * Builds the line a console logger prints from the level, tag and message.
 */
public interface MessageFormatter {
    String format(int logLevel, String tag, String message);
}
