package com.alvanex.core.formatter.value.object;

/**
 * Turns a single value into text.
 */
public interface ObjectFormatter {
    String format(Object object);
}
