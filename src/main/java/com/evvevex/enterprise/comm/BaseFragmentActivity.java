/*
 * Gives FragmentActivity subclasses the same lifecycle as the plain base activity. onCreate tints
 * the status bar with R.color.blue and registers an exit-action receiver, onDestroy removes it,
 * and each resume starts TransferManager if needed. exitApp clears the transfer queues, opens the
 * home screen, broadcasts the exit action so every registered activity finishes, and stops the
 * transfer service.
 */
package com.evvevex.enterprise.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.statusbar.util.StatusBarColor;

public class BaseFragmentActivity extends FragmentActivity {

    private ExitAppReceiver exitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColor.setColor(this, getResources().getColor(R.color.blue));
        registerExitReceiver();
    }

    @Override
    protected void onDestroy() {
        try {
            // An IllegalArgumentException here means the receiver isn't registered; it is caught
            // so super.onDestroy still runs.
            unregisterReceiver(exitReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception.
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TransferManager.getInstance().startIfNeeded();
    }

    private void registerExitReceiver() {
        exitReceiver = new ExitAppReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Intent.action.exit.ecloud.app");
        registerReceiver(exitReceiver, filter);
    }

    public class ExitAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("Intent.action.exit.ecloud.app".equals(action)) {
                finish();
            }
        }
    }


    public void exitApp() {
        // 清除任务队列
        TransferManager.getInstance().clearQueues();

        // 退出直接跳转到home
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);

        // 通知其他活动关闭
        Intent intent = new Intent("Intent.action.exit.ecloud.app");
        // The receivers of all three base classes filter on the same action string, so this
        // broadcast finishes activities of each kind.
        sendBroadcast(intent);

        TransferManager.stopTransferService();
    }
}
