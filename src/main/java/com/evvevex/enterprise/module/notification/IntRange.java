package com.evvevex.enterprise.module.notification;

/**
 * Unread counts as a pair of public ints: file messages first, then news.
 */
public class IntRange {
    public int fileMsgCount;
    public int newsCount;

    public IntRange(int fileMsgCount, int newsCount) {
        this.fileMsgCount = fileMsgCount;
        this.newsCount = newsCount;
    }
}
