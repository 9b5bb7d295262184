/*
 * Holds the platform line separator, computed once when the class loads.
 */
package com.alvanex.core.support;

public class Newlines {
    public static String lineSeparator = Platform.getInstance().lineSeparator();
}
