package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.module.conference.ConferenceFileInfoActivity;
import com.evvevex.enterprise.module.conference.CreateConferenceRoomActivity;
import com.evvevex.enterprise.module.conference.ShortNumActivity;
import com.evvevex.enterprise.module.enterpriseSpace.impl.EnterpriseAuthListAdapter;
import com.evvevex.enterprise.module.enterpriseSpace.impl.EnterpriseSpaceActivity;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SelectShareMemberSortByGroupActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.ShareMemberAdapter;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectAllFilesActivity;
import com.evvevex.enterprise.widget.FileManagerView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The enterprise space, its department folders and rights, and conference rooms. */
public class EnterpriseSpaceTest extends BoxTestBase {
    private EnterpriseSpaceActivity sp;

    private static final String ROOMS = "Conference";

    /** A file on the box's disk: the enterprise folder's when dept is 0, else that department folder's. */
    private File boxFile(int dept, String path) throws Exception {
        File f = new File(box.state().enterpriseFile("/").getParentFile(), dept + path);
        f.getParentFile().mkdirs();
        if (path.contains(".")) Files.write(f.toPath(), "hello".getBytes());
        else f.mkdirs();
        return f;
    }

    private void space(String user, String pwd) throws Exception {
        login(user, pwd);
        sp = Robolectric.buildActivity(EnterpriseSpaceActivity.class).setup().get();
        waitFor("Acme");
    }

    private ListView list() {
        return (ListView) sp.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
    }

    private HomeFileListAdapter rows() { return (HomeFileListAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter(); }

    private int row(String name) {
        for (int i = 0; i < rows().getCount(); i++) if (rows().getFile(i).getFileName().equals(name)) return i;
        return -1;
    }

    private CloudFileBean file(String name) { return rows().getFile(row(name)); }

    private void waitFor(String name) throws Exception { idleUntil(() -> { idleFor(50); return row(name) >= 0; }, 10000); }

    private void waitGone(String name) throws Exception { idleUntil(() -> { idleFor(50); return row(name) < 0; }, 10000); }

    /** Taps a row, opening the folder; waits for a name it holds. */
    private void open(String folder, String holds) throws Exception {
        waitFor(folder);
        list().performItemClick(new View(sp), row(folder) + 1, 0);
        waitFor(holds);
    }

    private void select(String name) {
        rows().getView(row(name), null, list()).findViewById(R.id.checkBox).performClick();
    }

    private static void tap(View v) { shadowOf(Looper.getMainLooper()).idle(); v.performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    private void tap(int id) { tap(sp.findViewById(id)); }

    /** Taps an entry of the popup the last tap opened. */
    private void tapPopup(int id) { tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id)); }

    /** Answers the screen the space started for a result. */
    private void answer(Intent result) {
        shadowOf(sp).receiveResult(shadowOf(sp).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    /** A room made as CreateConferenceRoomActivity's mode 1 makes it; its number. */
    private String room(String name) throws Exception {
        String[] pwd = {null};
        JSONObject body = new JSONObject().put("path", "/Acme/" + ROOMS + "/" + name).put("type", "1");
        new CloudFileApi().createConferenceRoom(app, body, new ResponseDispatcher(new ResponseCallback() {
            public void onResult(int c, JSONObject j) { pwd[0] = j.optString("pwd"); }
            public void onError(int c) { pwd[0] = "error " + c; }
        }));
        idleUntil(() -> pwd[0] != null, 10000);
        return pwd[0];
    }

    /** Taps a group's "+" on a member screen and ticks Bob in the picker it opens. */
    private static void tickBob(Activity s, int buttonId) throws Exception {
        tap(s.findViewById(buttonId));
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        Activity p = Robolectric.buildActivity(SelectShareMemberSortByGroupActivity.class, pick.intent).setup().get();
        ExpandableListView lv = (ExpandableListView) p.findViewById(R.id.listview);
        ShareMemberAdapter a = (ShareMemberAdapter) lv.getExpandableListAdapter();
        idleUntil(() -> a.getGroupCount() > 0, 10000);
        for (int g = 0; g < a.getGroupCount(); g++) for (int c = 0; c < a.getChildrenCount(g); c++) {
            if (!a.getMemberAt(g, c).getAccount().equals("bob")) continue;
            lv.expandGroup(g);
            lv.performItemClick(new View(p), lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
        }
        tap(p.findViewById(R.id.btn_confirm));
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
    }

    @Test
    public void memberBrowsesEnterpriseAndDepartmentFolders() throws Exception {
        boxFile(0, "/Docs/plan.txt");
        boxFile(2, "/Leads/list.txt");
        space("alice", "alice123");
        assertEquals(2, rows().getCount());
        assertEquals(2, file("Sales").getShareType());
        open("Acme", "Docs");
        assertTrue(row(ROOMS) >= 0);
        open("Docs", "plan.txt");
        assertEquals("/Acme/Docs/plan.txt", file("plan.txt").getServerPath());
        sp.onBackPressed();
        waitFor(ROOMS);
        sp.onBackPressed();
        open("Sales", "Leads");
        open("Leads", "list.txt");
    }

    @Test
    public void memberCreatesFolderInDepartmentFolder() throws Exception {
        boxFile(2, "/Leads");
        space("alice", "alice123");
        open("Sales", "Leads");
        tap(R.id.menu);
        tapPopup(R.id.create);
        answer(new Intent().putExtra("name", "Plans"));
        waitFor("Plans");
        assertTrue(boxFile(2, "/Plans").isDirectory());
    }

    @Test
    public void memberUploadsIntoDepartmentFolder() throws Exception {
        boxFile(2, "/Leads");
        space("alice", "alice123");
        runTransferService();
        open("Sales", "Leads");
        tap(R.id.upload);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_all));
        Activity pick = Robolectric.buildActivity(SelectAllFilesActivity.class, shadowOf(sp).getNextStartedActivity()).setup().get();
        File local = new File(android.os.Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(local.toPath(), "from alice".getBytes());
        ItemFileBean item = new ItemFileBean();
        item.setFilePath(local.getPath());
        item.setFileName(local.getName());
        item.setFolder(false);
        item.setSelected(true);
        ((FileManagerView) pick.findViewById(R.id.fileMgrView)).setClickFile(item);
        tap(pick.findViewById(R.id.start_up));
        File up = new File(box.state().enterpriseFile("/").getParentFile(), "2/notes.txt");
        idleUntil(() -> { idleFor(50); return up.length() == 10; }, 20000);
    }

    @Test
    public void adminRenamesInEnterpriseFolder() throws Exception {
        boxFile(0, "/Docs/plan.txt");
        space("admin", "admin123");
        open("Acme", "Docs");
        open("Docs", "plan.txt");
        select("plan.txt");
        tap(R.id.fl_rename);
        answer(new Intent().putExtra("name", "plan2.txt"));
        waitFor("plan2.txt");
        assertTrue(box.state().enterpriseFile("/Docs/plan2.txt").isFile());
    }

    @Test
    public void adminDeletesInEnterpriseFolder() throws Exception {
        File f = boxFile(0, "/Docs/plan.txt");
        space("admin", "admin123");
        open("Acme", "Docs");
        open("Docs", "plan.txt");
        select("plan.txt");
        tap(R.id.fl_delete);
        confirmDialog();
        waitGone("plan.txt");
        assertFalse(f.exists());
    }

    /** Selects name, taps More, then move or copy, and picks the folder dest as the folder picker returns it. */
    private void moveOrCopy(String name, int action, CloudFileBean dest) throws Exception {
        select(name);
        tap(R.id.fl_more);
        tapPopup(action);
        answer(new Intent().putExtra("select_folder", dest));
    }

    @Test
    public void adminCopiesIntoDepartmentFolder() throws Exception {
        boxFile(0, "/Docs/plan.txt");
        boxFile(2, "/Leads");
        space("admin", "admin123");
        CloudFileBean sales = file("Sales");
        open("Acme", "Docs");
        open("Docs", "plan.txt");
        moveOrCopy("plan.txt", R.id.copy, sales);
        idleUntil(() -> new File(box.state().enterpriseFile("/").getParentFile(), "2/plan.txt").isFile(), 10000);
        assertTrue(box.state().enterpriseFile("/Docs/plan.txt").isFile());
    }

    @Test
    public void adminMovesWithinEnterpriseFolder() throws Exception {
        boxFile(0, "/Docs/plan.txt");
        boxFile(0, "/Old");
        space("admin", "admin123");
        open("Acme", "Docs");
        CloudFileBean old = file("Old");
        open("Docs", "plan.txt");
        moveOrCopy("plan.txt", R.id.move, old);
        waitGone("plan.txt");
        assertTrue(box.state().enterpriseFile("/Old/plan.txt").isFile());
    }

    /** Department roots refuse rename, delete, move and copy, and clearing their rights; the box refuses what a right doesn't allow (2219). */
    @Test
    public void departmentRootsAndRightsRefuse() throws Exception {
        boxFile(0, "/Docs/plan.txt");
        space("alice", "alice123");
        select("Sales");
        assertFalse(sp.isRenameClickable());
        assertFalse(sp.isDeleteClickable());
        tap(R.id.fl_more);
        assertFalse(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.move).isClickable());
        assertFalse(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.copy).isClickable());
        tap(R.id.fl_rename);
        assertNull(shadowOf(sp).getNextStartedActivity());
        tap(R.id.cloud_cancel);
        // alice may upload to the enterprise folder, not change what others put there
        open("Acme", "Docs");
        open("Docs", "plan.txt");
        select("plan.txt");
        tap(R.id.fl_rename);
        answer(new Intent().putExtra("name", "mine.txt"));
        waitToast(sp.getString(R.string.staff_not_rename_authority));
        assertTrue(box.state().enterpriseFile("/Docs/plan.txt").isFile());
        // the admin's Auth tab: a department folder's rights can't be cleared
        login("admin", "admin123");
        sp = Robolectric.buildActivity(EnterpriseSpaceActivity.class).setup().get();
        EnterpriseAuthListAdapter auth = authTab();
        select(auth, "Sales");
        tap(R.id.fl_clear_share_auth);
        assertEquals(sp.getString(R.string.cant_clear_department_auth), toast());
    }

    private EnterpriseAuthListAdapter authTab() throws Exception {
        tap(R.id.secondTag);
        ListView l = (ListView) sp.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view);
        EnterpriseAuthListAdapter a = (EnterpriseAuthListAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
        idleUntil(() -> { idleFor(50); return a.getCount() > 0; }, 10000);
        return a;
    }

    private static void select(EnterpriseAuthListAdapter a, String name) {
        for (int i = 0; i < a.getCount(); i++)
            if (a.getItemAt(i).getFileName().equals(name)) a.getView(i, null, null).findViewById(R.id.visi_layout).performClick();
    }

    private CloudFileBean authItem(EnterpriseAuthListAdapter a, String name) {
        for (int i = 0; i < a.getCount(); i++) if (a.getItemAt(i).getFileName().equals(name)) return a.getItemAt(i);
        return null;
    }

    @Test
    public void adminSetsAndClearsFolderRights() throws Exception {
        boxFile(0, "/Docs");
        space("admin", "admin123");
        EnterpriseAuthListAdapter auth = authTab();
        assertFalse(authItem(auth, "Docs").isShared());
        select(auth, "Docs");
        tap(R.id.fl_edit_share_auth);
        Intent i = shadowOf(sp).getNextStartedActivityForResult().intent;
        SetShareMemberAndAuthActivity s = Robolectric.buildActivity(SetShareMemberAndAuthActivity.class, i).setup().get();
        idleFor(500);
        tickBob(s, R.id.btn_add_view);
        tap(s.findViewById(R.id.confirm));
        idleUntil(s::isFinishing, 10000);
        assertEquals(0, shadowOf(s).getResultIntent().getIntExtra(SetShareMemberAndAuthActivity.SHARE_RESULT, -9));
        shadowOf(sp).receiveResult(i, Activity.RESULT_OK, shadowOf(s).getResultIntent()); // back on the Auth tab
        assertEquals(sp.getString(R.string.share_success), toast());
        assertFalse(authItem(auth, "Docs").isSelected());
        sp = Robolectric.buildActivity(EnterpriseSpaceActivity.class).setup().get();
        EnterpriseAuthListAdapter again = authTab();
        assertTrue(authItem(again, "Docs").isShared());
        select(again, "Docs");
        tap(R.id.fl_clear_share_auth);
        confirmDialog();
        waitToast(sp.getString(R.string.cancel_share_auth));
        idleUntil(() -> { idleFor(50); return authItem(again, "Docs") != null && !authItem(again, "Docs").isShared(); }, 10000);
    }

    private static void waitToast(String s) throws Exception { idleUntil(() -> s.equals(toast()), 10000); }

    /** Opens the enterprise folder's conference-rooms folder, where the room bar shows. */
    private void enterRooms() throws Exception {
        open("Acme", ROOMS);
        list().performItemClick(new View(sp), row(ROOMS) + 1, 0);
        idleUntil(() -> { idleFor(50); return sp.findViewById(R.id.layout_room_bottom).isShown(); }, 10000);
    }

    @Test
    public void adminCreatesRoomWithMembers() throws Exception {
        space("admin", "admin123");
        enterRooms();
        tap(R.id.fl_create_room);
        Intent i = shadowOf(sp).getNextStartedActivityForResult().intent;
        CreateConferenceRoomActivity c = Robolectric.buildActivity(CreateConferenceRoomActivity.class, i).setup().get();
        ((EditText) c.findViewById(R.id.edit_name)).setText("Weekly");
        tap(c.findViewById(R.id.radioButton2));
        tap(c.findViewById(R.id.btn_next));
        Intent m = shadowOf(c).getNextStartedActivityForResult().intent;
        SetShareMemberAndAuthActivity s = Robolectric.buildActivity(SetShareMemberAndAuthActivity.class, m).setup().get();
        idleFor(500);
        tickBob(s, R.id.btn_add_upload);
        tap(s.findViewById(R.id.confirm));
        Intent[] n = {null};
        idleUntil(() -> { Intent x = shadowOf(s).getNextStartedActivity(); if (x != null && x.getComponent().getClassName().equals(ShortNumActivity.class.getName())) n[0] = x; return n[0] != null; }, 10000);
        ShortNumActivity num = Robolectric.buildActivity(ShortNumActivity.class, n[0]).setup().get();
        String shown = text(num, R.id.edit_1) + text(num, R.id.edit_2) + text(num, R.id.edit_3) + text(num, R.id.edit_4);
        assertTrue(shown, shown.matches("\\d{4}"));
        assertTrue(box.state().enterpriseFile("/" + ROOMS + "/Weekly").isDirectory());
    }

    @Test
    public void memberJoinsRoomByNumber() throws Exception {
        login("admin", "admin123");
        String pwd = room("Weekly");
        boxFile(0, "/" + ROOMS + "/Weekly/agenda.txt");
        space("bob", "bob12345");
        enterRooms();
        tap(R.id.fl_join_room);
        Dialog d = ShadowDialog.getLatestDialog();
        String wrong = pwd.equals("1111") ? "2222" : "1111";
        int[] boxes = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4};
        for (int k = 0; k < 4; k++) ((EditText) d.findViewById(boxes[k])).setText(wrong.substring(k, k + 1));
        tap(d.findViewById(R.id.confirm));
        waitToast(sp.getString(R.string.not_fount_room));
        for (int k = 0; k < 4; k++) ((EditText) d.findViewById(boxes[k])).setText(pwd.substring(k, k + 1));
        tap(d.findViewById(R.id.confirm));
        waitFor("agenda.txt");
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void roomInfoShowsNumberAndRenewsExpiredOne() throws Exception {
        login("admin", "admin123");
        String pwd = room("Weekly");
        space("admin", "admin123");
        open("Acme", ROOMS);
        open(ROOMS, "Weekly");
        assertTrue(file("Weekly").isConferenceRoom());
        Intent info = new Intent().putExtra("file", file("Weekly"));
        ConferenceFileInfoActivity c = Robolectric.buildActivity(ConferenceFileInfoActivity.class, info).setup().get();
        idleUntil(() -> text(c, R.id.short_num).equals(pwd), 10000);
        assertFalse(c.findViewById(R.id.btn_refresh).isEnabled());
        assertTrue(text(c, R.id.enable_edit_name).contains("admin"));
        box.state().ageRoomNumbers(14401);
        ConferenceFileInfoActivity later = Robolectric.buildActivity(ConferenceFileInfoActivity.class, info).setup().get();
        idleUntil(() -> later.findViewById(R.id.btn_refresh).isEnabled(), 10000);
        tap(later.findViewById(R.id.btn_refresh));
        idleUntil(() -> text(later, R.id.short_num).matches("\\d{4}") && !text(later, R.id.short_num).equals(pwd), 10000);
    }

    /** A room name with "&" reaches the box whole: the member screen shows the members set before, the info screen the number. */
    @Test
    public void roomWithAmpersandInNameShowsMembersAndNumber() throws Exception {
        login("admin", "admin123");
        String pwd = room("R&D");
        space("admin", "admin123");
        open("Acme", ROOMS);
        open(ROOMS, "R&D");
        select("R&D");
        tap(R.id.fl_conference_share);
        Intent i = shadowOf(sp).getNextStartedActivityForResult().intent;
        SetShareMemberAndAuthActivity s = Robolectric.buildActivity(SetShareMemberAndAuthActivity.class, i).setup().get();
        idleFor(500);
        tickBob(s, R.id.btn_add_upload);
        tap(s.findViewById(R.id.confirm));
        idleUntil(s::isFinishing, 10000);
        SetShareMemberAndAuthActivity again = Robolectric.buildActivity(SetShareMemberAndAuthActivity.class, i).setup().get();
        idleUntil(() -> again.findViewById(R.id.ll_tag_upload).getVisibility() == View.VISIBLE, 10000);
        ConferenceFileInfoActivity c = Robolectric.buildActivity(ConferenceFileInfoActivity.class, new Intent().putExtra("file", file("R&D"))).setup().get();
        idleUntil(() -> text(c, R.id.short_num).equals(pwd), 10000);
    }

    @Test
    public void roomRenamedAndDeleted() throws Exception {
        login("admin", "admin123");
        room("Weekly");
        space("admin", "admin123");
        open("Acme", ROOMS);
        open(ROOMS, "Weekly");
        select("Weekly");
        tap(R.id.fl_conference_rename);
        answer(new Intent().putExtra("name", "Daily"));
        waitFor("Daily");
        select("Daily");
        tap(R.id.fl_conference_delete);
        confirmDialog();
        waitGone("Daily");
        assertFalse(box.state().enterpriseFile("/" + ROOMS + "/Daily").exists());
    }
    @Test
    public void memberSearchesEnterpriseSpace() throws Exception {
        boxFile(0, "/Docs/plan.txt");
        boxFile(2, "/planB.txt");
        boxFile(0, "/Docs/other.txt");
        space("alice", "alice123");
        open("Acme", "Docs");
        tap(R.id.search_2);
        Intent i = shadowOf(sp).getNextStartedActivity();
        assertEquals(2, i.getIntExtra("searchArea", -1));
        Robolectric.buildActivity(com.evvevex.enterprise.module.home.impl.FileByTypeActivity.class, i).setup();
        Activity f = followNextActivity(5000); // the search screen of current devices
        EditText e = (EditText) f.findViewById(R.id.edit_search);
        e.setText("plan");
        e.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        ListView l = (ListView) f.findViewById(R.id.listview);
        idleUntil(() -> { idleFor(50); return names(l).contains("plan.txt") && names(l).contains("planB.txt"); }, 10000);
        assertFalse(names(l).contains("other.txt"));
    }

    private static java.util.List<String> names(ListView l) {
        android.widget.ListAdapter a = l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter() : l.getAdapter();
        java.util.List<String> n = new java.util.ArrayList<>();
        for (int k = 0; a != null && k < a.getCount(); k++) n.add(((HomeFileListAdapter) a).getFile(k).getFileName());
        return n;
    }

    @Test
    public void adminDownloadsFromEnterpriseFolder() throws Exception {
        boxFile(0, "/Docs/plan.txt");
        space("admin", "admin123");
        open("Acme", "Docs");
        open("Docs", "plan.txt");
        Robolectric.buildService(com.evvevex.enterprise.module.downloadAndUpload.core.TransferService.class).create();
        select("plan.txt");
        tap(R.id.fl_download);
        File local = new File(com.evvevex.enterprise.data.CloudPathConfig.getDownloadDir(), "plan.txt");
        idleUntil(() -> { idleFor(50); return local.isFile() && local.length() == 5; }, 10000);
        assertEquals("hello", new String(Files.readAllBytes(local.toPath())));
    }

    @Test
    public void adminEditsRoomMembers() throws Exception {
        login("admin", "admin123");
        room("Weekly");
        space("admin", "admin123");
        open("Acme", ROOMS);
        open(ROOMS, "Weekly");
        select("Weekly");
        tap(R.id.fl_conference_share);
        Intent i = shadowOf(sp).getNextStartedActivityForResult().intent;
        assertEquals(3, i.getIntExtra(SetShareMemberAndAuthActivity.SETTING_TYPE, -1));
        SetShareMemberAndAuthActivity s = Robolectric.buildActivity(SetShareMemberAndAuthActivity.class, i).setup().get();
        idleFor(500);
        tickBob(s, R.id.btn_add_upload);
        tap(s.findViewById(R.id.confirm));
        idleUntil(s::isFinishing, 10000);
        ConferenceFileInfoActivity c = Robolectric.buildActivity(ConferenceFileInfoActivity.class, new Intent().putExtra("file", file("Weekly"))).setup().get();
        idleUntil(() -> text(c, R.id.enable_upload_name).contains("bob"), 10000);
    }
}
