package com.evvevex.enterprise.module.dailyReport.callback;

import com.evvevex.enterprise.bean.IDailyReportBean;

/**
 * Callback for a daily report item; type is passed through unchanged.
 */
public interface DailyReportInfoListener {
    void doDailyReportInfo(int type, IDailyReportBean bean);
}
