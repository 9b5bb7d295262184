/*
 * Lets the user pick a start date and an end date for a search and returns both to the calling
 * screen. Both bounds travel as epoch seconds under FROM_TIME and TO_TIME, and 0 means no bound,
 * which is shown as empty text. onCreate loads the incoming pair. Each date-picker callback
 * replaces one bound, the clean button zeroes both, and confirm sends the current pair back with
 * RESULT_OK.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.codbking.widget.a_2;
import com.codbking.widget.f_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *  搜索时间界面，选择搜索时间条件
 */
public class SelectSearchConditionActivity extends BaseActivity {


    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.from_time)
    TextView mFromTime;//选择 开始 时间
    @Bind(R.id.to_time)
    TextView mToTime;//选择 结束 时间
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.btn_clean)
    TextView btnClean;

    /**
     * Used only for the two labels, in the device's default time zone, so a label shows the local
     * calendar day of the stored second.
     */
    private SimpleDateFormat dateFormat;

    public static final String FROM_TIME = "FROM_TIME";
    public static final String TO_TIME = "TO_TIME";
    private a_2 datePicker;
    /**
     * A value of 0 means that bound is unset, and it is shown as an empty label.
     */
    private long fromSeconds = 0, toSeconds = 0;//开始&结束时间,单位:s

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_search_condition);
        ButterKnife.bind(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        datePicker = new a_2(this);
        // With no extras the start is 0 (unset) and the end is now. The end is current
        // milliseconds divided by 1000, which drops the sub-second part.
        fromSeconds = getIntent().getLongExtra(FROM_TIME, 0);
        toSeconds = getIntent().getLongExtra(TO_TIME, System.currentTimeMillis()/1000);
        // Date takes milliseconds, hence the multiply by 1000. A zero bound would format as the
        // epoch day, so the label is blanked afterwards.
        mFromTime.setText(dateFormat.format(new Date(fromSeconds*1000)));
        mToTime.setText(dateFormat.format(new Date(toSeconds*1000)));
        if(fromSeconds==0){
            mFromTime.setText("");
        }
        if(toSeconds==0){
            mToTime.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * isFrom is captured by the callback below and decides which bound and label the chosen date
     * replaces.
     */
    private void showDatePicker(final boolean isFrom) {
        datePicker.a(100);
        datePicker.a(getString(R.string.select_time));
        datePicker.a(com.codbking.widget.b.a_2.TYPE_YMD);
        datePicker.a(new Date(System.currentTimeMillis()));
        datePicker.b("yyyy-MM-dd");

        datePicker.a(new f_2() {
            @Override
            public void a(Date date) {
                long millis = date.getTime();
                // The start stores the first second of the chosen day and the end its last second,
                // in local time, so the range includes both days. For example, 23:59:59.999
                // divided by 1000 drops the 999 ms and keeps :59. The label shows only the date.
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                instance.set(Calendar.HOUR_OF_DAY, isFrom ? 0 : 23);
                instance.set(Calendar.MINUTE, isFrom ? 0 : 59);
                instance.set(Calendar.SECOND, isFrom ? 0 : 59);
                instance.set(Calendar.MILLISECOND, isFrom ? 0 : 999);
                if(isFrom){
                    fromSeconds = instance.getTimeInMillis()/1000;
                    mFromTime.setText(dateFormat.format(date));
                }else {
                    toSeconds = instance.getTimeInMillis()/1000;
                    mToTime.setText(dateFormat.format(date));
                }
            }
        });

        datePicker.show();

    }

    @OnClick({R.id.btn_back, R.id.btn_confirm,R.id.from_time,R.id.to_time,R.id.btn_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing without setResult leaves the default canceled result, so the caller gets
            // no new range.
            case R.id.btn_back:
                finish();
                break;
            // Both values are sent even when 0, so after clean the caller receives an unbounded
            // range rather than the old one.
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra(FROM_TIME, fromSeconds);
                intent.putExtra(TO_TIME, toSeconds);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.from_time:
                showDatePicker(true);
                break;
            case R.id.to_time:
                showDatePicker(false);
                break;
            // Clearing keeps the screen open. Only confirm reports the cleared state back.
            case R.id.btn_clean:
                fromSeconds = 0;
                toSeconds =  0;
                mFromTime.setText("");
                mToTime.setText("");
                break;
        }
    }


}
