package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevex.enterprise.module.home.impl.CreateFolderActivity;
import com.evvevex.enterprise.module.home.impl.FileByTypeActivity;
import com.evvevex.enterprise.module.home.impl.FileInfoActivity;
import com.evvevex.enterprise.module.home.impl.FilesDuplicatedDialog;
import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;
import com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl.ImageOrderDisplayActivity;
import com.evvevex.enterprise.module.searchFiles.SearchActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's jobs on my own files, against the stand-in box. */
public class HomeFilesTest extends HomeScreenBase {
    @Test
    public void browseFolderPathAndBack() throws Exception {
        start("/Docs/plan.txt", "/a.txt");
        assertEquals("Docs a.txt", names());
        tapRow("Docs");
        waitFor("plan.txt");
        assertEquals("/Docs/plan.txt", rows().getFile(0).getServerPath());
        home.onBackPressed();
        waitFor("a.txt");
        assertEquals(2, rows().getCount());
        lastController.pause().stop().destroy(); // leaving home closes it without a crash
    }

    @Test
    public void sortZtoAThenBiggestFirst() throws Exception {
        Files.write(boxFile("/b.txt").toPath(), new byte[900]);
        start("/a.txt", "/c.txt");
        tap(R.id.menu);
        tapPopup(R.id.file_order);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.letter_za));
        idleUntil(() -> { idleFor(50); return names().equals("c.txt b.txt a.txt"); }, 10000);
        tap(R.id.menu);
        tapPopup(R.id.file_order);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.size_big));
        idleUntil(() -> { idleFor(50); return names().startsWith("b.txt"); }, 10000);
    }

    /** A finger on the sort dialog's Z-A entry sorts; a finger on the bottom bar's rename icon reaches its button. */
    @Test
    public void fingerOnSortEntryAndOnBarIcon() throws Exception {
        boxFile("/c.txt").setLastModified(System.currentTimeMillis() - 60000);
        start("/a.txt", "/c.txt");
        assertEquals("a.txt c.txt", names());
        tap(R.id.menu);
        tapPopup(R.id.file_order);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.letter_za));
        idleUntil(() -> { idleFor(50); return names().equals("c.txt a.txt"); }, 10000);
        select("a.txt");
        touch(home.findViewById(R.id.iv_rename));
        assertEquals(CreateFolderActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A finger's down and up at the middle of v, delivered through its window. */
    private static void touch(View v) {
        idleFor(100);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }

    /** New folder from the menu: a name with "/" is refused with the app's text; a good one is made on the box. */
    @Test
    public void newFolderRefusesSlashThenIsMade() throws Exception {
        start("/a.txt");
        tap(R.id.menu);
        tapPopup(R.id.create);
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        CreateFolderActivity c = Robolectric.buildActivity(CreateFolderActivity.class, asked).setup().get();
        ((EditText) c.findViewById(R.id.editText)).setText("x/y");
        tap(c.findViewById(R.id.btn_confirm));
        assertFalse(c.isFinishing());
        assertTrue(toast(), toast().length() > 0);
        ((EditText) c.findViewById(R.id.editText)).setText("Plans");
        tap(c.findViewById(R.id.btn_confirm));
        assertTrue(c.isFinishing());
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        waitFor("Plans");
        assertTrue(box.state().ownFile("alice", "/Plans").isDirectory());
    }

    @Test
    public void renameClashShowsMessageThenRenames() throws Exception {
        start("/a.txt", "/b.txt");
        select("a.txt");
        tap(R.id.fl_rename);
        answer(new Intent().putExtra("name", "b.txt"));
        idleUntil(() -> { idleFor(50); return toast().equals(app.getString(R.string.file_duplicated)); }, 10000);
        assertTrue(box.state().ownFile("alice", "/a.txt").isFile());
        tap(R.id.fl_rename);
        answer(new Intent().putExtra("name", "c.txt"));
        waitFor("c.txt");
        assertTrue(box.state().ownFile("alice", "/c.txt").isFile());
    }

    @Test
    public void deleteSeveral() throws Exception {
        start("/a.txt", "/b.txt", "/c.txt");
        select("a.txt");
        select("b.txt");
        tap(R.id.fl_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitGone("b.txt");
        assertEquals("c.txt", names());
        assertFalse(box.state().ownFile("alice", "/a.txt").exists());
        assertFalse(box.state().ownFile("alice", "/b.txt").exists());
    }

    /** More → Move/Copy; in the folder picker the user taps "My files", then dest, then OK. */
    private void moveOrCopy(String name, int action, String dest) throws Exception {
        select(name);
        tap(R.id.fl_more);
        tapPopup(action);
        chooseFolder(home, app.getString(R.string.my_files), dest);
    }

    /** The user's Move takes the file out of its folder; Copy leaves it and, on a clash, "keep both" adds a renamed copy. */
    @Test
    public void moveMovesAndCopyCopiesWithKeepBoth() throws Exception {
        start("/Old", "/Docs", "/a.txt", "/b.txt");
        moveOrCopy("a.txt", R.id.move, "Old");
        waitGone("a.txt");
        assertTrue(box.state().ownFile("alice", "/Old/a.txt").isFile());
        assertFalse(box.state().ownFile("alice", "/a.txt").exists());
        assertEquals(app.getString(R.string.move_file_success), toast());

        moveOrCopy("b.txt", R.id.copy, "Docs");
        idleUntil(() -> { idleFor(50); return toast().equals(app.getString(R.string.copy_success)); }, 10000);
        assertTrue(box.state().ownFile("alice", "/Docs/b.txt").isFile());
        assertTrue(box.state().ownFile("alice", "/b.txt").isFile());
        assertTrue(row(rows(), "b.txt") >= 0);

        moveOrCopy("b.txt", R.id.copy, "Docs");
        idleUntil(() -> { idleFor(50); Dialog d = ShadowDialog.getLatestDialog(); return d != null && d.isShowing() && d.findViewById(R.id.retain) != null; }, 10000);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.retain));
        idleUntil(() -> { idleFor(50); return box.state().ownFile("alice", "/Docs/b(1).txt").isFile(); }, 10000);
    }

    /** On clashes the user's choice per file is resent: replace overwrites it, skip leaves it out. */
    @Test
    public void clashChoicesReplaceAndSkip() throws Exception {
        Files.write(boxFile("/Docs/a.txt").toPath(), "old a".getBytes());
        Files.write(boxFile("/Docs/b.txt").toPath(), "old b".getBytes());
        Files.write(boxFile("/a.txt").toPath(), "new a".getBytes());
        Files.write(boxFile("/b.txt").toPath(), "new b".getBytes());
        start("/Docs", "/a.txt", "/b.txt");
        select("a.txt");
        moveOrCopy("b.txt", R.id.copy, "Docs");
        java.util.List<String> open = new java.util.ArrayList<>(java.util.Arrays.asList("a.txt", "b.txt"));
        while (!open.isEmpty()) { // asked about each clash in turn: replace a.txt, skip b.txt
            String[] now = {null};
            idleUntil(() -> {
                idleFor(50);
                Dialog d = ShadowDialog.getLatestDialog();
                if (d instanceof FilesDuplicatedDialog && d.isShowing()) for (String n : open) if (shown(d.getWindow().getDecorView()).contains(n)) now[0] = n;
                return now[0] != null;
            }, 10000);
            tap(ShadowDialog.getLatestDialog().findViewById(now[0].equals("a.txt") ? R.id.replace : R.id.ignore));
            open.remove(now[0]);
        }
        idleUntil(() -> { idleFor(50); return new String(Files.readAllBytes(box.state().ownFile("alice", "/Docs/a.txt").toPath())).equals("new a"); }, 10000);
        idleFor(1000);
        assertEquals("old b", new String(Files.readAllBytes(box.state().ownFile("alice", "/Docs/b.txt").toPath())));
        assertEquals(2, box.state().ownFile("alice", "/Docs").list().length);
    }

    /** 55 files come as a page of 50, then the rest through "Load more", which then goes away. */
    @Test
    public void pagingStopsAtCount() throws Exception {
        for (int i = 0; i < 55; i++) boxFile(String.format("/f%02d.txt", i));
        start("/f54.txt");
        ListView l = list(home, R.id.list_view);
        View more = l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
        assertEquals(50, rows().getCount());
        assertEquals(View.VISIBLE, more.getVisibility());
        tap(more);
        idleUntil(() -> { idleFor(50); return rows().getCount() == 55; }, 10000);
        assertEquals(View.GONE, more.getVisibility());
    }

    /** The doc and image categories list the folders holding such files; a tap opens that folder's files of the type. */
    @Test
    public void categoryListsFoldersOfTheTypeAndOpensThem() throws Exception {
        start("/Docs/plan.txt", "/Pics/p.jpg", "/Mixed/x.jpg", "/Mixed/y.txt", "/Mixed/Sub/z.txt", "/Empty");
        tap(R.id.title);
        tapPopup(R.id.iv_doc);
        idleUntil(() -> { idleFor(50); return names().equals("Docs Mixed Sub"); }, 10000);
        TextView from = (TextView) rows().getView(row(rows(), "Mixed"), null, list(home, R.id.list_view)).findViewById(R.id.path);
        assertTrue(from.getText().toString(), from.getText().toString().endsWith("/Mixed"));
        tapRow("Mixed");
        Activity byType = followNextActivity(3000);
        assertEquals(FileByTypeActivity.class, byType.getClass());
        idleUntil(() -> { idleFor(50); return rows(list(byType, R.id.listview)).getCount() == 1; }, 10000);
        assertEquals("y.txt", rows(list(byType, R.id.listview)).getFile(0).getFileName());

        tap(R.id.title);
        tapPopup(R.id.iv_album);
        idleUntil(() -> { idleFor(50); return names().equals("Mixed Pics"); }, 10000);
        tapRow("Pics");
        Intent photos = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageOrderDisplayActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("/Pics", photos.getStringExtra("path"));
    }

    /** The drawer's used-space line shows what the files take on the box, reloaded as the drawer opens. */
    @Test
    public void drawerShowsUsedSpace() throws Exception {
        start("/a.txt");
        Files.write(box.state().ownFile("alice", "/big.bin").toPath(), new byte[2048]);
        tap(R.id.left_menu_layout);
        TextView space = (TextView) home.findViewById(R.id.space);
        String want = app.getString(R.string.used_space, "2.00KB"); // 5 + 2048 bytes
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // The drawer slides open frame by frame as the window is drawn; it reloads the line once open.
        idleUntil(() -> { idleFor(16); home.getWindow().getDecorView().draw(screen); return space.getText().toString().equals(want); }, 10000);
    }

    /** Search by keyword finds my files and the enterprise folder's; the filter narrows to a type, or to my files' area. */
    @Test
    public void searchByKeywordTypeAndScope() throws Exception {
        File e = box.state().enterpriseFile("/eplan.txt");
        e.getParentFile().mkdirs();
        Files.write(e.toPath(), "hello".getBytes());
        start("/Docs/plan.txt", "/planet.jpg", "/other.txt");
        tap(R.id.menu);
        tapPopup(R.id.search);
        Activity next = followNextActivity(3000);
        Activity s = next instanceof SearchActivity ? next : followNextActivity(3000);
        EditText q = (EditText) s.findViewById(R.id.edit_search);
        q.setText("plan");
        q.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        HomeFileListAdapter found = rows(list(s, R.id.listview));
        idleUntil(() -> { idleFor(50); return found.getCount() == 3 && row(found, "plan.txt") >= 0 && row(found, "planet.jpg") >= 0 && row(found, "eplan.txt") >= 0; }, 10000);
        for (int[] f : new int[][]{{R.id.image, R.id.all_path}, {R.id.all, R.id.current_path}}) {
            tap(s.findViewById(R.id.filt));
            Dialog d = ShadowDialog.getLatestDialog();
            tap(d.findViewById(f[0]));
            tap(d.findViewById(f[1]));
            tap(d.findViewById(R.id.confirm));
            int want = f[0] == R.id.image ? 1 : 2;
            idleUntil(() -> { idleFor(50); return found.getCount() == want && row(found, "planet.jpg") >= 0 && row(found, "eplan.txt") < 0; }, 10000);
        }
    }

    @Test
    public void longPressShowsFileInfo() throws Exception {
        start("/Docs/plan.txt");
        tapRow("Docs");
        waitFor("plan.txt");
        ListView l = list(home, R.id.list_view);
        l.getOnItemLongClickListener().onItemLongClick(l, new View(home), row(rows(), "plan.txt") + 1, 0);
        Activity info = followNextActivity(3000);
        assertEquals(FileInfoActivity.class, info.getClass());
        idleFor(500);
        String text = shown(info);
        assertTrue(text, text.contains("plan.txt") && text.contains("5Byte") && text.contains("/Docs"));
    }
}
