/*
 * Counts pending items for badge display (file messages, news and daily reports), next to separate
 * upgrade and notice flags. getNotificationCount sums only file messages and news, while
 * getTotalCount also adds reports, and each clear method zeroes one counter.
 */
package com.evvevex.enterprise.bean;

public class RedEvent {
    private boolean needUpgrde = false;
    private boolean hasNotice = false;

    private int fileMsgsCount;
    private int newsCount;
    private int reportCount;

    public boolean needUpgrde() {
        return needUpgrde;
    }

    public void setNeedUpgrde(boolean needUpgrde) {
        this.needUpgrde = needUpgrde;
    }

    public boolean hasNotice() {
        return hasNotice;
    }

    public void setHasNotice(boolean hasNotice) {
        this.hasNotice = hasNotice;
    }

    /**
     * Sets both notification counters in one call; the report count changes only through
     * setReportCount or cleanDailyReportCount.
     */
    public void setNotification(int fileMsgsCount, int newsCount) {
        this.fileMsgsCount = fileMsgsCount;
        this.newsCount = newsCount;
    }

    public int getNotificationCount() {
        return fileMsgsCount + newsCount;
    }

    public int getTotalCount() {
        // For example, 2 file messages, 3 news and 1 report give 6 here, but 5 from
        // getNotificationCount.
        return fileMsgsCount + newsCount + reportCount;
    }

    public int getFileMsgCount() {
        return fileMsgsCount;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void clearFileMsgsCount() {
        fileMsgsCount = 0;
    }

    public void clearNewsCount() {
        newsCount = 0;
    }

    public void cleanDailyReportCount() {
        reportCount = 0;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }
}
