package com.alvanex.core.formatter.value.throwable;

/**
 * Turns a throwable into text for a log message.
 */
public interface ThrowableFormatter {
    String format(Throwable throwable);
}
