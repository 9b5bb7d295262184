package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.login.impl.LoginActivity;
import com.evvevex.enterprise.module.login.impl.LogoViewActivity;
import com.evvevex.enterprise.module.login.impl.QuestionActivity;
import com.evvevex.enterprise.module.login.impl.ResetAminPwdActivity;
import com.evvevex.enterprise.module.settingGuide.impl.CheckDevInfoActivity;
import com.evvevex.enterprise.module.settingGuide.impl.VerifyAdminInfoActivity;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.widget.CustomEditText.WithClearableAndHistoryEditText;

import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Connecting and logging in to the box, from the app's start and the login screen. */
public class LoginTest extends BoxTestBase {

    private LoginActivity loginScreen() {
        Intent i = new Intent(app, LoginActivity.class).putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    private static EditText field(Activity a, int id) {
        return ((WithClearableAndHistoryEditText) a.findViewById(id)).getEditText();
    }

    private static void fill(Activity a, String deviceId, String account, String password) {
        field(a, R.id.deviceId).setText(deviceId);
        field(a, R.id.account).setText(account);
        field(a, R.id.password).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    /** The next screen the app starts, waited for. */
    private String nextScreen() throws Exception {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fastLoginWithSavedCookieOpensHome() throws Exception {
        login("alice", "alice123");
        // A new start: the account comes back from the saved prefs, with a fresh connector.
        AccountManager.getInstance().resetAccount();
        LoginManager.getInstance().init();
        LoginManager.getInstance().reset();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(LogoViewActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextScreen());
        assertEquals("alice", AccountManager.getInstance().getAccount().getUserName());
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        fill(loginScreen(), ENTERPRISE, "alice", "alice123");
        assertEquals(HomeActivity.class.getName(), nextScreen());
        assertEquals("alice", AccountManager.getInstance().getAccount().getUserName());
        assertFalse(AccountManager.getInstance().getAccount().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() throws Exception {
        LoginActivity a = loginScreen();
        fill(a, ENTERPRISE, "alice", "wrong-pw");
        idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(ErrorMessages.getErrorMessage(app, 6, false), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leavingTheLoginScreenAfterAFailedLoginIsNoLogin() throws Exception {
        Intent i = new Intent(app, LoginActivity.class).putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, i).setup();
        fill(c.get(), ENTERPRISE, "alice", "wrong-pw");
        idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        c.pause().stop().destroy();
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void emptyAccountShowsPrompt() throws Exception {
        LoginActivity a = loginScreen();
        fill(a, ENTERPRISE, "", "alice123");
        assertEquals(app.getString(R.string.account_cant_empty), ShadowToast.getTextOfLatestToast());
        idleFor(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rememberedAccountsFillAndForget() throws Exception {
        login("alice", "alice123");
        login("bob", "bob12345");
        LoginActivity a = loginScreen();
        WithClearableAndHistoryEditText account = a.findViewById(R.id.account);
        account.findViewById(R.id.ic_arrow).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listview);
        int alice = -1, bob = -1;
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            String name = ((CloudAccountBean) list.getAdapter().getItem(k)).getAccount();
            if (name.equals("alice")) alice = k;
            if (name.equals("bob")) bob = k;
        }
        assertTrue(alice >= 0 && bob >= 0);

        list.performItemClick(list.getAdapter().getView(alice, null, list), alice, alice);
        assertEquals("alice", account.getText());
        assertEquals(ENTERPRISE, field(a, R.id.deviceId).getText().toString());

        account.findViewById(R.id.ic_arrow).performClick();
        list.getAdapter().getView(bob, null, list).findViewById(R.id.ic_delete).performClick();
        HashSet<String> left = new HashSet<>();
        for (CloudAccountBean b : EcloudDbManager.getInstance().getAccounts()) left.add(b.getAccount());
        assertTrue(left.contains("alice"));
        assertFalse(left.contains("bob"));
    }

    @Test
    public void questionOpens() throws Exception {
        loginScreen().findViewById(R.id.question).performClick();
        assertEquals(QuestionActivity.class.getName(), nextScreen());
    }

    @Test
    public void resetAdminPasswordThenNewOneLogsIn() throws Exception {
        loginScreen().findViewById(R.id.forgot_admin_pwd).performClick();
        Activity a = followNextActivity(5000);
        assertEquals(ResetAminPwdActivity.class, a.getClass());
        ((RadioButton) a.findViewById(R.id.email)).setChecked(true);
        ((EditText) a.findViewById(R.id.ed_dev_id)).setText(ENTERPRISE);
        ((EditText) a.findViewById(R.id.ed_phone)).setText("admin@example.com");
        a.findViewById(R.id.send).performClick();
        idleUntil(() -> app.getString(R.string.send_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        ((EditText) a.findViewById(R.id.ed_code)).setText(box.state().lastVerifyCode());
        ((EditText) a.findViewById(R.id.ed_new_pwd)).setText("newpass1");
        a.findViewById(R.id.confirm).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals(app.getString(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
        login("admin", "newpass1");
        assertEquals(0, AccountManager.getInstance().getAccount().getRole());
    }

    @Test
    public void routeIsLanWhenItAnswersElseTheCloudLookupsAddress() throws Exception {
        login("alice", "alice123");
        assertEquals("http://127.0.0.1:8008", AccountManager.getInstance().getAccount().getCloudTerminalURL());

        // The gateway 127.0.0.2 has no box: only the cloud lookup (ip 127.0.0.1) leads to it.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0200007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        LoginManager.getInstance().init();
        login("bob", "bob12345");
        assertEquals("bob", AccountManager.getInstance().getAccount().getUserName());
        assertEquals("http://127.0.0.1:8008", AccountManager.getInstance().getAccount().getCloudTerminalURL());
    }

    @Test
    public void loginErrorCodesRouteToAdminVerificationOrGuide() throws Exception {
        box.reset(Files.createTempDirectory("box").toFile(), "--not-set-up");
        LoginActivity a = loginScreen();
        fill(a, ENTERPRISE, "alice", "alice123");
        assertEquals(CheckDevInfoActivity.class.getName(), nextScreen());
        for (int code : new int[]{2145, 2155, 2156}) {
            a.setLoginFail(code);
            assertEquals(CheckDevInfoActivity.class.getName(), nextScreen());
        }
        a.setLoginFail(2147);
        assertEquals(VerifyAdminInfoActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
