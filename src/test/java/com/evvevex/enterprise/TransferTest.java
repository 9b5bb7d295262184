package com.evvevex.enterprise;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.autobackup.AutoBackupActivity;
import com.evvevex.enterprise.module.autobackup.AutoBackupManager;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.home.impl.UploadFileFromOtherAppActivity;
import com.evvevex.enterprise.module.transferFilesList.impl.TransferFilesActivity;
import com.evvevex.enterprise.module.setting.impl.SettingActivity;
import com.evvevex.enterprise.module.setting.impl.SettingDownloadPathActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectAlbumActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectAlbumFolderActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectAllFilesActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectMusicActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SelectVideoActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.SearchLocalFileActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.tencentFiles.WeChatFilesActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Uploads from the pickers and from other apps, downloads, the transfer list and auto backup. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a device: an undecodable one gives no bitmap
public class TransferTest extends HomeScreenBase {

    private File local(String path, byte[] bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static byte[] random(int n) { byte[] b = new byte[n]; new Random(n).nextBytes(b); return b; }

    private static byte[] png() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Alice's file of this name anywhere in her space on the box, once its bytes are there. */
    private File onBox(String name, long size) throws Exception {
        final File[] hit = new File[1];
        idleUntil(() -> {
            idleFor(100);
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) Files.walk(box.state().ownFile("alice", "/").toPath())::iterator)
                if (p.getFileName().toString().equals(name) && p.toFile().length() == size) hit[0] = p.toFile();
            return hit[0] != null;
        }, 30000);
        return hit[0];
    }

    /** Taps the row of a local browser (FileManagerView) whose name, or storage path, is given, once it shows. */
    private static void open(Activity a, String name) throws Exception {
        ListView l = ((com.evvevex.enterprise.widget.FileManagerView) a.findViewById(a instanceof SelectAllFilesActivity ? R.id.fileMgrView : R.id.file_mgr_view)).findViewById(R.id.listview);
        final int[] at = {-1};
        idleUntil(() -> {
            idleFor(50);
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                com.evvevex.enterprise.bean.ItemFileBean it = (com.evvevex.enterprise.bean.ItemFileBean) l.getAdapter().getItem(i);
                if (name.equals(it.isSD() ? it.getFilePath() : it.getFilenName())) at[0] = i;
            }
            return at[0] >= 0;
        }, 5000);
        l.performItemClick(l.getAdapter().getView(at[0], null, l), at[0], 0);
        idleFor(100);
    }

    private static String sd() { return Environment.getExternalStorageDirectory().getPath(); }

    private void loggedIn() throws Exception {
        login("alice", "alice123");
        runTransferService();
    }

    /** A file shared in from another app (EXTRA_STREAM), larger than one 2,621,440-byte chunk, arrives whole in the chosen folder; other apps cannot order transfers by broadcast. */
    @Test
    public void fileSharedFromOtherAppUploadsInChunks() throws Exception {
        loggedIn();
        byte[] bytes = random(2621440 + 100000);
        File f = local("Download/big.bin", bytes);
        Activity a = Robolectric.buildActivity(UploadFileFromOtherAppActivity.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f))).setup().get();
        idleFor(500);
        tap(a.findViewById(R.id.start_up));
        assertArrayEquals(bytes, Files.readAllBytes(onBox("big.bin", bytes.length).toPath()));
        // Other apps can hand in files only this way: the service takes transfer orders only from senders signed like the app.
        int guarded = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            if (w.intentFilter.hasAction("download_upload_server_broadcast")) { assertEquals("com.evvevex.enterprise.permission.TRANSFER", w.broadcastPermission); guarded++; }
        assertEquals(1, guarded);
        assertEquals(android.content.pm.PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo("com.evvevex.enterprise.permission.TRANSFER", 0).protectionLevel);
    }

    /** A file opened with the app from a file manager (ACTION_VIEW, the file's absolute path as data) uploads. */
    @Test
    public void fileOpenedFromOtherAppUploads() throws Exception {
        loggedIn();
        byte[] bytes = random(4000);
        File f = local("Download/opened.bin", bytes);
        Activity a = Robolectric.buildActivity(UploadFileFromOtherAppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(f))).setup().get();
        idleFor(500);
        tap(a.findViewById(R.id.start_up));
        assertArrayEquals(bytes, Files.readAllBytes(onBox("opened.bin", bytes.length).toPath()));
    }

    /** An upload whose second chunk the box refuses ends failed; tapped in the uploading tab it goes on at the box's offset (a restart from 0 is refused) and arrives whole. */
    @Test
    public void failedChunkUploadResumesAtBoxOffset() throws Exception {
        loggedIn();
        byte[] bytes = random(2621440 + 5000);
        File f = local("Download/part.bin", bytes);
        box.state().failBlockAt = 2621440;
        Activity a = Robolectric.buildActivity(UploadFileFromOtherAppActivity.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f))).setup().get();
        idleFor(500);
        tap(a.findViewById(R.id.start_up));
        idleUntil(() -> { idleFor(100); return box.state().failBlockAt == -1 && uploadStatus("part.bin") == 4; }, 30000);
        box.state().failBlockAt = 0;
        Activity list = Robolectric.buildActivity(TransferFilesActivity.class, new Intent().putExtra("mode", 0)).setup().get();
        idleFor(500);
        ListView rows = visibleList(list.getWindow().getDecorView());
        tap(rows.getAdapter().getView(0, null, rows).findViewById(R.id.listview_item));
        assertArrayEquals(bytes, Files.readAllBytes(onBox("part.bin", bytes.length).toPath()));
    }

    /** A video picked in SelectVideoActivity and a whole album from SelectAlbumFolderActivity upload; each image's upload ends done, also one that can't be decoded for a thumbnail. */
    @Test
    public void pickedVideoAndAlbumUpload() throws Exception {
        loggedIn();
        byte[] clip = random(5000), img = png();
        local("Movies/clip.mp4", clip);
        local("DCIM/Camera/a.png", img);
        local("DCIM/Camera/b.jpg", random(3000));
        Activity v = Robolectric.buildActivity(SelectVideoActivity.class, new Intent()).setup().get();
        idleUntil(() -> { idleFor(50); return ((ListView) v.findViewById(R.id.listview)).getAdapter().getCount() == 1; }, 5000);
        ListView lv = (ListView) v.findViewById(R.id.listview);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        tap(v.findViewById(R.id.start_up));
        assertArrayEquals(clip, Files.readAllBytes(onBox("clip.mp4", clip.length).toPath()));

        Activity f = Robolectric.buildActivity(SelectAlbumFolderActivity.class, new Intent()).setup().get();
        idleUntil(() -> { idleFor(50); ListAdapter la = ((ListView) f.findViewById(R.id.listview)).getAdapter(); return la != null && la.getCount() > 0; }, 10000);
        tap(f.findViewById(R.id.select_all));
        tap(f.findViewById(R.id.start_up));
        assertArrayEquals(img, Files.readAllBytes(onBox("a.png", img.length).toPath()));
        onBox("b.jpg", 3000);
        idleUntil(() -> { idleFor(100); return uploadStatus("a.png") >= 3 && uploadStatus("b.jpg") >= 3; }, 20000);
        assertEquals(3, uploadStatus("a.png"));
        assertEquals("an image without a thumbnail is stored all the same", 3, uploadStatus("b.jpg"));
    }

    /** A file chosen in the all-files browser (SelectAllFilesActivity) and a song tapped in SelectMusicActivity's "Not backed up" tab upload, the song into the folder chosen there. */
    @Test
    public void fileFromAllFilesBrowserAndMusicUpload() throws Exception {
        loggedIn();
        byte[] doc = random(7000), song = random(6000);
        local("Documents/plan.pdf", doc);
        local("Music/song.mp3", song);
        Activity a = Robolectric.buildActivity(SelectAllFilesActivity.class, new Intent()).setup().get();
        open(a, sd());
        open(a, "Documents");
        open(a, "plan.pdf");
        tap(a.findViewById(R.id.start_up));
        assertArrayEquals(doc, Files.readAllBytes(onBox("plan.pdf", doc.length).toPath()));

        box.state().ownFile("alice", "/Docs").mkdirs();
        Activity m = Robolectric.buildActivity(SelectMusicActivity.class, new Intent()).setup().get();
        tap(m.findViewById(R.id.ll_up_path));
        chooseFolder(m, app.getString(R.string.my_files), "Docs");
        idleFor(500);
        ListView songs = (ListView) page(m, 0).findViewById(R.id.listview);
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        tap(m.findViewById(R.id.start_up));
        arrives("/Docs/song.mp3", song);
    }

    /** The view of page i of a tabbed picker (SelectAlbumActivity, SelectMusicActivity). */
    private static View page(Activity a, int i) {
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    /** Waits until alice's file at this path on the box holds these bytes. */
    private void arrives(String path, byte[] bytes) throws Exception {
        File f = box.state().ownFile("alice", path);
        idleUntil(() -> { idleFor(100); return f.length() == bytes.length; }, 30000);
        assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));
    }

    /** Upload → album → an album: in its "Not backed up" tab the user chooses folder Docs in the picker and taps two images; both arrive in Docs. */
    @Test
    public void twoImagesOfNotBackedUpTabUploadToChosenFolder() throws Exception {
        loggedIn();
        box.state().ownFile("alice", "/Docs").mkdirs();
        byte[] a = png(), b = random(3000);
        local("DCIM/Camera/a.png", a);
        local("DCIM/Camera/b.jpg", b);
        Activity f = Robolectric.buildActivity(SelectAlbumFolderActivity.class, new Intent()).setup().get();
        ListView albums = (ListView) f.findViewById(R.id.listview);
        idleUntil(() -> { idleFor(50); return albums.getAdapter() != null && albums.getAdapter().getCount() > 0; }, 10000);
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        Activity album = Robolectric.buildActivity(SelectAlbumActivity.class, shadowOf(f).getNextStartedActivityForResult().intent).setup().get();
        tap(album.findViewById(R.id.ll_up_path));
        chooseFolder(album, app.getString(R.string.my_files), "Docs");
        GridView grid = (GridView) page(album, 0).findViewById(R.id.gridview);
        idleUntil(() -> { idleFor(50); return grid.getAdapter().getCount() == 2; }, 10000);
        for (int i = 0; i < 2; i++) grid.getAdapter().getView(i, null, grid).performClick();
        tap(album.findViewById(R.id.start_up));
        arrives("/Docs/a.png", a);
        arrives("/Docs/b.jpg", b);
    }

    /** The folder chosen for videos in the picker (the bar's ll_up_path) is kept: SelectVideoActivity, opened again later, uploads into it. */
    @Test
    public void videoFolderChosenInPickerIsKeptForNextUpload() throws Exception {
        loggedIn();
        box.state().ownFile("alice", "/Docs").mkdirs();
        byte[] clip = random(5000);
        local("Movies/clip.mp4", clip);
        Activity first = Robolectric.buildActivity(SelectVideoActivity.class, new Intent()).setup().get();
        tap(first.findViewById(R.id.ll_up_path));
        chooseFolder(first, app.getString(R.string.my_files), "Docs");
        tap(first.findViewById(R.id.btn_back));
        Activity v = Robolectric.buildActivity(SelectVideoActivity.class, new Intent()).setup().get();
        ListView lv = (ListView) v.findViewById(R.id.listview);
        idleUntil(() -> { idleFor(50); return lv.getAdapter().getCount() == 1; }, 5000);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        tap(v.findViewById(R.id.start_up));
        arrives("/Docs/clip.mp4", clip);
    }

    /** A file found by name in SearchLocalFileActivity and a document from the WeChat download folder (WeChatFilesActivity, doc tab) upload. */
    @Test
    public void foundLocalFileAndWeChatFileUpload() throws Exception {
        loggedIn();
        byte[] notes = random(4000), memo = random(4500);
        local("Documents/deep/notes.txt", notes);
        local("tencent/MicroMsg/Download/memo.pdf", memo);
        Activity s = Robolectric.buildActivity(SearchLocalFileActivity.class, new Intent()).setup().get();
        ((android.widget.EditText) s.findViewById(R.id.edit_search)).setText("notes");
        tap(s.findViewById(R.id.search));
        pick(s, "notes.txt");
        tap(s.findViewById(R.id.start_up));
        assertArrayEquals(notes, Files.readAllBytes(onBox("notes.txt", notes.length).toPath()));

        Activity w = Robolectric.buildActivity(WeChatFilesActivity.class, new Intent().putExtra(WeChatFilesActivity.IS_WECHAT, true)).setup().get();
        idleFor(500);
        tap(w.findViewById(R.id.doc));
        pick(w, "memo.pdf");
        tap(w.findViewById(R.id.start_up));
        assertArrayEquals(memo, Files.readAllBytes(onBox("memo.pdf", memo.length).toPath()));
    }

    /** Taps the row of this name in a picker's result list (FileListAdapter), once it shows. */
    private static void pick(Activity a, String name) throws Exception {
        ListView l = (ListView) a.findViewById(R.id.listview);
        idleUntil(() -> {
            idleFor(50);
            for (int i = 0; i < l.getAdapter().getCount(); i++)
                if (l.getAdapter().getItem(i) instanceof com.evvevex.enterprise.bean.ItemFileBean
                        && name.equals(((com.evvevex.enterprise.bean.ItemFileBean) l.getAdapter().getItem(i)).getFilenName())) {
                    l.getAdapter().getView(i, null, l).performClick();
                    return true;
                }
            return false;
        }, 10000);
        idleFor(100);
    }

    private int uploadStatus(String name) {
        List<FileBean> all = EcloudDbManager.getInstance().getUnclearedRecords(true, AccountManager.getInstance().getAccount().getUserId());
        if (all != null) for (FileBean b : all) if (b.getFileName().equals(name)) return b.getStatus();
        return -1;
    }

    /** After the download folder is changed in SettingDownloadPathActivity, downloading from the home list into it where an older, different copy lies gives the box's bytes (as name_1), not a copy resumed from the old file's length; the done tab opens that copy and deletes its row. */
    @Test
    public void downloadBesideDifferentCopyThenOpenAndDeleteInList() throws Exception {
        start("/docs/report.txt");
        runTransferService();
        byte[] remote = random(300000);
        Files.write(boxFile("/docs/report.txt").toPath(), remote);
        tapRow("docs");
        waitFor("report.txt");
        new File(sd(), "Mine").mkdirs();
        Activity setting = Robolectric.buildActivity(SettingDownloadPathActivity.class).setup().get();
        open(setting, sd());
        open(setting, "Mine");
        tap(setting.findViewById(R.id.btn_confirm));
        assertEquals(sd() + "/Mine", CloudPathConfig.getDownloadDir());
        File old = new File(sd() + "/Mine", "report.txt");
        Files.write(old.toPath(), random(1000));
        select("report.txt");
        tap(R.id.fl_download);
        File copy = new File(sd() + "/Mine", "report_1.txt");
        idleUntil(() -> { idleFor(100); return copy.length() >= remote.length; }, 20000);
        assertArrayEquals(remote, Files.readAllBytes(copy.toPath()));

        Activity list = Robolectric.buildActivity(TransferFilesActivity.class, new Intent().putExtra("mode", 3)).setup().get();
        idleFor(500);
        ListView rows = visibleList(list.getWindow().getDecorView());
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        tap(row.findViewById(R.id.listview_item));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("the done row opens the new copy, not the older file", "report_1.txt", open.getData().getLastPathSegment());
        tap(row.findViewById(R.id.iv_delete));
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        idleFor(500);
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** Several files downloaded from the home list wait in turn in the downloading tab; one paused there stays back while the others finish, and once resumed it arrives equal to the box's like them. */
    @Test
    public void downloadSeveralWithPauseAndResumeInList() throws Exception {
        String[] names = {"a.bin", "b.bin", "c.bin"};
        start("/docs/a.bin", "/docs/b.bin", "/docs/c.bin");
        runTransferService();
        byte[][] remote = new byte[3][];
        for (int i = 0; i < 3; i++) Files.write(boxFile("/docs/" + names[i]).toPath(), remote[i] = random(200000 + i));
        tapRow("docs");
        waitFor("c.bin");
        box.state().holdDownloads = new java.util.concurrent.CountDownLatch(1);
        for (String n : names) select(n);
        tap(R.id.fl_download);
        Activity list = Robolectric.buildActivity(TransferFilesActivity.class, new Intent().putExtra("mode", 2)).setup().get();
        idleFor(500);
        ListView rows = visibleList(list.getWindow().getDecorView());
        assertEquals(3, rows.getAdapter().getCount());
        int waiting = 0;
        while (((FileBean) rows.getAdapter().getItem(waiting)).getStatus() != 0) waiting++;
        FileBean paused = (FileBean) rows.getAdapter().getItem(waiting);
        tap(rows.getAdapter().getView(waiting, null, rows).findViewById(R.id.listview_item));
        box.state().holdDownloads.countDown();
        File dir = new File(CloudPathConfig.getDownloadDir());
        for (int i = 0; i < 3; i++) if (!names[i].equals(paused.getFileName())) {
            File f = new File(dir, names[i]);
            idleUntil(() -> { idleFor(100); return f.length() >= 200000; }, 20000);
            assertArrayEquals(remote[i], Files.readAllBytes(f.toPath()));
        }
        idleFor(1000);
        assertFalse("a paused download goes on", new File(dir, paused.getFileName()).length() >= 200000);
        Thread.sleep(300);
        int at = 0;
        while (!paused.getFileName().equals(((FileBean) rows.getAdapter().getItem(at)).getFileName())) at++;
        tap(rows.getAdapter().getView(at, null, rows).findViewById(R.id.listview_item));
        int p = java.util.Arrays.asList(names).indexOf(paused.getFileName());
        File f = new File(dir, names[p]);
        idleUntil(() -> { idleFor(100); return f.length() >= 200000; }, 20000);
        assertArrayEquals(remote[p], Files.readAllBytes(f.toPath()));
    }

    /** With Settings' Wi-Fi only checked, an upload shared in and a download from the home list are held on mobile data, and both arrive once Wi-Fi is back. */
    @Test
    public void wifiOnlyTransfersHeldOnMobileGoOnWhenWifiReturns() throws Exception {
        start("/docs/w.bin");
        runTransferService();
        byte[] remote = random(200000), up = random(5000);
        Files.write(boxFile("/docs/w.bin").toPath(), remote);
        File f = local("Download/u.bin", up), down = new File(CloudPathConfig.getDownloadDir(), "w.bin");
        tap(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.checkBox_net));
        tapRow("docs");
        waitFor("w.bin");
        network(ConnectivityManager.TYPE_MOBILE);
        select("w.bin");
        tap(R.id.fl_download);
        Activity a = Robolectric.buildActivity(UploadFileFromOtherAppActivity.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f))).setup().get();
        idleFor(500);
        tap(a.findViewById(R.id.start_up));
        Thread.sleep(1000);
        idleFor(500);
        assertFalse("held on mobile data", Files.walk(box.state().ownFile("alice", "/").toPath()).anyMatch(p -> p.endsWith("u.bin")));
        assertEquals("held on mobile data", 0, down.length());
        network(ConnectivityManager.TYPE_WIFI);
        assertArrayEquals(up, Files.readAllBytes(onBox("u.bin", up.length).toPath()));
        idleUntil(() -> { idleFor(100); return down.length() >= remote.length; }, 20000);
        assertArrayEquals(remote, Files.readAllBytes(down.toPath()));
    }

    /** The device's only connected network becomes this type, as the system tells it (CONNECTIVITY_ACTION); the app logs in again. */
    private void network(int type) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo n = ShadowNetworkInfo.newInstance(t == type ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, 0, t == type, t == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(t, n);
            if (t == type) shadowOf(cm).setActiveNetworkInfo(n);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> LoginManager.getInstance().loginState == 0, 20000);
    }

    /** With TransferFilesActivity open, a download from the home list that finishes shows in its "Download end" tab, and "Clear record" in the "Upload end" tab empties that tab. */
    @Test
    public void openListShowsFinishedDownloadAndDropsClearedUploads() throws Exception {
        start("/docs/e.bin");
        runTransferService();
        byte[] up = random(3000);
        Activity share = Robolectric.buildActivity(UploadFileFromOtherAppActivity.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(local("Download/v.bin", up)))).setup().get();
        idleFor(500);
        tap(share.findViewById(R.id.start_up));
        onBox("v.bin", up.length);
        idleUntil(() -> { idleFor(100); return uploadStatus("v.bin") == 3; }, 10000);
        Activity list = Robolectric.buildActivity(TransferFilesActivity.class, new Intent().putExtra("mode", 3)).setup().get();
        idleFor(500);
        tapRow("docs");
        waitFor("e.bin");
        select("e.bin");
        tap(R.id.fl_download);
        idleUntil(() -> { idleFor(100); ListAdapter l = tab(list, 3).getAdapter(); return l.getCount() == 1 && ((FileBean) l.getItem(0)).getFileName().equals("e.bin"); }, 10000);
        tap(list.findViewById(R.id.upload_end_list));
        assertEquals(1, tab(list, 1).getAdapter().getCount());
        tap(list.findViewById(R.id.btn_right));
        tapPopup(R.id.clear_record);
        idleUntil(() -> { idleFor(100); return tab(list, 1).getAdapter().getCount() == 0; }, 10000);
    }

    /** With the list open on "Downloading", a download from the home list finishes; after a tap on "Downloaded", that tab lists it. */
    @Test
    public void tabSwitchedToShowsDownloadFinishedMeanwhile() throws Exception {
        start("/docs/e.bin");
        runTransferService();
        Files.write(boxFile("/docs/e.bin").toPath(), random(50000));
        Activity list = Robolectric.buildActivity(TransferFilesActivity.class, new Intent().putExtra("mode", 2)).setup().get();
        idleFor(500);
        tapRow("docs");
        waitFor("e.bin");
        select("e.bin");
        tap(R.id.fl_download);
        File f = new File(CloudPathConfig.getDownloadDir(), "e.bin");
        idleUntil(() -> { idleFor(100); return f.length() == 50000 && tab(list, 2).getAdapter().getCount() == 0; }, 10000);
        tap(list.findViewById(R.id.download_end_list));
        idleFor(500);
        assertEquals(1, tab(list, 3).getAdapter().getCount());
    }

    /** The list of the transfer list's tab of this page (0 uploading, 1 upload end, 2 downloading, 3 download end). */
    private static ListView tab(Activity list, int page) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) list).getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("parma") == page) return (ListView) f.getView().findViewById(R.id.listview);
        return null;
    }

    /** A file the app can't preview, downloaded through DownloadFileActivity from the home list, ends on the screen's end text with the progress full. */
    @Test
    public void downloadScreenEndsOnItsEndText() throws Exception {
        start("/d.zip");
        runTransferService();
        Files.write(boxFile("/d.zip").toPath(), random(100000));
        tapRow("d.zip");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity d = followNextActivity(3000);
        File f = new File(CloudPathConfig.getDownloadDir(), "d.zip");
        idleUntil(() -> { idleFor(100); return f.length() == 100000; }, 20000);
        Thread.sleep(1500);
        idleFor(100);
        assertEquals(app.getString(R.string.download_end), ((android.widget.TextView) d.findViewById(R.id.speed)).getText().toString());
        assertEquals(100, ((android.widget.ProgressBar) d.findViewById(R.id.progress)).getProgress());
    }

    /** A download paused from its row while it runs stays back; tapped again, it goes on and arrives equal to the box's. */
    @Test
    public void runningDownloadPausedThenTappedAgainFinishes() throws Exception {
        start("/docs/a.bin");
        runTransferService();
        byte[] remote = random(300000);
        Files.write(boxFile("/docs/a.bin").toPath(), remote);
        tapRow("docs");
        waitFor("a.bin");
        box.state().holdDownloadsMidway = new java.util.concurrent.CountDownLatch(1);
        select("a.bin");
        tap(R.id.fl_download);
        Activity list = Robolectric.buildActivity(TransferFilesActivity.class, new Intent().putExtra("mode", 2)).setup().get();
        idleFor(500);
        ListView rows = visibleList(list.getWindow().getDecorView());
        FileBean row = (FileBean) rows.getAdapter().getItem(0);
        idleUntil(() -> { idleFor(100); return row.getStatus() == 1; }, 10000);
        tap(rows.getAdapter().getView(0, null, rows).findViewById(R.id.listview_item));
        Thread.sleep(200); // the pause reaches the service as a broadcast from another thread
        idleFor(100);
        box.state().holdDownloadsMidway.countDown();
        box.state().holdDownloadsMidway = null;
        File f = new File(CloudPathConfig.getDownloadDir(), "a.bin");
        idleFor(1000);
        assertFalse("a paused download goes on", f.length() >= 300000);
        Thread.sleep(300);
        tap(visibleList(list.getWindow().getDecorView()).getAdapter().getView(0, null, rows).findViewById(R.id.listview_item));
        idleUntil(() -> { idleFor(100); return f.length() >= 300000; }, 20000);
        assertArrayEquals(remote, Files.readAllBytes(f.toPath()));
    }

    private static ListView visibleList(View v) {
        if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = visibleList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Switching photo backup on in AutoBackupActivity stores it; a new photo the observer hands over uploads, and its record belongs to the user so it is restored after a restart. */
    @Test
    public void autoBackupSwitchAndNewPhotoRecordOfUser() throws Exception {
        loggedIn();
        Activity a = Robolectric.buildActivity(AutoBackupActivity.class).setup().get();
        tap(a.findViewById(R.id.cb_backup_photo));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_backup_photo)).isChecked());
        assertTrue(AutoBackupManager.INSTANCE.isAutoBackupPhoto());
        byte[] img = png();
        File photo = local("DCIM/Camera/new.png", img);
        AutoBackupManager.INSTANCE.uploadFile(photo.getPath(), "");
        assertArrayEquals(img, Files.readAllBytes(onBox("new.png", img.length).toPath()));
        List<FileBean> kept = EcloudDbManager.getInstance().getUnclearedRecords(true, AccountManager.getInstance().getAccount().getUserId());
        assertNotNull("backup record not kept for the user", kept);
        assertEquals("new.png", kept.get(0).getFileName());
    }
}
