package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evvevex.enterprise.module.login.impl.LoginActivity;
import com.evvevex.enterprise.module.login.impl.LogoViewActivity;
import com.evvevex.enterprise.module.login.impl.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the launcher flow from SplashActivity to the first screen that waits
 * for the user, against the stand-in box; prints each activity reached and saves a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends BoxTestBase {

    @Test
    public void launcherFlowEndsOnLogin() throws Exception {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("activity: " + a.getClass().getSimpleName());
        a = followNextActivity(5000);
        System.out.println("activity: " + a.getClass().getSimpleName());
        assertEquals(LogoViewActivity.class, a.getClass());
        idleUntil(() -> { idleFor(100); return org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null; }, 10000);
        a = followNextActivity(1000);
        System.out.println("activity: " + a.getClass().getSimpleName());
        assertEquals(LoginActivity.class, a.getClass());
        assertTrue(a.findViewById(R.id.account).isShown());
        assertTrue(a.findViewById(R.id.password).isShown());
        save(a, new File("target/start/" + a.getClass().getSimpleName() + ".png"));
    }

    static void save(Activity a, File png) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png);
    }
}
