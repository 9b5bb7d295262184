package com.evvevex.enterprise.module.dailyReport.callback;

import com.evvevex.enterprise.bean.CommDailyReportBean;

import java.util.List;

/**
 * Delivers a page of loaded reports for one report type and load type.
 */
public interface ReportResultListener {
    void loadReportResult(int reportType, int loadType, List<CommDailyReportBean> reports, int size);
}
