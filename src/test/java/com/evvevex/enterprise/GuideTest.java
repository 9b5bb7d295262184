package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.login.impl.LoginActivity;
import com.evvevex.enterprise.module.settingGuide.impl.CheckDevInfoActivity;
import com.evvevex.enterprise.module.settingGuide.impl.GuideSettingAdminAccountActivity;
import com.evvevex.enterprise.module.settingGuide.impl.GuideSettingEmailOrPhoneActivity;
import com.evvevex.enterprise.module.settingGuide.impl.GuideSettingIdNameActivity;
import com.evvevex.enterprise.module.settingGuide.impl.GuideSettingPwdActivity;
import com.evvevex.enterprise.module.settingGuide.impl.VerifyAdminInfoActivity;
import com.evvevex.enterprise.widget.CustomEditText.WithClearableAndHistoryEditText;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The first-time setup guide of a new box, from the login screen's guide button. */
public class GuideTest extends BoxTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(10);
    }

    @Test
    public void guideSetsUpTheBoxAndTheNewAdminLogsIn() throws Exception {
        box.reset(Files.createTempDirectory("box").toFile(), "--not-set-up");
        Intent i = new Intent(app, LoginActivity.class).putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
        click(Robolectric.buildActivity(LoginActivity.class, i).setup().get(), R.id.btn_guide);
        assertEquals(CheckDevInfoActivity.class, followNextActivity(5000).getClass());
        Activity a = followNextActivity(10000); // the box answers 2146: not set up
        assertEquals(GuideSettingIdNameActivity.class, a.getClass());

        type(a, R.id.enterprise_name, "Smith&Sons Ltd");
        type(a, R.id.enterprise_id, "bad!");
        click(a, R.id.next);
        assertEquals(app.getString(R.string.dev_id_contain_illegal_char), ShadowToast.getTextOfLatestToast());
        type(a, R.id.enterprise_id, "2002");
        click(a, R.id.next);
        a = followNextActivity(10000);
        assertEquals(GuideSettingAdminAccountActivity.class, a.getClass());

        type(a, R.id.account, "boss");
        type(a, R.id.name, "BigBoss");
        click(a, R.id.next);
        a = followNextActivity(2000);
        assertEquals(GuideSettingPwdActivity.class, a.getClass());

        type(a, R.id.pwd, "secret1");
        type(a, R.id.confirm_pwd, "secret2");
        click(a, R.id.next);
        assertEquals(app.getString(R.string.pwd_different), ShadowToast.getTextOfLatestToast());
        type(a, R.id.confirm_pwd, "secret1");
        click(a, R.id.next);
        a = followNextActivity(2000);
        assertEquals(GuideSettingEmailOrPhoneActivity.class, a.getClass());

        ((RadioButton) a.findViewById(R.id.email)).setChecked(true);
        type(a, R.id.ed_phone, "boss@example.com");
        click(a, R.id.send);
        idleUntil(() -> app.getString(R.string.send_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        click(a, R.id.submit);
        assertEquals(app.getString(R.string.input_verify_code), ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_code, box.state().lastVerifyCode());
        click(a, R.id.submit);
        a = followNextActivity(10000);
        assertEquals(LoginActivity.class, a.getClass());
        assertEquals("2002", ((WithClearableAndHistoryEditText) a.findViewById(R.id.deviceId)).getText());

        ((WithClearableAndHistoryEditText) a.findViewById(R.id.account)).getEditText().setText("boss");
        ((WithClearableAndHistoryEditText) a.findViewById(R.id.password)).getEditText().setText("secret1");
        click(a, R.id.btn_login);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("BigBoss", AccountManager.getInstance().getAccount().getUserName());
        assertEquals(0, AccountManager.getInstance().getAccount().getRole());
        assertEquals("Smith&Sons Ltd", AccountManager.getInstance().getAccount().getStorageName()); // as the box stored it
    }

    @Test
    public void diskThatNeedsFormatIsFormattedThenTheGuideGoesOn() throws Exception {
        box.reset(Files.createTempDirectory("box").toFile(), "--needs-format");
        Intent i = new Intent(app, LoginActivity.class).putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
        click(Robolectric.buildActivity(LoginActivity.class, i).setup().get(), R.id.btn_guide);
        Button format = followNextActivity(5000).findViewById(R.id.button); // the box answers 2155
        idleUntil(() -> app.getString(R.string.format).contentEquals(format.getText()), 10000);
        format.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the status is polled every 5 s: "still formatting" (2154), then done, then the re-check answers 2146
        idleUntil(() -> { idleFor(5000); return shadowOf(app).peekNextStartedActivity() != null; }, 20000);
        assertEquals(GuideSettingIdNameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheFormatKeepsTheFormatButton() throws Exception {
        box.reset(Files.createTempDirectory("box").toFile(), "--needs-format");
        Button format = Robolectric.buildActivity(CheckDevInfoActivity.class).setup().get().findViewById(R.id.button);
        idleUntil(() -> app.getString(R.string.format).contentEquals(format.getText()), 10000);
        format.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(format.isShown());
    }

    @Test
    public void verifyAdminByCodeRebindsStorage() throws Exception {
        Activity a = Robolectric.buildActivity(VerifyAdminInfoActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.email)).setChecked(true);
        type(a, R.id.ed_phone, "admin@example.com");
        click(a, R.id.send);
        idleUntil(() -> app.getString(R.string.send_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        type(a, R.id.ed_code, box.state().lastVerifyCode());
        click(a, R.id.confirm);
        idleUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
