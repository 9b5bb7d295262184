package com.evvevex.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;
import com.evvevex.enterprise.module.home.impl.selectCloudFolder.FolderAdapter;
import com.evvevex.enterprise.module.home.impl.selectCloudFolder.SelectCloudFolderActivity;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Alice logged in on the home screen with files of hers on the box; the list's rows and taps. */
public abstract class HomeScreenBase extends BoxTestBase {
    protected HomeActivity home;

    /** A file (with a dot in its name; "hello" unless written before) or folder of alice's on the box's disk. */
    protected File boxFile(String path) throws Exception {
        File f = box.state().ownFile("alice", path);
        f.getParentFile().mkdirs();
        if (path.contains(".")) { if (!f.exists()) Files.write(f.toPath(), "hello".getBytes()); }
        else f.mkdirs();
        return f;
    }

    protected void start(String... files) throws Exception {
        login("alice", "alice123");
        for (String f : files) boxFile(f);
        lastController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = (HomeActivity) lastController.get();
        waitFor(files[0].split("/")[1]);
    }

    protected ListView list(Activity a, int id) { return (ListView) a.findViewById(id); }

    protected static HomeFileListAdapter rows(ListView l) {
        return (HomeFileListAdapter) (l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter() : l.getAdapter());
    }

    protected HomeFileListAdapter rows() { return rows(list(home, R.id.list_view)); }

    protected static int row(HomeFileListAdapter a, String name) {
        for (int i = 0; i < a.getCount(); i++) if (a.getFile(i).getFileName().equals(name)) return i;
        return -1;
    }

    protected String names() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows().getCount(); i++) b.append(rows().getFile(i).getFileName()).append(' ');
        return b.toString().trim();
    }

    protected void waitFor(String name) throws Exception { idleUntil(() -> { idleFor(50); return row(rows(), name) >= 0; }, 10000); }

    protected void waitGone(String name) throws Exception { idleUntil(() -> { idleFor(50); return row(rows(), name) < 0; }, 10000); }

    protected void tapRow(String name) { list(home, R.id.list_view).performItemClick(new View(home), row(rows(), name) + 1, 0); }

    protected void select(String name) { rows().getView(row(rows(), name), null, list(home, R.id.list_view)).findViewById(R.id.checkBox).performClick(); }

    protected static void tap(View v) { shadowOf(Looper.getMainLooper()).idle(); v.performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    protected void tap(int id) { tap(home.findViewById(id)); }

    protected void tapPopup(int id) { tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id)); }

    /** Answers the screen home started for a result, as that screen returns it. */
    protected void answer(Intent result) {
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /** In the folder picker (SelectCloudFolderActivity) that from started, the user taps these rows in turn, then OK; from gets its result. */
    protected void chooseFolder(Activity from, String... rows) throws Exception {
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        SelectCloudFolderActivity p = Robolectric.buildActivity(SelectCloudFolderActivity.class, asked).setup().get();
        for (String name : rows) {
            ListView l = list(p, R.id.listview);
            FolderAdapter a = (FolderAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
            int[] at = {-1};
            idleUntil(() -> { idleFor(50); for (int i = 0; i < a.getCount(); i++) if (a.getBean(i).getFileName().equals(name)) at[0] = i; return at[0] >= 0; }, 10000);
            l.performItemClick(new View(p), at[0] + 1, 0); // the list's header is row 0
        }
        tap(p.findViewById(R.id.ok));
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, shadowOf(p).getResultIntent());
    }

    protected static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    /** What a screen shows: its texts joined with "|". */
    protected static String shown(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(shown(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    protected static String shown(Activity a) { return shown(a.getWindow().getDecorView()); }
}
