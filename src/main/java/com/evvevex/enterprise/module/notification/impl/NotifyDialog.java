/*
 * Shows a short-lived notice activity with the intent's message, which closes itself after 10
 * seconds. Tapping the body sends a broadcast with action "download_upload_server_broadcast",
 * whose "action" extra depends on the notice type, then opens that type's screen; cancel just
 * closes. Both tap paths drop the pending auto-close before finishing.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.dailyReport.impl.DailyReportActivity;
import com.evvevex.enterprise.module.transferFilesList.impl.TransferFilesActivity;

public class NotifyDialog extends Activity {

    private Handler handler;
    private Runnable hideTask;
    /**
     * Values for the TYPE extra; in onClick they choose the broadcast's cleanup value and the
     * target screen.
     */
    public static final int TYPE_NOTIFY = 0;
    public static final int TYPE_TRANSFER = 1;
    public static final int TYPE_DAILY_REPORT = 2;
    /**
     * Intent extra keys that callers use for the message text and the notice type.
     */
    public static final String MSG = "msg";
    public static final String TYPE = "type";
    private String message;
    private int type;
    private Context context;

    @Bind(R.id.default_ic)
    ImageView defaultIc;
    @Bind(R.id.msg)
    TextView msgView;
    @Bind(R.id.click)
    TextView click;
    @Bind(R.id.layout_notify)
    LinearLayout layoutNotify;
    @Bind(R.id.cancel)
    TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_dialog);
        ButterKnife.bind(this);
        context = this;
        message = getIntent().getStringExtra(MSG);
        // A missing type extra defaults to 0, which is TYPE_NOTIFY.
        type = getIntent().getIntExtra(TYPE,0);
        msgView.setText(message);
        handler = new Handler();
        hideTask = new Runnable() {
            @Override
            public void run() {
                // The isFinishing check keeps the timer from calling finish again on a dialog that
                // is already closing.
                if (!isFinishing()) finish();
            }
        };
        // 10000 ms: the notice closes itself after 10 seconds unless it is tapped first.
        handler.postDelayed(hideTask,10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layout_notify, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_notify:
                // Every known type sends the same broadcast action with its own cleanup value in
                // "action" before starting its screen. A type outside 0–2 only closes the dialog.
                if (type == TYPE_TRANSFER) {
                    Intent intent = new Intent("download_upload_server_broadcast");
                    intent.putExtra("action","ACTION_CLEAN_UPLOAD_DOWNLOAD_NOTIFICATION");
                    sendBroadcast(intent);
                    Intent intent_transfer = new Intent(this, TransferFilesActivity.class);
                    intent_transfer.putExtra(TransferFilesActivity.MODE,1);
                    startActivity(intent_transfer);
                } else if (type == TYPE_NOTIFY){
                    Intent intent = new Intent("download_upload_server_broadcast");
                    intent.putExtra("action","ACTION_CLEAN_MSG_NOTIFICATION");
                    sendBroadcast(intent);
                    // TYPE_NOTIFY opens NotificationActivity, whose sticky IntRange subscription
                    // shows the current counts when it arrives.
                    Intent intent_notification = new Intent(context, NotificationActivity.class);
                    startActivity(intent_notification);
                } else if (type == TYPE_DAILY_REPORT){
                    Intent intent = new Intent("download_upload_server_broadcast");
                    intent.putExtra("action","ACTION_CLEAN_DAILY_REPORT_NOTIFICATION");
                    sendBroadcast(intent);
                    Intent intent_report = new Intent(this, DailyReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("item",1);
                    intent_report.putExtras(bundle);
                    startActivity(intent_report);

                }
                // Removing hideTask stops the pending auto-close from running after this explicit
                // finish.
                handler.removeCallbacks(hideTask);
                finish();
                break;
            case R.id.cancel:
                handler.removeCallbacks(hideTask);
                finish();
                break;

        }
    }

}
