package com.alvanex.core.formatter.array;

/**
 * Turns an array of any component type, primitive or not, into text.
 */
public interface ArrayFormatter {
    String format(Object array);
}
