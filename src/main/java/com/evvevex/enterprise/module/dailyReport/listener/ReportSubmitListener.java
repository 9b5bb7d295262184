package com.evvevex.enterprise.module.dailyReport.listener;

/**
 * Result of submitting a report: 0 on success, otherwise an error code.
 */
public interface ReportSubmitListener {
    void onSubmitResult(int code);
}
