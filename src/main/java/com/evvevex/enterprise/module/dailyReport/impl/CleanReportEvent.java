package com.evvevex.enterprise.module.dailyReport.impl;

/**
 * Clean DailyReport List Event
 * Cannot delete, this is event bus parameter class
 */
public class CleanReportEvent {
    /**
     * The only code posted here is 0, from DailyReportManager.
     */
    public int code = 0;

    public CleanReportEvent(int code) {
        this.code = code;
    }
}
