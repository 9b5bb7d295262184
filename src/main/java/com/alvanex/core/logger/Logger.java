/*
 * Common sink that every logger here implements: level, tag, message.
 */
package com.alvanex.core.logger;

public interface Logger {
    void println(int logLevel, String tag, String message);
}
