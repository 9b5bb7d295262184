package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.module.mgrPlatform.impl.*;
import com.evvevex.enterprise.module.setting.impl.AccountModifyPwdActivity;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.StringCodec;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's management platform against the stand-in box. */
public class MgrPlatformTest extends BoxTestBase {

    private void admin() throws Exception { login("admin", "admin123"); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /** A tap, after the looper has run as it does between two taps (ButterKnife's debounce). */
    private static void click(Activity a, int id) { click(a.findViewById(id)); }

    private static void click(Dialog d, int id) { click(d.findViewById(id)); }

    private static void click(android.view.View v) { shadowOf(android.os.Looper.getMainLooper()).idle(); v.performClick(); }

    private static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    private static <T extends Activity> T open(Class<T> c) { return open(c, new Intent()); }

    private static void waitToast(Activity a, String s) throws Exception {
        idleUntil(() -> s.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    /** Opens the screen the activity started for a result, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void back(Activity from, Activity done) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Answers the image picker the screen opened with one picked PNG. */
    private void pick(Activity a, String name) throws Exception {
        File f = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse(f.getAbsolutePath())));
    }

    /** GET on the box with the account's token; the HTTP status. */
    private static int boxGet(String callAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AccountManager.getInstance().getAccount().getCloudTerminalURL() + "/" + callAndQuery
                + "&access_token=" + AccountManager.getInstance().getAccount().getToken()).openConnection();
        try { return c.getResponseCode() == 200 && c.getInputStream().read() >= 0 ? 200 : c.getResponseCode(); } finally { c.disconnect(); }
    }

    /** A login as the login screen makes it; the result (0 = success). */
    private int tryLogin(String user, String pwd, String enterprise) throws Exception {
        int[] r = {Integer.MIN_VALUE};
        LoginManager.getInstance().loginWithAccount(this, user, StringCodec.encode(pwd), enterprise, new LoginManager.LoginCallback() {
            @Override public void onSuccess() { r[0] = 0; }
            @Override public void onFailure(int reason) { r[0] = reason; }
        });
        idleUntil(() -> r[0] != Integer.MIN_VALUE, 20000);
        return r[0];
    }

    private AdminActivity adminScreen() throws Exception {
        AdminActivity a = open(AdminActivity.class);
        idleUntil(() -> text(a, R.id.ed_account).equals("admin"), 10000);
        return a;
    }

    private static int rows(ListView l) {
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static int groupIndex(ExpandableListAdapter ad, String name) {
        for (int i = 0; i < ad.getGroupCount(); i++) if (name.equals(((AccountGroupBean) ad.getGroup(i)).getName())) return i;
        return -1;
    }

    @Test
    public void adminProfileShowsAccountAndSpace() throws Exception {
        admin();
        AccountManager.getInstance().getAccount().setRouterTotalSpace("2048");
        AdminActivity a = adminScreen();
        assertEquals(app.getString(R.string.default_group), text(a, R.id.ed_department));
        assertEquals("admin@example.com", text(a, R.id.ed_email));
        assertEquals(com.evvevex.a.list.FileSizeFormatter.format(2048L), text(a, R.id.ed_total_space));
    }

    /** Leaving the admin profile before it has loaded: its late reply must not crash the app. */
    @Test
    public void adminProfileLeftBeforeItLoads() throws Exception {
        admin();
        Robolectric.buildActivity(AdminActivity.class).create().destroy();
        adminScreen();
    }

    @Test
    public void adminChangesAvatar() throws Exception {
        admin();
        AdminActivity a = adminScreen();
        click(a, R.id.rl_head);
        pick(a, "head.png");
        idleUntil(() -> boxGet("getStaffPortrait?portrait=head.png") == 200, 10000);
        assertEquals("head.png", AccountManager.getInstance().getAccount().getFigure().getPic());
    }

    @Test
    public void adminEditsNameDepartmentAndPosition() throws Exception {
        admin();
        AdminActivity a = adminScreen();
        click(a, R.id.edit);
        EditAdminActivity e = next(a, EditAdminActivity.class);
        type(e, R.id.ed_name, "Boss");
        type(e, R.id.ed_job, "Director");
        click(e, R.id.ed_department);
        SelectDepartmentActivity sd = next(e, SelectDepartmentActivity.class);
        ListView dl = (ListView) sd.findViewById(R.id.list_view);
        idleUntil(() -> rows(dl) > 0, 10000);
        dl.performItemClick(dl.getChildAt(1), 1, 1);
        back(e, sd);
        click(e, R.id.confirm);
        idleUntil(e::isFinishing, 10000);
        back(a, e);
        idleUntil(() -> text(a, R.id.ed_name).equals("Boss"), 10000);
        assertEquals("Director", text(a, R.id.ed_job));
        assertEquals("Sales", text(a, R.id.ed_department));
    }

    @Test
    public void adminChangesEmailByCode() throws Exception {
        admin();
        ModifyPhoneOrEmailActivity m = open(ModifyPhoneOrEmailActivity.class, new Intent()
                .putExtra("OLD_PHONE_OR_EMAIL", "admin@example.com").putExtra("VERIFY_TYPE", 2).putExtra("SETTING_TYPE", 100));
        click(m, R.id.send);
        idleUntil(() -> box.state().lastVerifyCode() != null, 10000);
        type(m, R.id.ed_code, box.state().lastVerifyCode());
        click(m, R.id.confirm);
        waitToast(m, m.getString(R.string.verify_success));
        String old = box.state().lastVerifyCode();
        type(m, R.id.ed_phone, "boss@example.com");
        click(m, R.id.send);
        idleUntil(() -> !old.equals(box.state().lastVerifyCode()), 10000);
        idleFor(100);
        type(m, R.id.ed_code, box.state().lastVerifyCode());
        click(m, R.id.confirm);
        idleUntil(m::isFinishing, 10000);
        assertEquals("boss@example.com", shadowOf(m).getResultIntent().getStringExtra("NEW_PHONE_OR_EMAIL"));
        assertEquals("boss@example.com", text(adminScreen(), R.id.ed_email));
    }

    /** A wrong code for the admin's current email gets the app's invalid-code message. */
    @Test
    public void adminEmailChangeRefusesWrongCode() throws Exception {
        admin();
        ModifyPhoneOrEmailActivity m = open(ModifyPhoneOrEmailActivity.class, new Intent()
                .putExtra("OLD_PHONE_OR_EMAIL", "admin@example.com").putExtra("VERIFY_TYPE", 2).putExtra("SETTING_TYPE", 100));
        click(m, R.id.send);
        idleUntil(() -> box.state().lastVerifyCode() != null, 10000);
        type(m, R.id.ed_code, "1000000"); // the box sends six digits
        click(m, R.id.confirm);
        waitToast(m, m.getString(R.string.panbox_verify_email_verifycode_invalid));
    }

    @Test
    public void staffListedByDepartment() throws Exception {
        admin();
        AccountMgrActivity m = open(AccountMgrActivity.class);
        ExpandableListView lv = (ExpandableListView) m.findViewById(R.id.listview);
        idleUntil(() -> lv.getExpandableListAdapter() != null && groupIndex(lv.getExpandableListAdapter(), "Sales") >= 0, 10000);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        int sales = groupIndex(ad, "Sales");
        assertEquals(2, ad.getChildrenCount(sales));
        assertEquals(1, ad.getChildrenCount(groupIndex(ad, "Default")));
    }

    @Test
    public void departmentAddedRenamedAndRemoved() throws Exception {
        admin();
        AccountMgrActivity m = open(AccountMgrActivity.class);
        ExpandableListView lv = (ExpandableListView) m.findViewById(R.id.listview);
        idleUntil(() -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 2, 10000);
        click(m, R.id.rl_add_group);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText("Dev");
        click(d, R.id.btn_confirm);
        idleUntil(() -> groupIndex(lv.getExpandableListAdapter(), "Dev") >= 0, 10000);
        // the default group (id 1) offers no edit dialog; another group does
        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse(longPressGroup(lv, groupIndex(lv.getExpandableListAdapter(), "Default")));
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertTrue(longPressGroup(lv, groupIndex(lv.getExpandableListAdapter(), "Dev")));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rename));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText("Research");
        click(d, R.id.btn_confirm);
        idleUntil(() -> groupIndex(lv.getExpandableListAdapter(), "Research") >= 0, 10000);
        assertTrue(longPressGroup(lv, groupIndex(lv.getExpandableListAdapter(), "Research")));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.remove));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> groupIndex(lv.getExpandableListAdapter(), "Research") < 0, 10000);
    }

    private static boolean longPressGroup(ExpandableListView lv, int group) {
        int pos = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        android.view.View row = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        return lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, 0);
    }

    @Test
    public void staffSearchedByKeyword() throws Exception {
        admin();
        SearchAccountActivity s = open(SearchAccountActivity.class);
        EditText e = (EditText) s.findViewById(R.id.edit_search);
        e.setText("bo");
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView l = (ListView) s.findViewById(R.id.listview);
        idleUntil(() -> rows(l) == 1, 10000);
        l.performItemClick(l.getChildAt(l.getHeaderViewsCount()), l.getHeaderViewsCount(), 0);
        assertEquals(box.state().staffId("bob"), shadowOf(s).getNextStartedActivity().getIntExtra("accountId", -1));
    }

    @Test
    public void memberShownWithFolderRights() throws Exception {
        admin();
        AccountInfoActivity i = open(AccountInfoActivity.class, new Intent().putExtra("accountId", box.state().staffId("alice")));
        idleUntil(() -> text(i, R.id.ed_account).equals("alice"), 10000);
        assertEquals("Sales", text(i, R.id.ed_department));
        assertEquals(app.getString(AccountMgrApi.getAuthLabelRes("w")), text(i, R.id.business_auth));
        assertEquals("Sales", text(i, R.id.owner_department_folder_name));
        assertEquals(app.getString(AccountMgrApi.getAuthLabelRes("w")), text(i, R.id.owner_department_auth));
    }

    /** Fills the add form of AddOrEditAccountActivity, department Sales. */
    private AddOrEditAccountActivity addForm(String username) throws Exception {
        AccountMgrActivity m = open(AccountMgrActivity.class);
        click(m, R.id.rl_add_account);
        AddOrEditAccountActivity add = next(m, AddOrEditAccountActivity.class);
        type(add, R.id.ed_account, username);
        type(add, R.id.ed_name, "Carol");
        type(add, R.id.ed_job, "Engineer");
        click(add, R.id.layout_department);
        SelectDepartmentActivity sd = next(add, SelectDepartmentActivity.class);
        ListView dl = (ListView) sd.findViewById(R.id.list_view);
        idleUntil(() -> rows(dl) > 0, 10000);
        dl.performItemClick(dl.getChildAt(1), 1, 1);
        back(add, sd);
        return add;
    }

    @Test
    public void memberAddedLogsInWithDefaultPassword() throws Exception {
        admin();
        AddOrEditAccountActivity add = addForm("carol");
        click(add, R.id.confirm);
        idleUntil(add::isFinishing, 10000);
        assertEquals(add.getString(R.string.create_account_success), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, tryLogin("carol", "123456", ENTERPRISE));
    }

    @Test
    public void memberEdited() throws Exception {
        admin();
        int alice = box.state().staffId("alice");
        AccountInfoActivity i = open(AccountInfoActivity.class, new Intent().putExtra("accountId", alice));
        idleUntil(() -> text(i, R.id.ed_account).equals("alice"), 10000);
        click(i, R.id.confirm);
        AddOrEditAccountActivity e = next(i, AddOrEditAccountActivity.class);
        idleFor(500);
        type(e, R.id.ed_name, "Alice");
        type(e, R.id.ed_job, "Seller");
        click(e, R.id.confirm);
        waitToast(e, e.getString(R.string.edit_account_success));
        AccountInfoActivity again = open(AccountInfoActivity.class, new Intent().putExtra("accountId", alice));
        idleUntil(() -> text(again, R.id.ed_name).equals("Alice"), 10000);
    }

    @Test
    public void memberPasswordReset() throws Exception {
        admin();
        AccountInfoActivity i = open(AccountInfoActivity.class, new Intent().putExtra("accountId", box.state().staffId("alice")));
        idleUntil(() -> text(i, R.id.ed_account).equals("alice"), 10000);
        click(i, R.id.rl_reset_pwd);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast(i, i.getString(R.string.reset_pwd_success));
        assertEquals(0, tryLogin("alice", "123456", ENTERPRISE));
    }

    @Test
    public void memberRemoved() throws Exception {
        admin();
        AccountInfoActivity i = open(AccountInfoActivity.class, new Intent().putExtra("accountId", box.state().staffId("bob")));
        idleUntil(() -> text(i, R.id.ed_account).equals("bob"), 10000);
        click(i, R.id.rl_remove_staff);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(i::isFinishing, 10000);
        assertEquals(-1, box.state().staffId("bob"));
    }

    /** The member form's checks (first failure shown) and the box's taken username (2111). */
    @Test
    public void memberFormChecks() throws Exception {
        admin();
        AddOrEditAccountActivity add = addForm("");
        click(add, R.id.confirm);
        assertEquals(add.getString(R.string.input_account), text(add, R.id.error_msg));
        type(add, R.id.ed_account, "ca rol!");
        click(add, R.id.confirm);
        assertEquals(add.getString(R.string.account_contain_illegal_char), text(add, R.id.error_msg));
        type(add, R.id.ed_account, "carol");
        type(add, R.id.ed_name, " ");
        click(add, R.id.confirm);
        assertEquals(add.getString(R.string.input_name), text(add, R.id.error_msg));
        type(add, R.id.ed_name, "Carol");
        type(add, R.id.ed_account, "alice");
        click(add, R.id.confirm);
        waitToast(add, ErrorMessages.getErrorMessage(add, 2111));
        assertFalse(add.isFinishing());
    }

    @Test
    public void enterpriseRenamed() throws Exception {
        admin();
        EnterpriseSettingActivity s = open(EnterpriseSettingActivity.class);
        click(s, R.id.rl_name);
        ModifyEnterpriseNameActivity n = next(s, ModifyEnterpriseNameActivity.class);
        type(n, R.id.ed_enterprise_name, "AcmeLtd");
        click(n, R.id.confirm);
        idleUntil(n::isFinishing, 10000);
        back(s, n);
        assertEquals("AcmeLtd", text(s, R.id.name));
        assertEquals("AcmeLtd", new org.json.JSONObject(getText("getStorageCenterName?x=")).getString("name"));
    }

    private static String getText(String callAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AccountManager.getInstance().getAccount().getCloudTerminalURL() + "/" + callAndQuery
                + "&access_token=" + AccountManager.getInstance().getAccount().getToken()).openConnection();
        try (java.util.Scanner sc = new java.util.Scanner(c.getInputStream(), "UTF-8")) { return sc.useDelimiter("\\A").next(); }
    }

    @Test
    public void enterpriseIdChangedByCode() throws Exception {
        admin();
        EnterpriseSettingActivity s = open(EnterpriseSettingActivity.class);
        click(s, R.id.rl_enterprise_id);
        ModifyDeviceIdActivity md = next(s, ModifyDeviceIdActivity.class);
        idleUntil(() -> !text(md, R.id.ed_phone).isEmpty(), 10000);
        click(md, R.id.send);
        idleUntil(() -> box.state().lastVerifyCode() != null, 10000);
        type(md, R.id.ed_code, box.state().lastVerifyCode());
        type(md, R.id.ed_dev_id, "20002");
        click(md, R.id.confirm);
        idleUntil(md::isFinishing, 10000);
        back(s, md);
        assertEquals("20002", text(s, R.id.enterprise_id));
        assertTrue(tryLogin("alice", "alice123", ENTERPRISE) != 0);
        assertEquals(0, tryLogin("alice", "alice123", "20002"));
    }

    @Test
    public void enterpriseLogoChanged() throws Exception {
        admin();
        assertTrue(boxGet("getCompanyLogoForClient?name=1") != 200);
        EnterpriseSettingActivity s = open(EnterpriseSettingActivity.class);
        click(s, R.id.rl_logo);
        pick(s, "logo.png");
        idleUntil(() -> boxGet("getCompanyLogoForClient?name=2") == 200, 10000);
    }

    @Test
    public void ownPasswordChanged() throws Exception {
        admin();
        AdminActivity a = adminScreen();
        click(a, R.id.rl_modify_pwd);
        AccountModifyPwdActivity p = next(a, AccountModifyPwdActivity.class);
        type(p, R.id.et_old_pwd, "admin123");
        type(p, R.id.et_new_pwd_1, "newpass1");
        type(p, R.id.et_new_pwd_2, "newpass1");
        click(p, R.id.btn_ok);
        idleUntil(p::isFinishing, 10000);
        assertEquals(p.getString(R.string.modify_pwd_success), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, tryLogin("admin", "newpass1", ENTERPRISE));
    }

    /** The password form: length 6–16, and the box's wrong old password (2205). */
    @Test
    public void ownPasswordChecks() throws Exception {
        admin();
        AccountModifyPwdActivity p = open(AccountModifyPwdActivity.class);
        type(p, R.id.et_old_pwd, "admin123");
        type(p, R.id.et_new_pwd_1, "short");
        type(p, R.id.et_new_pwd_2, "short");
        click(p, R.id.btn_ok);
        assertEquals(p.getString(R.string.pwd_error), String.valueOf(ShadowToast.getTextOfLatestToast()));
        type(p, R.id.et_old_pwd, "wrongold");
        type(p, R.id.et_new_pwd_1, "newpass1");
        type(p, R.id.et_new_pwd_2, "newpass1");
        click(p, R.id.btn_ok);
        waitToast(p, p.getString(R.string.old_pwd_error));
        assertFalse(p.isFinishing());
    }
}
