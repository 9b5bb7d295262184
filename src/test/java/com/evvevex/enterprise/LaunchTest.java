package com.evvevex.enterprise;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.evvevex.enterprise.module.login.impl.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends BoxTestBase {

    @Test
    public void deniedPermissionFinishesSplashWithToast() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(100);
        assertTrue(splash.isFinishing());
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(toast, toast.contains(Manifest.permission.READ_PHONE_STATE)
                && toast.contains(app.getString(R.string.permission_denied_can_not_use)));
    }
}
