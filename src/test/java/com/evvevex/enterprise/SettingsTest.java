package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.data.WifiUploadSettings;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferService;
import com.evvevex.enterprise.module.externalDevices.ExternalDevicesActivity;
import com.evvevex.enterprise.module.hdmiController.TelecontrollerActivity;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.login.impl.LoginActivity;
import com.evvevex.enterprise.module.login.impl.LogoViewActivity;
import com.evvevex.enterprise.module.login.impl.SplashActivity;
import com.evvevex.enterprise.module.server.KillSelfAppService;
import com.evvevex.enterprise.module.setting.impl.AboutUsActivity;
import com.evvevex.enterprise.module.setting.impl.AccountActivity;
import com.evvevex.enterprise.module.setting.impl.CheckAppUpdateActivity;
import com.evvevex.enterprise.module.setting.impl.ServerAgreementActivity;
import com.evvevex.enterprise.module.setting.impl.SettingActivity;
import com.evvevex.enterprise.module.upgrade.DialogUpdate;
import com.evvevex.enterprise.module.upgrade.InstallSelfService;
import com.evvevex.enterprise.module.upgrade.UpgradeChecker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Settings, account, about, app update, logout; system parts; external devices and the TV remote. */
public class SettingsTest extends BoxTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(10);
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    private Activity loggedInScreen(Class<? extends Activity> screen) throws Exception {
        login("alice", "alice123");
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(screen).setup().get();
    }

    private String nextScreen() throws Exception {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private File apk(int size) throws Exception {
        File f = File.createTempFile("release", ".apk");
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[size]); }
        return f;
    }

    @Test
    public void settingsShowsStateTogglesWifiOnlyAndClearsCache() throws Exception {
        File junk = new File(app.getCacheDir(), "thumbs/a1.jpg"), pdf = new File(app.getExternalCacheDir(), "preview/b2.pdf");
        for (File f : new File[]{junk, pdf}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[25 * 1024]); }
        }
        Activity a = loggedInScreen(SettingActivity.class);
        idleUntil(() -> text(a, R.id.cache_size).equals("50.00KB"), 5000);
        assertEquals(CloudPathConfig.getDownloadDir(), text(a, R.id.download_path));
        assertEquals("1.0", text(a, R.id.app_version));
        CheckBox wifiOnly = a.findViewById(R.id.checkBox_net);
        assertEquals(WifiUploadSettings.isUploadWithWifi(), wifiOnly.isChecked());

        boolean was = wifiOnly.isChecked();
        click(a, R.id.checkBox_net);
        assertEquals(!was, WifiUploadSettings.isUploadWithWifi());

        click(a, R.id.rl_clean);
        confirmDialog();
        idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(app.getString(R.string.clean_cache_over), ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists() || pdf.exists());
        idleUntil(() -> text(a, R.id.cache_size).equals("0Byte"), 5000);
    }

    @Test
    public void passwordChangeThenNextStartLogsInFast() throws Exception {
        Activity account = loggedInScreen(AccountActivity.class);
        click(account, R.id.rl_modify_pwd);
        Activity p = followNextActivity(2000);
        ((EditText) p.findViewById(R.id.et_old_pwd)).setText("alice123");
        ((EditText) p.findViewById(R.id.et_new_pwd_1)).setText("newpass1");
        ((EditText) p.findViewById(R.id.et_new_pwd_2)).setText("newpass1");
        click(p, R.id.btn_ok);
        idleUntil(p::isFinishing, 10000);

        AccountManager.getInstance().resetAccount(); // a new start, with a fresh connector
        LoginManager.getInstance().init();
        LoginManager.getInstance().reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LogoViewActivity.class, followNextActivity(5000).getClass());
        idleUntil(() -> { idleFor(100); return shadowOf(app).peekNextStartedActivity() != null; }, 10000);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountScreenChangesAvatarOnTheBox() throws Exception {
        Activity a = loggedInScreen(AccountActivity.class);
        click(a, R.id.rl_head);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File img = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream o = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(img.getPath())));
        idleUntil(() -> "me.png".equals(PreferenceStore.getInstance().getValue("login.account_head")), 10000);
        assertEquals("me.png", box.state().portrait("alice"));
    }

    @Test
    public void switchAccountOpensLoginWithoutCookieLogin() throws Exception {
        Activity a = loggedInScreen(SettingActivity.class);
        click(a, R.id.rl_change);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutForgetsCookieClosesScreensAndNextStartShowsLogin() throws Exception {
        Activity account = loggedInScreen(AccountActivity.class);
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a, R.id.rl_exit);
        confirmDialog();
        assertNull(PreferenceStore.getInstance().getValue("pwdcookie"));
        assertTrue(a.isFinishing());
        assertTrue(account.isFinishing());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(TransferService.class.getName(), stopped.getComponent().getClassName());

        shadowOf(app).clearNextStartedActivities();
        LoginManager.getInstance().init();
        Robolectric.buildActivity(LogoViewActivity.class).setup();
        idleUntil(() -> { idleFor(100); return shadowOf(app).peekNextStartedActivity() != null; }, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOpensTheAgreement() throws Exception {
        Activity a = loggedInScreen(SettingActivity.class);
        click(a, R.id.rl_about);
        Activity about = followNextActivity(2000);
        assertEquals(AboutUsActivity.class, about.getClass());
        click(about, R.id.agreement);
        Activity agreement = followNextActivity(2000);
        assertEquals(ServerAgreementActivity.class, agreement.getClass());
        assertTrue(agreement.findViewById(R.id.title).isShown());
    }

    @Test
    public void updateDownloadsCheckedApkAndHandsItToTheInstaller() throws Exception {
        login("alice", "alice123");
        while (shadowOf(app).getNextStartedService() != null) ; // TransferService, started at login
        box.state().release(apk(300 * 1024), 99, "9.9");
        Activity a = Robolectric.buildActivity(CheckAppUpdateActivity.class).setup().get();
        idleUntil(() -> text(a, R.id.textView).equals(app.getString(R.string.dialog_update_msg) + "9.9"), 10000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.update_app).getVisibility());

        click(a, R.id.update_app);
        idleUntil(() -> text(a, R.id.textView).equals(app.getString(R.string.dialog_down_success_msg)), 20000);
        assertEquals(100, ((android.widget.ProgressBar) a.findViewById(R.id.progress)).getProgress());
        Intent install = shadowOf(app).getNextStartedService();
        assertEquals(InstallSelfService.class.getName(), install.getComponent().getClassName());
        Robolectric.buildService(InstallSelfService.class, install).create().startCommand(0, 1);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.evvevex.enterprise.fileProvider", installer.getData().getAuthority());
        assertEquals(300 * 1024, new File(CloudPathConfig.getRootDir(), "WenJianGuanLiJi.apk").length());

        box.state().release(apk(1000), 1, "1.0");
        Activity same = Robolectric.buildActivity(CheckAppUpdateActivity.class).setup().get();
        idleUntil(() -> text(same, R.id.textView).equals(app.getString(R.string.latest_version)), 10000);
    }

    @Test
    public void updateKeepsAnAlreadyDownloadedApkThatMatches() throws Exception {
        login("alice", "alice123");
        box.state().release(apk(1000), 99, "9.9");
        for (int run = 0; run < 2; run++) {
            Activity a = Robolectric.buildActivity(CheckAppUpdateActivity.class).setup().get();
            idleUntil(() -> text(a, R.id.textView).equals(app.getString(R.string.dialog_update_msg) + "9.9"), 10000);
            click(a, R.id.update_app);
            idleUntil(() -> text(a, R.id.textView).equals(app.getString(R.string.dialog_down_success_msg)), 10000);
        }
        assertEquals(1000, new File(CloudPathConfig.getRootDir(), "WenJianGuanLiJi.apk").length());
    }

    /** The automatic check of TransferService: a newer version prompts, "ignore" silences that version only. */
    @Test
    public void updatePromptComparesVersionsAndIgnoresTheIgnoredOne() throws Exception {
        login("alice", "alice123");
        box.state().release(apk(1000), 7, "7.0");
        ServiceController<TransferService> service = Robolectric.buildService(TransferService.class).create().startCommand(0, 1);
        try {
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
            Intent prompt = shadowOf(app).getNextStartedActivity();
            assertEquals(DialogUpdate.class.getName(), prompt.getComponent().getClassName());
            click(Robolectric.buildActivity(DialogUpdate.class, prompt).setup().get(), R.id.cancel);
            assertNull(promptAfterCheck());

            box.state().release(apk(1000), 8, "8.0");
            assertEquals(DialogUpdate.class.getName(), promptAfterCheck().getComponent().getClassName());
            box.state().release(apk(1000), 1, "1.0"); // the app's own version
            assertNull(promptAfterCheck());
        } finally {
            service.destroy();
        }
    }

    /** Runs the upgrade check again and gives its answer time to arrive; the prompt it opened, if any. */
    private Intent promptAfterCheck() throws Exception {
        UpgradeChecker.getInstance(app).checkVersion();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end && shadowOf(app).peekNextStartedActivity() == null) {
            idleFor(10);
            Thread.sleep(20);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void networkDropMarksOfflineAndChangeReLogsInByCookie() throws Exception {
        login("alice", "alice123");
        String token = AccountManager.getInstance().getAccount().getToken();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiDown = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobileDown = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        NetworkInfo wifiUp = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileDown);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiDown);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);
        assertEquals(3, LoginManager.getInstance().loginState);

        LoginManager.getInstance().init(); // the connector of a new network, holding no password
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiUp);
        shadowOf(cm).setActiveNetworkInfo(wifiUp);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> LoginManager.getInstance().loginState == 0, 20000);
        assertFalse(token.equals(AccountManager.getInstance().getAccount().getToken()));
    }

    @Test
    public void killSelfAppServiceRelaunchesThePackage() throws Exception {
        ComponentName splash = new ComponentName(app, SplashActivity.class);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(splash, launcher);
        Intent start = new Intent(app, KillSelfAppService.class).putExtra("PackageName", app.getPackageName());
        Robolectric.buildService(KillSelfAppService.class, start).create().startCommand(0, 1);
        idleFor(200);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void externalDevicesOpensFromTheDrawer() throws Exception {
        Activity home = loggedInScreen(HomeActivity.class);
        View usb = home.findViewById(R.id.usb_devices);
        assertEquals(View.VISIBLE, usb.getVisibility());
        usb.performClick();
        Activity devices = followNextActivity(2000);
        assertEquals(ExternalDevicesActivity.class, devices.getClass());
        assertTrue(devices.findViewById(R.id.list_view).isShown());
    }

    @Test
    public void tvRemoteSendsPlayPauseVolumeSeekAndStop() throws Exception {
        login("alice", "alice123");
        File media = box.state().ownFile("alice", "/movie.mp4");
        media.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(media)) { o.write(new byte[100]); }
        Intent i = new Intent(app, TelecontrollerActivity.class)
                .putExtra(TelecontrollerActivity.PLAY_EXTRA_URL, "/movie.mp4").putExtra(TelecontrollerActivity.NAME, "movie.mp4");
        Activity a = Robolectric.buildActivity(TelecontrollerActivity.class, i).setup().get();
        idleUntil(() -> "playing".equals(box.state().tv().get("status")), 10000);
        assertEquals("/movie.mp4", box.state().tv().get("path"));
        click(a, R.id.ic_play);
        idleUntil(() -> "paused".equals(box.state().tv().get("status")), 10000);
        click(a, R.id.ic_add);
        idleUntil(() -> ((Number) box.state().tv().get("volume")).intValue() == 55, 10000);
        click(a, R.id.ic_ff);
        idleUntil(() -> ((Number) box.state().tv().get("position")).intValue() == 10, 10000);
        click(a, R.id.btn_back);
        idleUntil(() -> "stopped".equals(box.state().tv().get("status")), 10000);
    }
}
