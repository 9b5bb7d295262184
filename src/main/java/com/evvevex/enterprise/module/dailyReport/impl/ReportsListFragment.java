package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.module.dailyReport.callback.ReportResultListener;
import com.evvevex.enterprise.util.ErrorMessages;
import com.njw.xlistview.library.XListView;

import java.util.List;

/**
 * A list tab: the reports sent to me (toMe true; loading its first page clears the unread count)
 * or the reports I wrote, 50 a page. The first page is reloaded each time the screen comes back,
 * so a report just written, edited or deleted shows. A tap opens DailyReportInfoActivity.
 */
public class ReportsListFragment extends Fragment implements ReportResultListener {
    private static final String TO_ME = "TO_ME";

    private boolean toMe;
    private XListView listview;
    private DailyReportAdapter adapter;
    private ListEmptyManager listStatus;
    private DailyReportManager manager;

    public static Fragment newInstance(boolean toMe) {
        Bundle args = new Bundle();
        args.putBoolean(TO_ME, toMe);
        ReportsListFragment fragment = new ReportsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        listview = (XListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toMe = getArguments().getBoolean(TO_ME);
        manager = new DailyReportManager(getActivity());
        adapter = new DailyReportAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setAutoLoad(true);
        listStatus = new ListEmptyManager(getActivity(), listview);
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
                Intent intent = new Intent(getActivity(), DailyReportInfoActivity.class);
                intent.putExtra(DailyReportInfoActivity.DAILY_REPORT_BEAN, adapter.getReport(position - 1));
                intent.putExtra(DailyReportInfoActivity.IS_MINE, !toMe);
                startActivity(intent);
            }
        });
        listStatus.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        load(0);
    }

    private void load(int offset) {
        manager.loadDailyReports(toMe, offset, this);
    }

    @Override
    public void loadReportResult(int code, int offset, List<CommDailyReportBean> reports, int total) {
        if (!isAdded() || listview == null) return;
        if (code == 0) {
            if (offset == 0) {
                adapter.clear();
                adapter.setReports(reports);
            } else {
                adapter.appendReports(reports);
            }
            if (adapter.getCount() == 0) {
                listStatus.showDailyReport(!toMe, v -> load(0));
            }
            finishLoading(adapter.getCount() < total);
        } else {
            String message = ErrorMessages.getErrorMessage(getActivity(), code);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listview = null;
    }
}
