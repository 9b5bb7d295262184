/*
 * Base for plain activities. On creation it tints the status bar with R.color.blue and registers a
 * receiver for the exit action string; onDestroy unregisters that receiver, and each resume asks
 * TransferManager to start if needed. exitApp clears the TransferManager queues, starts the home
 * screen, broadcasts the exit action so each live activity built on these base classes finishes,
 * and then stops the transfer service.
 */
package com.evvevex.enterprise.comm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.statusbar.util.StatusBarColor;

public class BaseActivity extends Activity {

    /**
     * Each registerExitReceiver call creates a new receiver, and onDestroy unregisters only the
     * instance held here.
     */
    private ExitAppReceiver exitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColor.setColor(this, getResources().getColor(R.color.blue));
        registerExitReceiver();
    }

    /**
     * Call this in place of super.onCreate, never as well as onCreate. Both register a receiver,
     * and a second call replaces this field, so the first receiver is never unregistered. Passing
     * false skips only the status bar tint.
     */
    protected void onCreateWithFlag(Bundle savedInstanceState, boolean changeStatusBarColor) {
        if (changeStatusBarColor) {
            super.onCreate(savedInstanceState);
            StatusBarColor.setColor(this, getResources().getColor(R.color.blue));
            registerExitReceiver();
        } else {
            super.onCreate(savedInstanceState);
            registerExitReceiver();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume of any subclass, so returning to any such screen can restart
        // transfers.
        TransferManager.getInstance().startIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that isn't registered throws IllegalArgumentException; it is
        // caught so super.onDestroy still runs.
        try {
            unregisterReceiver(exitReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception.
            }
        }
        super.onDestroy();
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
        // Every live activity on these base classes registered for this action, so each one
        // finishes, this activity included.
        sendBroadcast(intent);

        TransferManager.stopTransferService();
    }

    /**
     * home
     */
    public void backHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    public static void setTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Assumes the layout's first two children exist and are ViewGroups. Child 0, the
            // content, is padded below the translucent status bar, while child 1 and the layout
            // itself draw underneath it.
            ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
            contentLayout.setFitsSystemWindows(true);
            contentLayout.setClipToPadding(true);
            ViewGroup vg = (ViewGroup) drawerLayout.getChildAt(1);
            vg.setFitsSystemWindows(false);
            drawerLayout.setFitsSystemWindows(false);
        }
    }
}
