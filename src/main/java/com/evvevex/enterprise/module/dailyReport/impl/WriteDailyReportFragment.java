package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvevex.enterprise.R;

/**
 * The "write" tab: one entry each for a daily, a weekly and a monthly report, opening
 * WriteDailyReportActivity with TYPE 1, 2 or 3.
 */
public class WriteDailyReportFragment extends Fragment implements View.OnClickListener {

    public static Fragment newInstance() {
        return new WriteDailyReportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailyreport_fragment_write, container, false);
        view.findViewById(R.id.dailyreport_write_daily).setOnClickListener(this);
        view.findViewById(R.id.dailyreport_write_week).setOnClickListener(this);
        view.findViewById(R.id.dailyreport_write_month).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int type = v.getId() == R.id.dailyreport_write_daily ? 1 : v.getId() == R.id.dailyreport_write_week ? 2 : 3;
        Intent intent = new Intent(getActivity(), WriteDailyReportActivity.class);
        intent.putExtra(WriteDailyReportActivity.TYPE, type);
        startActivity(intent);
    }
}
