package com.alvanex.core.formatter.stacktrace;

/**
 * Turns stack frames into text for a log message.
 */
public interface StackTraceFormatter {
    String format(StackTraceElement[] stackTraceElements);
}
