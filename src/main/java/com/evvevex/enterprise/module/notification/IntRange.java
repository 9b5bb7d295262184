package com.evvevex.enterprise.module.notification;

/**
 * Plain pair of public ints; nothing checks that start does not exceed end.
 */
public class IntRange {
    public int start;
    public int end;

    public IntRange(int i, int i2) {
        start = i;
        end = i2;
    }
}
