package com.evvevex.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import com.evvevex.enterprise.module.downloadAndUpload.core.TransferService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.box.BoxServer;
import standin.box.SharedBox;

/**
 * Runs the app under Robolectric against the stand-in box: the host's part (Wi-Fi with DHCP
 * gateway 127.0.0.1, free disk space, granted permissions) is set here, then the app's own start
 * (SysApp.onCreate) runs again with it.
 */
@RunWith(BoxTestRunner.class)
public abstract class BoxTestBase {
    protected static final String ENTERPRISE = "10001";
    protected BoxServer box;
    protected Application app;

    @Before
    public void startBox() throws Exception {
        File data = Files.createTempDirectory("box").toFile();
        box = SharedBox.get();
        box.reset(data, "--enterprise", ENTERPRISE + ":Acme",
                "--admin", "admin:admin123:admin@example.com", "--staff", "alice:alice123:Sales",
                "--staff", "bob:bob12345:Sales");
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, little-endian as Android stores it
        dhcp.ipAddress = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), Environment.getDataDirectory(), app.getFilesDir()}) {
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // PreferenceStore and the database managers keep the first test's preferences and database in
        // statics, DialogHelper the previous test's last dialog; the app's start below makes this test's own.
        for (Object[] f : new Object[][]{{com.evvevex.a.list.PreferenceStore.class, "instance"}, {com.evvevex.enterprise.util.DialogHelper.class, "dialog"},
                {com.evvevex.enterprise.database.EcloudDbManager.class, "instance"}, {com.evvevex.enterprise.database.CloudDbHelper.class, "instance"}}) {
            java.lang.reflect.Field single = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            single.setAccessible(true);
            if (single.get(null) instanceof android.database.sqlite.SQLiteOpenHelper) ((android.database.sqlite.SQLiteOpenHelper) single.get(null)).close();
            single.set(null, null);
        }
        java.lang.reflect.Field stores = com.evvevex.a.list.PreferenceStore.class.getDeclaredField("instances");
        stores.setAccessible(true);
        ((java.util.Map<?, ?>) stores.get(null)).clear();
        // A reply the previous test left in flight must not reach this test's screens.
        try { com.evvevex.a.callback.NetRequestManager.getQueue().cancelAll(r -> true); } catch (RuntimeException none) { }
        app.onCreate();
        // ButterKnife's click debounce is static and re-enabled by a post; a test starts with it on.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // Validator's tap throttle keeps the last tap's time in a static: a test's first tap is no quick second tap after the previous test's.
        java.lang.reflect.Field lastTap = com.evvevex.a.list.Validator.class.getDeclaredField("lastCallTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, Long.MIN_VALUE / 2);
        // CloudPathConfig keeps the first test's storage folders in statics; each test has its own.
        for (String name : new String[]{"rootDir", "headDir", "downloadDir"}) {
            java.lang.reflect.Field dir = com.evvevex.enterprise.data.CloudPathConfig.class.getDeclaredField(name);
            dir.setAccessible(true);
            dir.set(null, null);
        }
    }

    /** Runs the main looper, as the app's Volley replies arrive there, until the condition holds. */
    protected static void idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Advances the main looper's clock, firing the app's delayed posts. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Logs in through the app's LoginManager (password login to the box) and waits for success. */
    protected void login(String user, String password) throws Exception {
        final int[] result = {Integer.MIN_VALUE};
        com.evvevex.enterprise.data.LoginManager.getInstance().loginWithAccount(this, user, com.evvevex.enterprise.util.StringCodec.encode(password), ENTERPRISE,
                new com.evvevex.enterprise.data.LoginManager.LoginCallback() {
                    @Override public void onSuccess() { result[0] = 0; }
                    @Override public void onFailure(int reason) { result[0] = reason; }
                });
        idleUntil(() -> result[0] != Integer.MIN_VALUE, 20000);
        if (result[0] != 0) throw new AssertionError("login of " + user + " failed: " + result[0]);
    }

    /** The system starts the TransferService the app asked for at login (TransferManager.init), so downloads and uploads run. */
    protected void runTransferService() {
        Intent s;
        org.robolectric.android.controller.ServiceController<TransferService> service = null;
        while ((s = shadowOf(app).getNextStartedService()) != null)
            if (s.getComponent().getClassName().equals(TransferService.class.getName()))
                (service == null ? service = Robolectric.buildService(TransferService.class, s).create() : service).withIntent(s).startCommand(0, 1);
    }

    /** The controller of the screen started last, by followNextActivity or a subclass's own start. */
    protected ActivityController<? extends Activity> lastController;

    /** Waits for the next activity the app starts and starts it, as the system would. */
    protected Activity followNextActivity(long timeoutMs) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMs);
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        lastController = Robolectric.buildActivity(cls, next[0]).setup();
        return lastController.get();
    }
}
