package com.evvevex.enterprise.module.dailyReport.callback;

/**
 * Reports the result code of a new-report count request and the count.
 */
public interface PositionChangeListener {
    void onReportCountLoaded(int code, int count);
}
