package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferService;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectAllFilesActivity;
import com.evvevex.enterprise.widget.FileManagerView;
import org.robolectric.shadows.ShadowDialog;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.PermissionLabels;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;
import com.evvevex.enterprise.module.home.impl.HomeFilePresenter;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SelectShareMemberSortByGroupActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.ShareAuthRequester;
import com.evvevex.enterprise.module.shareAuthMgr.impl.ShareMemberAdapter;
import com.evvevex.enterprise.module.shareFiles.impl.ShareFilesActivity;
import com.evvevex.enterprise.util.ErrorMessages;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Alice shares folders with Bob by right; Bob works in them as far as the right allows. */
public class ShareTest extends BoxTestBase {

    private void as(String user) throws Exception {
        login(user, user.equals("alice") ? "alice123" : "bob12345");
    }

    private Object call(java.util.function.Consumer<ResponseDispatcher> request) throws Exception {
        final Object[] r = {null};
        request.accept(new ResponseDispatcher(new ResponseCallback() {
            public void onResult(int code, JSONObject json) { r[0] = json; }
            public void onError(int code) { r[0] = code; }
        }));
        idleUntil(() -> r[0] != null, 10000);
        return r[0];
    }

    /** Alice's top-level folder as her home list gives it (the bean the share screens are started with). */
    private CloudFileBean aliceFolder(String name) throws Exception {
        File dir = box.state().ownFile("alice", "/" + name);
        dir.mkdirs();
        java.nio.file.Files.write(new File(dir, "a.txt").toPath(), "hello".getBytes());
        Object json = call(d -> new CloudFileApi().listStaffFileListByType(app, "all", 0, "/", "name", true, d));
        for (CloudFileBean b : JsonBeanConverter.parseFileList(false, (JSONObject) json)) if (b.getFileName().equals(name)) return b;
        throw new AssertionError("no folder " + name + " in " + json);
    }

    private void shareWithBob(String path, String auth) throws Exception {
        JSONObject body = new JSONObject("{\"staffs\":[{\"staff_id\":" + box.state().staffId("bob") + ",\"staff_auth\":\"" + auth + "\"}]}");
        assertEquals(0, ((JSONObject) call(d -> new ShareAuthRequester().shareToStaff(app, path, body, d))).optInt("code"));
    }

    /** name -> right of the members the folder is shared with, as the box reports them. */
    private TreeMap<String, String> members(String path) throws Exception {
        TreeMap<String, String> m = new TreeMap<>();
        Object json = call(d -> new ShareAuthRequester().getShareFileRelation(app, path, d));
        for (IAccountBean a : JsonBeanConverter.parseAccountMembers((JSONObject) json)) m.put(a.getName(), a.getAuth());
        return m;
    }

    private SetShareMemberAndAuthActivity shareScreen(CloudFileBean f, boolean isShare) throws Exception {
        Intent i = new Intent(app, SetShareMemberAndAuthActivity.class).putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, f)
                .putExtra(SetShareMemberAndAuthActivity.IS_SHARE, isShare);
        SetShareMemberAndAuthActivity s = Robolectric.buildActivity(SetShareMemberAndAuthActivity.class, i).setup().get();
        idleUntil(() -> s.findViewById(R.id.confirm).getVisibility() == View.VISIBLE || !isShare, 10000);
        return s;
    }

    /** Taps a group's "+" on the share screen and toggles Bob in the member picker it opens, then confirms. */
    private void toggleBob(Activity s, int buttonId) throws Exception {
        s.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        Activity p = Robolectric.buildActivity(SelectShareMemberSortByGroupActivity.class, pick.intent).setup().get();
        ExpandableListView list = (ExpandableListView) p.findViewById(R.id.listview);
        ShareMemberAdapter a = (ShareMemberAdapter) list.getExpandableListAdapter();
        idleUntil(() -> a.getGroupCount() > 0, 10000);
        for (int g = 0; g < a.getGroupCount(); g++) for (int c = 0; c < a.getChildrenCount(g); c++) {
            if (!a.getMemberAt(g, c).getAccount().equals("bob")) continue;
            list.expandGroup(g);
            list.performItemClick(new View(p), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
        }
        p.findViewById(R.id.btn_confirm).performClick();
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
    }

    private int confirm(Activity s) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        s.findViewById(R.id.confirm).performClick();
        idleUntil(s::isFinishing, 10000);
        return shadowOf(s).getResultIntent().getIntExtra(SetShareMemberAndAuthActivity.SHARE_RESULT, -9);
    }

    @Test
    public void shareFolderWithMemberAsViewer() throws Exception {
        as("alice");
        CloudFileBean proj = aliceFolder("proj");
        SetShareMemberAndAuthActivity s = shareScreen(proj, false);
        toggleBob(s, R.id.rl_enable_view);
        assertEquals(0, confirm(s));
        assertEquals("{bob=r}", members("/proj").toString());
    }

    @Test
    public void changeMemberRightThenRemoveMember() throws Exception {
        as("alice");
        CloudFileBean proj = aliceFolder("proj");
        shareWithBob("/proj", "r");
        // Bob picked for "can upload" too: the higher right replaces his view right.
        SetShareMemberAndAuthActivity s = shareScreen(proj, true);
        toggleBob(s, R.id.btn_add_upload);
        assertEquals(0, confirm(s));
        assertEquals("{bob=w}", members("/proj").toString());
        // Bob unticked from the upload group leaves the folder shared with nobody.
        s = shareScreen(proj, true);
        toggleBob(s, R.id.btn_add_upload);
        confirm(s);
        assertEquals("{}", members("/proj").toString());
    }

    @Test
    public void cancelShare() throws Exception {
        as("alice");
        CloudFileBean proj = aliceFolder("proj");
        shareWithBob("/proj", "a");
        SetShareMemberAndAuthActivity s = shareScreen(proj, true);
        s.findViewById(R.id.cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(s::isFinishing, 10000);
        assertEquals(SetShareMemberAndAuthActivity.CANCEL_SHARE_RESULT,
                shadowOf(s).getResultIntent().getIntExtra(SetShareMemberAndAuthActivity.SHARE_RESULT, -9));
        assertEquals("{}", members("/proj").toString());
    }

    private static HomeFileListAdapter rows(ListView list) {
        return (HomeFileListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ListView tab(ShareFilesActivity a, int tab) {
        return (ListView) a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.list_view);
    }

    private static void waitRows(ListView list, String first) throws Exception {
        idleUntil(() -> { idleFor(50); return rows(list).getCount() > 0 && rows(list).getFile(0).getFileName().equals(first); }, 10000);
    }

    @Test
    public void ownerSeesFolderUnderMyShares() throws Exception {
        as("alice");
        aliceFolder("proj");
        shareWithBob("/proj", "r");
        ShareFilesActivity a = Robolectric.buildActivity(ShareFilesActivity.class).setup().get();
        a.findViewById(R.id.secondTag).performClick();
        waitRows(tab(a, 1), "proj");
    }

    /** In the share screens: ticks a row (unless one is) and taps a bottom-bar button, answering the screen or confirm it opens. */
    private static void selectAnd(ShareFilesActivity a, ListView list, int row, int buttonId, Intent result) {
        if (rows(list).getSelectedFilesLimited().isEmpty()) rows(list).getView(row, null, list).findViewById(R.id.checkBox).performClick();
        ShadowToast.reset();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(buttonId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (result != null) shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        else ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String toast() throws Exception {
        idleUntil(() -> { idleFor(50); return ShadowToast.getLatestToast() != null; }, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void memberOpensSharedFoldersAndWorksAsFarAsRightAllows() throws Exception {
        as("alice");
        aliceFolder("edit");
        aliceFolder("view");
        shareWithBob("/edit", "a");
        shareWithBob("/view", "r");
        as("bob");
        ShareFilesActivity a = Robolectric.buildActivity(ShareFilesActivity.class).setup().get();
        ListView list = tab(a, 0);
        waitRows(list, "edit");
        assertEquals(2, rows(list).getCount());
        list.performItemClick(null, 1, 1);
        waitRows(list, "a.txt");
        selectAnd(a, list, 0, R.id.fl_rename, new Intent().putExtra("name", "b.txt"));
        waitRows(list, "b.txt");
        assertTrue(new File(box.state().ownFile("alice", "/edit"), "b.txt").exists());
        selectAnd(a, list, 0, R.id.fl_delete, null);
        assertEquals(a.getString(R.string.delete_file_success), toast());
        assertFalse(new File(box.state().ownFile("alice", "/edit"), "b.txt").exists());

        ShareFilesActivity v = Robolectric.buildActivity(ShareFilesActivity.class).setup().get();
        ListView vlist = tab(v, 0);
        waitRows(vlist, "edit");
        vlist.performItemClick(null, 2, 2);
        waitRows(vlist, "a.txt");
        selectAnd(v, vlist, 0, R.id.fl_delete, null);
        assertEquals(ErrorMessages.getErrorMessage(v, 2219, 1000), toast());
        selectAnd(v, vlist, 0, R.id.fl_rename, new Intent().putExtra("name", "b.txt"));
        assertEquals(ErrorMessages.getErrorMessage(v, 2219, 3000), toast());
        assertTrue(new File(box.state().ownFile("alice", "/view"), "a.txt").exists());
    }

    @Test
    public void memberUploadsIntoFolderSharedWithUploadRight() throws Exception {
        as("alice");
        aliceFolder("drop");
        shareWithBob("/drop", "w");
        as("bob");
        Robolectric.buildService(TransferService.class).create();
        ShareFilesActivity a = Robolectric.buildActivity(ShareFilesActivity.class).setup().get();
        ListView list = tab(a, 0);
        waitRows(list, "drop");
        list.performItemClick(null, 1, 1);
        waitRows(list, "a.txt");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.upload).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_all).performClick();
        Activity pick = Robolectric.buildActivity(SelectAllFilesActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        File local = new File(android.os.Environment.getExternalStorageDirectory(), "notes.txt");
        java.nio.file.Files.write(local.toPath(), "from bob".getBytes());
        ItemFileBean item = new ItemFileBean();
        item.setFilePath(local.getPath());
        item.setFileName(local.getName());
        item.setFolder(false);
        item.setSelected(true);
        ((FileManagerView) pick.findViewById(R.id.fileMgrView)).setClickFile(item);
        pick.findViewById(R.id.start_up).performClick();
        File up = new File(box.state().ownFile("alice", "/drop"), "notes.txt");
        idleUntil(() -> { idleFor(50); return up.length() == 8; }, 20000);
    }

    /** Right letters: the label each shows, and (checked by the app on SL-WR701L boxes) what each lets a member do. */
    @Test
    public void rightLettersToLabelsAndAllowedOperations() {
        StringBuilder labels = new StringBuilder();
        for (String r : new String[]{"a", "w", "r", "f", "x"}) labels.append(PermissionLabels.getPermissionLabel(r)).append('|');
        assertEquals(String.join("|", app.getString(R.string.enable_edit), app.getString(R.string.enable_upload),
                app.getString(R.string.enable_view), app.getString(R.string.unable_view), app.getString(R.string.not_setting)) + "|", labels.toString());

        AccountManager.getInstance().getAccount().setProduct("SL-WR701L");
        AccountManager.getInstance().getAccount().setUserId(7);
        HomeFilePresenter p = new HomeFilePresenter(app, null);
        StringBuilder allowed = new StringBuilder();
        for (String r : new String[]{"a", "w", "r", ""}) {
            AccountMemberBean me = new AccountMemberBean();
            me.setId(7);
            me.setAuth(r);
            CloudFileBean mine = new CloudFileBean(), others = new CloudFileBean();
            mine.setShareUserAccountList(Arrays.asList(me));
            mine.setShareStaffId(7);
            others.setShareUserAccountList(Arrays.asList(me));
            others.setShareStaffId(8);
            allowed.append(r).append(':').append(p.hasPermission(Arrays.asList(mine)) ? "M" : "-")
                    .append(p.hasPermission(Arrays.asList(mine, others)) ? "O" : "-").append(p.hasReadPermission(mine) ? "R" : "-").append(' ');
        }
        // edit: change anything; upload: change only one's own files; view: change nothing, nor copy out
        assertEquals("a:MOR w:M-R r:--- :MOR ", allowed.toString());
    }
}
