package com.evvevex.enterprise;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvevex.enterprise.module.login.impl.SplashActivity;
import com.evvevex.enterprise.widget.CustomEditText.WithClearableAndHistoryEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ways in from the app's start, by touch, on a phone of 360 by 740 dp: every control touched
 * has a size, lies on the screen and takes the touch; a PNG of each screen reached goes to target/walk.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends BoxTestBase {

    @Test
    public void walkFromStartByTouch() throws Exception {
        File report = box.state().ownFile("alice", "report.txt");
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), "hello".getBytes());
        Robolectric.buildActivity(SplashActivity.class).setup();
        followNextActivity(5000);
        idleUntil(() -> { idleFor(100); return shadowOf(app).peekNextStartedActivity() != null; }, 10000);
        Activity login = followNextActivity(1000);
        snap(login.getWindow().getDecorView(), "login");
        for (int id : new int[]{R.id.btn_guide, R.id.forgot_admin_pwd, R.id.question}) {
            touch(login.findViewById(id));
            openedScreen();
        }
        ((WithClearableAndHistoryEditText) login.findViewById(R.id.deviceId)).getEditText().setText(ENTERPRISE);
        ((WithClearableAndHistoryEditText) login.findViewById(R.id.account)).getEditText().setText("alice");
        ((WithClearableAndHistoryEditText) login.findViewById(R.id.password)).getEditText().setText("alice123");
        touch(login.findViewById(R.id.btn_login));

        Activity home = followNextActivity(20000);
        ListView files = home.findViewById(R.id.list_view);
        idleUntil(() -> { idleFor(100); return files.getCount() > 2; }, 10000);
        snap(home.getWindow().getDecorView(), "home");
        for (int id : new int[]{R.id.title, R.id.menu}) {
            touch(home.findViewById(id));
            closePopup(home.getResources().getResourceEntryName(id));
        }
        touch(home.findViewById(R.id.upload));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        snap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "upload");
        ShadowDialog.getLatestDialog().dismiss();
        touch(files.getChildAt(1).findViewById(R.id.checkBox));
        snap(home.getWindow().getDecorView(), "selected");
        touch(home.findViewById(R.id.fl_more));
        closePopup("more");
        touch(home.findViewById(R.id.cloud_cancel));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (int id : new int[]{R.id.head, R.id.enterprise_space, R.id.share_area, R.id.rl_notice, R.id.file_transmission_list,
                R.id.link_list, R.id.rl_daily_report, R.id.rl_setting, R.id.usb_devices}) {
            if (!drawer.isDrawerVisible(Gravity.LEFT)) touch(home.findViewById(R.id.left_menu_layout));
            idleFor(1000);
            snap(home.getWindow().getDecorView(), "drawer"); // a frame drawn lets the drawer settle open
            touch(home.findViewById(id));
            openedScreen();
        }
    }

    private void openedScreen() throws Exception {
        Activity screen = followNextActivity(10000);
        idleFor(1000);
        snap(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        screen.finish();
    }

    /** A finger on the middle of the control: it must have a size, lie on the screen and be the view that the touch presses. */
    private static void touch(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String name = v.getResources().getResourceEntryName(v.getId());
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        System.out.println("touch " + name + " at " + at[0] + "," + at[1] + " size " + v.getWidth() + "x" + v.getHeight());
        assertTrue(name + " is 0 px", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight()
                && root.getWidth() <= v.getResources().getDisplayMetrics().widthPixels && root.getHeight() <= v.getResources().getDisplayMetrics().heightPixels);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(ViewConfiguration.getTapTimeout() + 10);
        assertTrue(name + " is not reached by a touch", v.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void closePopup(String name) throws Exception {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(name + " opens no popup", popup != null && popup.isShowing());
        snap(popup.getContentView().getRootView(), name);
        popup.dismiss();
    }

    private static void snap(View root, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/walk/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
