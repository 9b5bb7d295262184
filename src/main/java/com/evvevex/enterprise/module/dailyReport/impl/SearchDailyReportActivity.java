package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.dailyReport.callback.ReportResultListener;
import com.evvevex.enterprise.util.ErrorMessages;
import com.njw.xlistview.library.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Searches my reports (IS_MINE) or the reports sent to me by keyword and by a date range chosen in
 * SelectSearchConditionActivity (seconds; 0 = no bound). An empty keyword searches by date only.
 */
public class SearchDailyReportActivity extends BaseActivity implements ReportResultListener {
    public static final String IS_MINE = "IS_MINE";
    private static final int CONDITION_REQUEST = 1000;
    private static final int INFO_REQUEST = 1001;

    private EditText editSearch;
    private TextView timeRange;
    private XListView listview;
    private DailyReportAdapter adapter;
    private ListEmptyManager listStatus;
    private DailyReportManager manager;
    private boolean isMine;
    private String query = "";
    private long fromTime = 0, toTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailyreport_activity_search);
        isMine = getIntent().getBooleanExtra(IS_MINE, false);
        manager = new DailyReportManager(this);
        editSearch = (EditText) findViewById(R.id.edit_search);
        timeRange = (TextView) findViewById(R.id.dailyreport_time_range);
        listview = (XListView) findViewById(R.id.listview);
        adapter = new DailyReportAdapter(this);
        listview.setAdapter(adapter);
        listview.setAutoLoad(false);
        listStatus = new ListEmptyManager(this, listview);
        listStatus.showSearchNew();
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.search).setOnClickListener(v -> search());
        timeRange.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectSearchConditionActivity.class);
            intent.putExtra(SelectSearchConditionActivity.FROM_TIME, fromTime);
            intent.putExtra(SelectSearchConditionActivity.TO_TIME, toTime);
            startActivityForResult(intent, CONDITION_REQUEST);
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        listview.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                load(0);
            }

            @Override
            public void b() {
                load(adapter.getCount());
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position == 0 || position - 1 >= adapter.getCount()) {
                    return;
                }
                Intent intent = new Intent(SearchDailyReportActivity.this, DailyReportInfoActivity.class);
                intent.putExtra(DailyReportInfoActivity.DAILY_REPORT_BEAN, adapter.getReport(position - 1));
                intent.putExtra(DailyReportInfoActivity.IS_MINE, isMine);
                startActivityForResult(intent, INFO_REQUEST);
            }
        });
    }

    private void search() {
        query = editSearch.getText().toString().trim();
        SoftInputUtils.hideSoftInput(editSearch, this);
        adapter.clear();
        listStatus.showLoading();
        load(0);
    }

    private void load(int offset) {
        manager.searchReports(isMine, offset, query, fromTime, toTime, this);
    }

    @Override
    public void loadReportResult(int code, int offset, List<CommDailyReportBean> reports, int total) {
        if (isFinishing()) return;
        if (code == 0) {
            if (offset == 0) {
                adapter.clear();
                adapter.setReports(reports);
            } else {
                adapter.appendReports(reports);
            }
            if (adapter.getCount() == 0) {
                listStatus.showEmptySearch();
            }
            finishLoading(adapter.getCount() < total);
        } else {
            String message = ErrorMessages.getErrorMessage(this, code);
            if (adapter.getCount() == 0) {
                listStatus.showError(message, v -> load(0));
            } else {
                listview.a(message, -1);
            }
            finishLoading(false);
        }
    }

    private void finishLoading(boolean hasMore) {
        listview.a();
        listview.b();
        listview.setAutoLoad(hasMore);
    }

    private void showTimeRange() {
        if (fromTime == 0 && toTime == 0) {
            timeRange.setText(R.string.dailyreport_any_time);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        timeRange.setText(getString(R.string.dailyreport_time_range,
                fromTime == 0 ? "..." : format.format(new Date(fromTime * 1000)),
                toTime == 0 ? "..." : format.format(new Date(toTime * 1000))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == CONDITION_REQUEST) {
            fromTime = data.getLongExtra(SelectSearchConditionActivity.FROM_TIME, 0);
            toTime = data.getLongExtra(SelectSearchConditionActivity.TO_TIME, 0);
            showTimeRange();
            search();
        } else if (requestCode == INFO_REQUEST && data.getBooleanExtra(DailyReportInfoActivity.REFRESH, false)) {
            load(0);
        }
    }
}
