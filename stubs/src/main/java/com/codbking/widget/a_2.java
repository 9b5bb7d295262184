// Stand-in for the codbking date picker library (not served): a dialog with a DatePicker that returns the set Date through its sure listener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class a_2 extends Dialog {
    private int yearLimit = 10;
    private String title;
    private String messageFormat;
    private com.codbking.widget.b.a_2 type = com.codbking.widget.b.a_2.TYPE_YMD;
    private Date startDate;
    private f_2 sureListener;
    private DatePicker picker;
    private TextView message;

    public a_2(Context context) { super(context); }

    /** Years selectable before and after the start date. */
    public void a(int years) { yearLimit = years; }

    /** Dialog title. */
    public void a(String title) { this.title = title; }

    public void a(com.codbking.widget.b.a_2 type) { this.type = type; }

    /** Date shown when the dialog opens. */
    public void a(Date date) { startDate = date; }

    /** SimpleDateFormat pattern of the line showing the chosen date. */
    public void b(String format) { messageFormat = format; }

    public void a(f_2 listener) { sureListener = listener; }

    @Override
    public void show() {
        buildContent();
        super.show();
    }

    private void buildContent() {
        Context c = getContext();
        setTitle(title);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(c);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(message);
        picker = new DatePicker(c);
        Calendar cal = Calendar.getInstance();
        if (startDate != null) cal.setTime(startDate);
        Calendar min = (Calendar) cal.clone();
        min.add(Calendar.YEAR, -yearLimit);
        Calendar max = (Calendar) cal.clone();
        max.add(Calendar.YEAR, yearLimit);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        picker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int y, int m, int d) { showMessage(); }
                });
        root.addView(picker);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(c);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dismiss(); }
        });
        Button sure = new Button(c);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = getSelectedDate();
                dismiss();
                if (sureListener != null) sureListener.a(date);
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root);
        showMessage();
    }

    /** The date currently set in the picker, at the start date's time of day. */
    private Date getSelectedDate() {
        Calendar cal = Calendar.getInstance();
        if (startDate != null) cal.setTime(startDate);
        cal.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return cal.getTime();
    }

    private void showMessage() {
        String pattern = messageFormat != null ? messageFormat : "yyyy-MM-dd";
        message.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(getSelectedDate()));
    }
}
