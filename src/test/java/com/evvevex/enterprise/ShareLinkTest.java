package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.conference.ShortNumActivity;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.interactor.ICreateShareLinkListener;
import com.evvevex.enterprise.module.shareLink.CreateShareLink;
import com.evvevex.enterprise.module.shareLink.ShareLinkActivity;
import com.evvevex.enterprise.module.shareLink.ShareLinkAdapter;
import com.evvevex.enterprise.module.shareLink.ShareLinkCreator;
import com.evvevex.enterprise.module.shareLink.ShareLinkInfoActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Alice's share links, made, listed, changed, copied, deleted and shared out. */
public class ShareLinkTest extends BoxTestBase {

    /** Alice's top-level files, written on the box, as her home list gives them. */
    private List<CloudFileBean> aliceFiles(String... names) throws Exception {
        login("alice", "alice123");
        for (String n : names) Files.write(box.state().ownFile("alice", "/" + n).toPath(), ("text of " + n).getBytes());
        final Object[] r = {null};
        new CloudFileApi().listStaffFileListByType(app, "all", 0, "/", "name", true, new ResponseDispatcher(new ResponseCallback() {
            public void onResult(int code, JSONObject json) { r[0] = json; }
            public void onError(int code) { r[0] = code; }
        }));
        idleUntil(() -> r[0] != null, 10000);
        return JsonBeanConverter.parseFileList(false, (JSONObject) r[0]);
    }

    /** A link made through the app's own creator, as CreateShareLink makes it; returns its URL. */
    private String link(CloudFileBean file, String pwd, long expiry) throws Exception {
        final String[] url = {null};
        new ShareLinkCreator(app).createShareLinks(Arrays.asList(file), "", pwd, expiry, new ICreateShareLinkListener() {
            public void success(String linkUrl, String description, String key) { url[0] = linkUrl; }
            public void fail(int errorCode) { url[0] = "fail " + errorCode; }
        });
        idleUntil(() -> url[0] != null, 10000);
        assertTrue(url[0], url[0].startsWith("http"));
        return url[0];
    }

    /** What the short URL answers: the status, then the body. */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() != 200) return "" + c.getResponseCode();
        try (Scanner s = new Scanner(c.getInputStream()).useDelimiter("\\A")) { return "200 " + s.next(); }
    }

    private static String create(Intent extras, String pwd, int validity, String description) throws Exception {
        CreateShareLink c = Robolectric.buildActivity(CreateShareLink.class, extras).setup().get();
        ((EditText) c.findViewById(R.id.sharelink_pwd)).setText(pwd);
        ((RadioGroup) c.findViewById(R.id.sharelink_validity)).check(validity);
        c.findViewById(R.id.sharelink_description).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(description);
        d.findViewById(R.id.btn_ok).performClick();
        c.findViewById(R.id.btn_confirm).performClick();
        TextView url = (TextView) c.findViewById(R.id.sharelink_url);
        idleUntil(() -> url.getText().length() > 0, 10000);
        return url.getText().toString();
    }

    @Test
    public void createLinksForOneFileAndForSeveral() throws Exception {
        List<CloudFileBean> files = aliceFiles("a.txt", "b.txt");
        String one = create(new Intent(app, CreateShareLink.class).putExtra(CreateShareLink.FILE_BEAN, files.get(0)),
                "ab12", R.id.sharelink_seven_days, "quarterly");
        assertEquals("403", get(one));
        assertEquals("200 text of a.txt", get(one + "?pwd=ab12"));
        String several = create(new Intent(app, CreateShareLink.class).putExtra(CreateShareLink.FILE_BEAN, new ArrayList<>(files)),
                "", R.id.sharelink_forever, "");
        JSONObject listing = new JSONObject(get(several).substring(4));
        assertEquals(2, listing.getJSONArray("files").length());
    }

    private static ShareLinkAdapter rows(ShareLinkActivity a) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.listview);
        ShareLinkAdapter ad = (ShareLinkAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        idleUntil(() -> { idleFor(50); return ad.getCount() > 0; }, 10000);
        return ad;
    }

    private static View row(ShareLinkActivity a, int i) throws Exception {
        return rows(a).getView(i, null, (ListView) a.findViewById(R.id.listview));
    }

    @Test
    public void listShowsViewsDownloadsLockAndExpiry() throws Exception {
        List<CloudFileBean> files = aliceFiles("a.txt");
        String locked = link(files.get(0), "ab12", 0);
        get(locked + "?pwd=ab12");
        link(files.get(0), "", System.currentTimeMillis() / 1000 - 60);
        ShareLinkActivity a = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        assertEquals(2, rows(a).getCount());
        int li = rows(a).getLink(0).getUrl().equals(locked) ? 0 : 1;
        View l = row(a, li), e = row(a, 1 - li);
        assertEquals(a.getString(R.string.browse_count_1) + 1, ((TextView) l.findViewById(R.id.browse_count)).getText().toString());
        assertEquals(a.getString(R.string.download_count_1) + 1, ((TextView) l.findViewById(R.id.download_count)).getText().toString());
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.INVISIBLE, View.VISIBLE),
                Arrays.asList(l.findViewById(R.id.ic_pwd_lock).getVisibility(), l.findViewById(R.id.expired).getVisibility(),
                        e.findViewById(R.id.ic_pwd_lock).getVisibility(), e.findViewById(R.id.expired).getVisibility()));
    }

    @Test
    public void editLinkFromListDropsPasswordAndExpiry() throws Exception {
        String url = link(aliceFiles("a.txt").get(0), "ab12", System.currentTimeMillis() / 1000 + 3600);
        ShareLinkActivity a = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        row(a, 0).findViewById(R.id.rl_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        CreateShareLink c = Robolectric.buildActivity(CreateShareLink.class, edit).setup().get();
        assertEquals("ab12", ((EditText) c.findViewById(R.id.sharelink_pwd)).getText().toString());
        ((EditText) c.findViewById(R.id.sharelink_pwd)).setText("");
        ((RadioGroup) c.findViewById(R.id.sharelink_validity)).check(R.id.sharelink_forever);
        c.findViewById(R.id.btn_confirm).performClick();
        idleUntil(c::isFinishing, 10000);
        shadowOf(a).receiveResult(edit, shadowOf(c).getResultCode(), null);
        View r = row(a, 0);
        assertEquals(View.INVISIBLE, r.findViewById(R.id.ic_pwd_lock).getVisibility());
        assertEquals(0, rows(a).getLink(0).getExpirationTime());
        assertEquals("200 text of a.txt", get(url));
    }

    @Test
    public void linkInfoCopiesUrlWithPassword() throws Exception {
        String url = link(aliceFiles("a.txt").get(0), "ab12", 0);
        ShareLinkActivity a = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        rows(a);
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        Activity info = Robolectric.buildActivity(ShareLinkInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(url, ((TextView) info.findViewById(R.id.share_link_url)).getText().toString());
        info.findViewById(R.id.btn_confirm).performClick();
        String clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertEquals("Link: " + url + " Password: ab12", clip);
        assertTrue(info.isFinishing());
    }

    @Test
    public void deleteLinkFromList() throws Exception {
        String url = link(aliceFiles("a.txt").get(0), "", 0);
        ShareLinkActivity a = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        ShareLinkAdapter ad = rows(a);
        row(a, 0).findViewById(R.id.rl_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> { idleFor(50); return ad.getCount() == 0; }, 10000);
        assertEquals("404", get(url));
    }

    /** Taps a share-board entry (by its label) of the board the last share opened. */
    private static void board(String label) {
        AlertDialog b = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < b.getListView().getAdapter().getCount(); i++)
            if (b.getListView().getAdapter().getItem(i).toString().equals(label)) shadowOf(b.getListView()).performItemClick(i);
    }

    @Test
    public void shareLinkToWeChatCopyAndMore() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        String url = link(aliceFiles("a.txt").get(0), "", 0);
        ShareLinkActivity a = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        View r = row(a, 0);
        r.findViewById(R.id.rl_share).performClick();
        board("WEIXIN");
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());
        assertTrue(ShareAction.getLastShared().getText().contains(url));
        assertEquals(a.getString(R.string.umeng_share_success), ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.rl_share).performClick();
        board("umeng_sharebutton_copyurl");
        assertTrue(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString().contains(url));
        r.findViewById(R.id.rl_share).performClick();
        board("MORE");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }

    @Test
    public void shareRoomNumberToWeChatAsText() throws Exception {
        Intent i = new Intent(app, ShortNumActivity.class).putExtra("pwd", "4821").putExtra("type", 1).putExtra("name", "Board room");
        Activity s = Robolectric.buildActivity(ShortNumActivity.class, i).setup().get();
        s.findViewById(R.id.btn_wechat).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());
        assertEquals(s.getString(R.string.share_wechat_content, "Board room", "4821"), ShareAction.getLastShared().getText());
    }
}
