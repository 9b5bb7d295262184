package com.evvevex.enterprise.module.dailyReport.callback;

import com.evvevex.enterprise.bean.IDailyReportBean;

/**
 * Callback for a daily report item; the result code is passed through unchanged.
 */
public interface DailyReportInfoListener {
    void doDailyReportInfo(int code, IDailyReportBean bean);
}
