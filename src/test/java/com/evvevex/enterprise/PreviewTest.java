package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.media.MediaMetadataRetriever;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.module.TbsFileActivity;
import com.evvevex.enterprise.module.downloadSingleFile.DownloadFileActivity;
import com.evvevex.enterprise.module.home.impl.PDFViewActivity;
import com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl.ImageOrderDisplayActivity;
import com.evvevex.enterprise.module.imagesBrowser.impl.ImageBrowserActivity;
import com.evvevex.enterprise.module.onLineEdit.OnLineEditDocActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import zenrador.evvevex.com.videoplayer.PlayerActivity;

/** Opening my files from the home list, against the stand-in box. */
public class PreviewTest extends HomeScreenBase {

    private Activity open(String name) throws Exception {
        tapRow(name);
        return followNextActivity(3000);
    }

    /** Taps an Office or text file and picks "view file" (R.id.cancel_share) or "edit file" (R.id.share_manager) in the dialog it shows. */
    private Activity openDoc(String name, int choice) throws Exception {
        tapRow(name);
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
        return followNextActivity(3000);
    }

    private static HttpURLConnection get(String url, String range) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) c.setRequestProperty("Range", range);
        return c;
    }

    private static String body(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), "UTF-8"); }
    }

    @Test
    public void pdfOpensInTheBoxViewerOnTheFile() throws Exception {
        Files.write(boxFile("/report.pdf").toPath(), "%PDF-1.4 report".getBytes());
        start("/report.pdf");
        Activity pdf = open("report.pdf");
        assertEquals(PDFViewActivity.class, pdf.getClass());
        String url = shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8008/pdfjs/web/viewer.html?file="));
        String page = body(get(url, null));
        assertTrue(page, page.contains("downloadStaffFile?path=%2Freport.pdf"));
        String file = java.net.URLDecoder.decode(url.substring(url.indexOf("file=") + 5), "UTF-8");
        assertEquals("%PDF-1.4 report", body(get("http://127.0.0.1:8008" + file, null)));
    }

    /** A text file downloads through the TransferService started at login and shows in the X5 reader stand-in. */
    @Test
    public void textFileDownloadsAndOpensInReader() throws Exception {
        Files.write(boxFile("/notes.txt").toPath(), "hello notes".getBytes());
        start("/notes.txt");
        runTransferService();
        Activity reader = openDoc("notes.txt", R.id.cancel_share);
        assertEquals(TbsFileActivity.class, reader.getClass());
        idleUntil(() -> { idleFor(50); return shown(reader).contains("hello notes"); }, 15000);
        assertFalse(shown(reader).contains(app.getString(R.string.load_fail)));
    }

    /** A video opens the player on the box's stream, which answers ranges; play, pause, seek and position through the VLC stand-in. */
    @Test
    public void videoPlaysPausesAndSeeksOnTheBoxStream() throws Exception {
        Files.write(boxFile("/clip.mp4").toPath(), new byte[2000]);
        start("/clip.mp4");
        tapRow("clip.mp4");
        String url = shadowOf(app).peekNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith("http://127.0.0.1:8008/downloadStaffFile?path=%2Fclip.mp4"));
        HttpURLConnection c = get(url, "bytes=1500-");
        assertEquals(206, c.getResponseCode());
        assertEquals(500, c.getContentLengthLong());
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000"); // what the stream's header tells the player
        PlayerActivity player = (PlayerActivity) followNextActivity(3000);
        org.videolan.vlc.VlcVideoView video = (org.videolan.vlc.VlcVideoView) player.findViewById(R.id.player);
        idleFor(600);
        assertTrue(video.isPlaying());
        assertEquals("1:00", ((TextView) player.findViewById(R.id.player_overlay_length)).getText().toString());
        tap(player.findViewById(R.id.player_overlay_play));
        assertFalse(video.isPlaying());
        tap(player.findViewById(R.id.player_overlay_play));
        assertTrue(video.isPlaying());
        player.onProgressChanged((SeekBar) player.findViewById(R.id.player_overlay_seekbar), 30, true); // the user drags the bar to 0:30
        idleFor(600);
        assertEquals("0:30", ((TextView) player.findViewById(R.id.player_overlay_time)).getText().toString());
        lastController.pause().stop().destroy(); // the user leaves the player: its progress tick stops with it
        assertFalse(((android.os.Handler) org.robolectric.util.ReflectionHelpers.getField(player, "messageHandler")).hasMessages(5));
    }

    /** An image opens in the browser with the folder's images and pages to the next one. */
    @Test
    public void imageBrowserPagesToTheNextImage() throws Exception {
        java.awt.image.BufferedImage jpeg = new java.awt.image.BufferedImage(37, 23, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(jpeg, "jpg", boxFile("/Pics/b.jpg"));
        boxFile("/Pics/b.jpg").setLastModified(System.currentTimeMillis() - 60000); // listed after a.jpg (newest first)
        start("/Pics/a.jpg", "/Pics/b.jpg", "/Pics/c.txt");
        tapRow("Pics");
        waitFor("c.txt");
        Activity browser = open("a.jpg");
        assertEquals(ImageBrowserActivity.class, browser.getClass());
        ViewPager pager = (ViewPager) browser.findViewById(R.id.viewpager);
        TextView title = (TextView) browser.findViewById(R.id.title);
        idleFor(500);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("a.jpg", title.getText().toString());
        assertEquals("1/2", ((TextView) browser.findViewById(R.id.position)).getText().toString());
        pager.setCurrentItem(1);
        idleFor(500);
        assertEquals("b.jpg", title.getText().toString());
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.position)).getText().toString());
        View page = pager.findViewWithTag(1) != null ? pager.findViewWithTag(1) : pager.getChildAt(pager.getChildCount() - 1);
        android.widget.ImageView full = (android.widget.ImageView) page.findViewById(R.id.iv_show);
        // the full 37x23 image, loaded from the box
        idleUntil(() -> { idleFor(50); return full.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && full.getDrawable().getIntrinsicWidth() == 37; }, 10000);
    }

    /** Of 55 images, the browser given the first 50 with more to come loads the other 5 as the user pages to the end. */
    @Test
    public void imageBrowserLoadsTheRestOfTheFolder() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 55; i++) boxFile(String.format("/Pics/p%02d.jpg", i)).setLastModified(now - i * 1000L); // newest first
        start("/Pics");
        tapRow("Pics");
        waitFor("p00.jpg");
        com.evvevex.enterprise.data.FileOpener.imageBrowseList.clear();
        for (int i = 0; i < rows().getCount(); i++) com.evvevex.enterprise.data.FileOpener.imageBrowseList.add(rows().getFile(i));
        Intent browse = new Intent(app, ImageBrowserActivity.class).putExtra(ImageBrowserActivity.FILE_URL, "/Pics").putExtra(ImageBrowserActivity.HAS_MORE, true);
        ViewPager pager = (ViewPager) Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup().get().findViewById(R.id.viewpager);
        pager.setCurrentItem(49);
        idleUntil(() -> { idleFor(50); return pager.getAdapter().getCount() >= 54; }, 10000);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idleFor(1000);
        java.util.List<String> names = new java.util.ArrayList<>(), all = new java.util.ArrayList<>();
        for (CloudFileBean f : com.evvevex.enterprise.data.FileOpener.imageBrowseList) names.add(f.getFileName());
        for (int i = 0; i < 55; i++) all.add(String.format("p%02d.jpg", i));
        assertEquals(all, names);
    }

    /** The photo timeline groups my images by day (one section each, whatever their names); in edit mode the selected ones are deleted on the box. */
    @Test
    public void photoTimelineGroupsByDayAndDeletesSelected() throws Exception {
        start("/Pics/a.jpg", "/Pics/old.jpg", "/Pics/z.jpg");
        box.state().ownFile("alice", "/Pics/old.jpg").setLastModified(System.currentTimeMillis() - 5L * 24 * 3600 * 1000);
        tap(R.id.title);
        tapPopup(R.id.iv_album);
        waitFor("Pics");
        Activity photos = open("Pics");
        assertEquals(ImageOrderDisplayActivity.class, photos.getClass());
        GridView grid = (GridView) ((com.handmark.pulltorefresh.library.PullToRefreshGridView) photos.findViewById(R.id.list_view)).getRefreshableView();
        idleUntil(() -> { idleFor(50); return cell(grid, "a.jpg") >= 0 && cell(grid, "old.jpg") >= 0; }, 10000);
        int headers = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) if (grid.getAdapter().getView(i, null, grid).findViewById(R.id.header) != null) headers++;
        assertEquals(2, headers);
        tap(photos.findViewById(R.id.btn_edit));
        grid.getAdapter().getView(cell(grid, "old.jpg"), null, grid).performClick();
        tap(photos.findViewById(R.id.fl_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> { idleFor(50); return !box.state().ownFile("alice", "/Pics/old.jpg").exists(); }, 10000);
        assertTrue(box.state().ownFile("alice", "/Pics/a.jpg").exists());
    }

    private static int cell(GridView g, String name) {
        if (g.getAdapter() != null) for (int i = 0; i < g.getAdapter().getCount(); i++) {
            Object o = g.getAdapter().getItem(i);
            if (o instanceof CloudFileBean && ((CloudFileBean) o).getFileName().equals(name)) return i;
        }
        return -1;
    }

    /** Online edit: a file another user edits shows the app's message; a free one is locked, handed to WPS, and the saved version uploaded, then unlocked. */
    @Test
    public void onlineEditLocksEditsUploadsAndUnlocks() throws Exception {
        File notes = boxFile("/notes.txt");
        Files.write(notes.toPath(), "first version".getBytes());
        start("/notes.txt");
        runTransferService();
        PackageInfo wps = new PackageInfo();
        wps.packageName = "cn.wps.moffice_eng";
        shadowOf(app.getPackageManager()).installPackage(wps);
        Intent edit = new Intent(app, OnLineEditDocActivity.class).putExtra("file", rows().getFile(row(rows(), "notes.txt")));

        box.state().lock("bob", notes);
        Activity busy = Robolectric.buildActivity(OnLineEditDocActivity.class, edit).setup().get();
        String held = app.getString(R.string.file_locked, "bob");
        idleUntil(() -> { idleFor(50); return shown(busy).contains(held); }, 10000);
        box.state().lock(null, notes); // bob is done

        Activity editing = Robolectric.buildActivity(OnLineEditDocActivity.class, edit).setup().get();
        Intent[] editor = {null};
        idleUntil(() -> { idleFor(50); return (editor[0] = shadowOf(app).getNextStartedActivity()) != null; }, 15000);
        assertEquals("cn.wps.moffice_eng", editor[0].getComponent().getPackageName());
        assertEquals("alice", box.state().lockHolder(notes));
        File local = new File(CloudPathConfig.getDownloadDir(), "notes.txt");
        assertEquals("first version", new String(Files.readAllBytes(local.toPath()), "UTF-8"));

        Files.write(local.toPath(), "second version".getBytes()); // the user edits and saves in WPS
        app.sendBroadcast(new Intent("cn.wps.moffice.file.save").putExtra("SavePath", local.getPath()));
        File saved = box.state().ownFile("alice", "/notes.txt_alice");
        idleUntil(() -> { idleFor(50); return saved.isFile() && new String(Files.readAllBytes(saved.toPath()), "UTF-8").equals("second version"); }, 15000);
        app.sendBroadcast(new Intent("cn.wps.moffice.file.close"));
        idleUntil(() -> { idleFor(50); return box.state().lockHolder(notes) == null; }, 10000);
    }

    /** Confirm on the online-edit screen leaves it and releases the file's lock on the box. */
    @Test
    public void onlineEditConfirmReleasesTheLock() throws Exception {
        File notes = boxFile("/notes.txt");
        start("/notes.txt");
        runTransferService();
        PackageInfo wps = new PackageInfo();
        wps.packageName = "cn.wps.moffice_eng";
        shadowOf(app.getPackageManager()).installPackage(wps);
        OnLineEditDocActivity editing = Robolectric.buildActivity(OnLineEditDocActivity.class,
                new Intent(app, OnLineEditDocActivity.class).putExtra("file", rows().getFile(row(rows(), "notes.txt")))).setup().get();
        idleUntil(() -> { idleFor(50); return editing.hasLocked; }, 10000);
        assertEquals("alice", box.state().lockHolder(notes));
        tap(editing.findViewById(R.id.btn_confirm));
        assertTrue(editing.isFinishing());
        idleUntil(() -> { idleFor(50); return box.state().lockHolder(notes) == null; }, 10000);
    }

    /** A .docx tapped on Home, "edit file": the online-edit screen takes the file's lock on the box. */
    @Test
    public void editFileFromHomeLocksOnTheBox() throws Exception {
        start("/b.docx");
        PackageInfo wps = new PackageInfo();
        wps.packageName = "cn.wps.moffice_eng";
        shadowOf(app.getPackageManager()).installPackage(wps);
        assertEquals(OnLineEditDocActivity.class, openDoc("b.docx", R.id.share_manager).getClass());
        idleUntil(() -> { idleFor(50); return "alice".equals(box.state().lockHolder(boxFile("/b.docx"))); }, 10000);
    }

    /** FileOpener's routing: by name first (.PDF in any case, office/txt), then by type (audio, other offers a download). */
    @Test
    public void openerRoutesByNameThenType() throws Exception {
        start("/A.PDF", "/b.docx", "/c.mp3", "/d.zip");
        assertEquals(PDFViewActivity.class, open("A.PDF").getClass());
        assertEquals(TbsFileActivity.class, openDoc("b.docx", R.id.cancel_share).getClass());
        Activity audio = open("c.mp3");
        assertEquals(PlayerActivity.class, audio.getClass());
        assertTrue(audio.getIntent().getBooleanExtra("isAudio", false));
        tapRow("d.zip");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown(ask.getWindow().getDecorView()).contains(app.getString(R.string.other_file_cant_open)));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(DownloadFileActivity.class, followNextActivity(3000).getClass());
    }
}
