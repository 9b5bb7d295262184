package com.evvevex.enterprise.module.dailyReport.callback;

import com.evvevex.enterprise.bean.CommDailyReportBean;

import java.util.List;

/**
 * Delivers a page of loaded reports with the result code, the page offset and the total.
 */
public interface ReportResultListener {
    void loadReportResult(int code, int offset, List<CommDailyReportBean> reports, int total);
}
