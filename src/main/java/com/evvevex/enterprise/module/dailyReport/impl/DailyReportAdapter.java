package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Report list. A date header is shown only when a row's day differs from the previous row's day. A
 * day gets a single header only if its reports are adjacent.
 */
public class DailyReportAdapter extends BaseAdapter {

    private List<CommDailyReportBean> reports;

    /**
     * Indexed by report type minus one: type 1 is daily, 2 weekly, 3 monthly. Any other type
     * throws in buildTitle.
     */
    private int[] titleIds = new int[]{R.string.daily_report,
            R.string.week_report,
            R.string.month_report,
    };
    private Context context;

    public DailyReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored, so this cannot empty the list; use clear() for that.
     */
    public void setReports(List<CommDailyReportBean> reports) {
        if (Validator.isEmptyCollection(reports)) {
            return;
        }
        // Keeps the caller's list itself, so appendReports and clear change that list too.
        this.reports = reports;
        notifyDataSetChanged();
    }


    /**
     * Needs an earlier non-empty setReports; before that, reports is null and addAll throws.
     */
    public void appendReports(List<CommDailyReportBean> reports) {
        if (Validator.isEmptyCollection(reports)) {
            return;
        }
        this.reports.addAll(reports);
        notifyDataSetChanged();
    }

    public void clear() {
        if (Validator.isEmptyCollection(reports)) {
            return;
        }
        this.reports.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Validator.isEmptyCollection(reports) ? 0 : reports.size();
    }

    @Override
    public Object getItem(int position) {
        return getReport(position);
    }

    public CommDailyReportBean getReport(int position){
        return  Validator.isEmptyCollection(reports) ? null : reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daily_report, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommDailyReportBean report = getReport(position);
        holder.content.setText(report.getContent());
        holder.title.setText(buildTitle(report));
        holder.icFlag.setVisibility(report.isAttachment() ? View.VISIBLE : View.INVISIBLE);

        // Wraps the staff name and portrait in a temporary account so the shared head loader can
        // be used.
        CloudAccountBean account = new CloudAccountBean();
        account.setUserName(report.getStaffName());
        HeadFigureBean headFigure = new HeadFigureBean();
        headFigure.setPic(report.getPortrait());
        account.setFigure(headFigure);
        ImageLoaderWrapper.getInstance().displayAccountHead(holder.icFile, account);

        holder.time.setText(DateFormatter.formatTime(context, report.getUpdateTime()));
        // The first row has no predecessor, so it always shows its date.
        if (position == 0) {
            holder.timeTag.setVisibility(View.VISIBLE);
            holder.timeTag.setText(DateFormatter.formatDate(context, report.getUpdateTime()));
        } else {
            // hide the date tag when the previous report falls on the same day
            if (DateFormatter.isSameDay( report.getUpdateTime(),getReport(position - 1).getUpdateTime())) {
                holder.timeTag.setVisibility(View.GONE);
            } else {
                holder.timeTag.setVisibility(View.VISIBLE);
                holder.timeTag.setText(DateFormatter.formatDate(context, report.getUpdateTime()));
            }
        }
        return convertView;
    }

    private String buildTitle(CommDailyReportBean report) {
        // Example: a report of type 2 gets titleIds[1], week_report, formatted with the staff
        // name.
        return String.format(context.getResources().getString(R.string.report_title), report.getStaffName(),context.getResources().getString(titleIds[report.getType() - 1]));
    }

    static class ViewHolder {
        @Bind(R.id.ic_file)
        SimpleDraweeView icFile;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time_tag)
        TextView timeTag;
        @Bind(R.id.ic_flag)
        ImageView icFlag;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.title_layout)
        LinearLayout titleLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
