/*
 * Keeps one shared RedEvent that records badge flags, and derives the unread total from it.
 */
package com.evvevex.enterprise.data;

import com.evvevex.enterprise.bean.RedEvent;

public class RedDotManager {

    private static class InstanceHolder {

        private static RedDotManager instance = new RedDotManager();
    }

    public static RedDotManager getInstance() {
        return InstanceHolder.instance;
    }

    private RedEvent redEvent = new RedEvent();

    private RedDotManager() {
    }

    public RedEvent getRedEvent() {
        return redEvent;
    }

    public void markNeedUpgrade() {
        redEvent.setNeedUpgrde(true);
    }

    public void clearNotice() {
        redEvent.setHasNotice(false);
    }

    /**
     * The sum of the report and news counts; for example, 2 reports and 3 news give 5.
     */
    public int getUnreadCount() {
        return redEvent.getReportCount() + redEvent.getNewsCount();
    }
}
