/*
 * Base for full-screen activities. onCreate removes the title bar, makes the window full screen
 * and registers a receiver that finishes the activity on the shared exit action, and onDestroy
 * unregisters it. It neither tints the status bar nor touches TransferManager on resume. exitApp,
 * backHome and the DrawerLayout helper behave as in the plain base activity.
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
import android.view.Window;
import android.view.WindowManager;

import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;

public class BaseFullScreenActivity extends Activity {

    private ExitAppReceiver exitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature works only before content is set, so subclasses must call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the flag as both value and mask sets FLAG_FULLSCREEN and hides the status bar
        // without changing the other window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        registerExitReceiver();
    }

    @Override
    protected void onDestroy() {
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
        // The calls run in this order: the home screen launches first, then the exit broadcast
        // goes out to the activities behind it, and only after that is the transfer service
        // stopped.
        startActivity(home);

        // 通知其他活动关闭
        Intent intent = new Intent("Intent.action.exit.ecloud.app");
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
        // Below API 19 the method leaves the window and the layout unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
            contentLayout.setFitsSystemWindows(true);
            contentLayout.setClipToPadding(true);
            ViewGroup vg = (ViewGroup) drawerLayout.getChildAt(1);
            vg.setFitsSystemWindows(false);
            drawerLayout.setFitsSystemWindows(false);
        }
    }
}
