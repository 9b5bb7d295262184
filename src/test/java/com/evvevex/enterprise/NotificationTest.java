package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.FileMsgBean;
import com.evvevex.enterprise.bean.RedEvent;
import com.evvevex.enterprise.data.PermissionLabels;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.module.dailyReport.impl.DailyReportActivity;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.news.impl.NewContentActivity;
import com.evvevex.enterprise.module.news.impl.NewsActivity;
import com.evvevex.enterprise.module.notification.impl.*;
import com.evvevex.enterprise.module.shareAuthMgr.impl.ShareAuthRequester;
import com.evvevex.enterprise.module.shareFiles.impl.ShareFilesActivity;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** File messages, enterprise news, notices, red dots. */
public class NotificationTest extends BoxTestBase {

    /** Admin shares /plan.txt with alice through the app's ShareAuthRequester: the box records alice's file message. */
    private void adminSharesWithAlice() throws Exception {
        login("admin", "admin123");
        Files.write(box.state().ownFile("admin", "/plan.txt").toPath(), "hello".getBytes());
        JSONObject body = new JSONObject("{\"staffs\":[{\"staff_id\":" + box.state().staffId("alice") + ",\"staff_auth\":\"r\"}]}");
        final Object[] r = {null};
        new ShareAuthRequester().shareToStaff(app, "/plan.txt", body, new ResponseDispatcher(new ResponseCallback() {
            public void onResult(int code, JSONObject json) { r[0] = json; }
            public void onError(int code) { r[0] = code; }
        }));
        idleUntil(() -> r[0] != null, 10000);
        assertEquals(0, ((JSONObject) r[0]).optInt("code"));
    }

    private static ListView tabList(NotificationActivity a, boolean news) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (news ? f instanceof EnterpriseNewsFragment : f instanceof FilesMsgFragment) return f.getView().findViewById(R.id.listview);
        throw new AssertionError("no tab");
    }

    /** Rows of a list with its pull header and load-more footer. */
    private static int rows(ListView l) { return l.getAdapter().getCount() - 2; }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    /** Whether a shown TextView of the screen has this text. */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Another user shares a file with me: the service's poll raises notification id 1 and the home drawer's red dot;
     * its full-screen NotifyDialog opens NotificationActivity, whose first tab lists the message; tapping it opens the
     * share in ShareFilesActivity; clearing empties the list on the box.
     */
    @Test
    public void sharedFileMessageIsPolledListedOpenedAndCleared() throws Exception {
        adminSharesWithAlice();
        login("alice", "alice123");
        RedDotManager.getInstance().getRedEvent().setNotification(0, 0); // the process-wide counter of an earlier test
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runTransferService();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(nm).getNotification(1) != null, 10000);
        idleFor(0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.dot_red).getVisibility());
        Notification n = shadowOf(nm).getNotification(1);
        Intent dialog = shadowOf(n.fullScreenIntent).getSavedIntent();
        NotifyDialog nd = Robolectric.buildActivity(NotifyDialog.class, dialog).setup().get();
        nd.findViewById(R.id.layout_notify).performClick();
        NotificationActivity na = (NotificationActivity) followNextActivity(5000);

        ListView msgs = tabList(na, false);
        idleUntil(() -> rows(msgs) == 1, 10000);
        String subject = ((TextView) msgs.getAdapter().getView(1, null, msgs).findViewById(R.id.subiect)).getText().toString();
        assertTrue(subject, subject.contains("admin") && subject.contains("plan.txt"));
        msgs.performItemClick(null, 1, 0);
        Intent open = shadowOf(na).getNextStartedActivity();
        assertEquals(ShareFilesActivity.class.getName(), open.getComponent().getClassName());

        na.findViewById(R.id.search).performClick(); // the title-right icon of tab 1: clear
        confirm();
        idleUntil(() -> rows(msgs) == 0, 10000);
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get(); // the box has none left
        idleUntil(() -> { idleFor(100); return shows(again.getWindow().getDecorView(), app.getString(R.string.empty_file_msg)); }, 10000);
        assertEquals(0, rows(tabList(again, false)));
    }

    /**
     * Admin publishes on tab 2 (an empty title is refused with the app's text), opens the item, edits and deletes it;
     * alice then reads the notices in the older model's NewsActivity / NewContentActivity.
     */
    @Test
    public void adminPublishesEditsDeletesNewsAndStaffReadThem() throws Exception {
        login("admin", "admin123");
        NotificationActivity na = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        na.findViewById(R.id.secondTag).performClick();
        idleFor(0);
        na.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult pr = shadowOf(na).getNextStartedActivityForResult();
        PublishEnterpriseActivity p = Robolectric.buildActivity(PublishEnterpriseActivity.class, pr.intent).setup().get();
        p.findViewById(R.id.confirm).performClick();
        assertEquals(app.getString(R.string.input_new_title), ShadowToast.getTextOfLatestToast());
        idleFor(0);
        ((EditText) p.findViewById(R.id.ed_title)).setText("Office closed Friday");
        ((EditText) p.findViewById(R.id.ed_content)).setText("Heating repairs.");
        p.findViewById(R.id.confirm).performClick();
        idleUntil(p::isFinishing, 10000);
        shadowOf(na).receiveResult(pr.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        ListView news = tabList(na, true);
        idleUntil(() -> rows(news) == 1, 10000);

        news.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult dr = shadowOf(na).getNextStartedActivityForResult();
        EnterpriseNewContentActivity d = Robolectric.buildActivity(EnterpriseNewContentActivity.class, dr.intent).setup().get();
        assertEquals("Heating repairs.", ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.edit).performClick();
        PublishEnterpriseActivity pe = Robolectric.buildActivity(PublishEnterpriseActivity.class, shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Office closed Friday", ((EditText) pe.findViewById(R.id.ed_title)).getText().toString());
        ((EditText) pe.findViewById(R.id.ed_title)).setText("Office closed Monday");
        pe.findViewById(R.id.confirm).performClick();
        idleUntil(pe::isFinishing, 10000);

        login("alice", "alice123");
        NewsActivity old = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView l = old.findViewById(R.id.listview);
        idleUntil(() -> rows(l) == 1, 10000);
        l.performItemClick(null, 1, 0);
        NewContentActivity nc = Robolectric.buildActivity(NewContentActivity.class, shadowOf(old).getNextStartedActivity()).setup().get();
        assertEquals("Office closed Monday", ((TextView) nc.findViewById(R.id.subject)).getText().toString());

        login("admin", "admin123");
        d.findViewById(R.id.delete).performClick();
        confirm();
        idleUntil(d::isFinishing, 10000);
        NewsActivity after = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView none = after.findViewById(R.id.listview);
        idleUntil(() -> { idleFor(100); return shows(after.getWindow().getDecorView(), app.getString(R.string.empty_new)); }, 10000);
        assertEquals(0, rows(none));
    }

    /** Search of enterprise news by keyword: a match is listed, a keyword matching nothing shows the empty-search text. */
    @Test
    public void searchNewsByKeyword() throws Exception {
        login("admin", "admin123");
        for (String t : new String[]{"Budget due", "Party"}) {
            PublishEnterpriseActivity p = Robolectric.buildActivity(PublishEnterpriseActivity.class).setup().get();
            ((EditText) p.findViewById(R.id.ed_title)).setText(t);
            ((EditText) p.findViewById(R.id.ed_content)).setText("text");
            p.findViewById(R.id.confirm).performClick();
            idleUntil(p::isFinishing, 10000);
        }
        login("alice", "alice123");
        SearchEnterpriseNewsActivity s = Robolectric.buildActivity(SearchEnterpriseNewsActivity.class).setup().get();
        idleFor(0);
        ((EditText) s.findViewById(R.id.edit_search)).setText("budget");
        s.findViewById(R.id.search).performClick();
        ListView l = s.findViewById(R.id.listview);
        idleUntil(() -> rows(l) == 1, 10000);
        ((EditText) s.findViewById(R.id.edit_search)).setText("zzz");
        s.findViewById(R.id.search).performClick();
        idleUntil(() -> { idleFor(100); return shows(s.getWindow().getDecorView(), app.getString(R.string.empty_search_new)); }, 10000);
        assertEquals(0, rows(l));
    }

    /**
     * The rules under the jobs: each message action code gives its own text (1 share, 3 right changed, 4 deleted,
     * 2 and 5-18 cancelled, folder or file); the red-dot counters add up; NotifyDialog type 2 opens the "to me" reports.
     */
    @Test
    public void actionTextsRedDotCountsAndReportNotify() throws Exception {
        FilesMsgFragmentAdapter a = new FilesMsgFragmentAdapter(app);
        java.util.List<FileMsgBean> items = new java.util.ArrayList<>();
        int[][] cases = {{1, 0}, {1, 14}, {3, 0}, {4, 14}, {2, 0}, {18, 14}};
        for (int[] c : cases) {
            FileMsgBean m = new FileMsgBean();
            CloudFileBean f = new CloudFileBean();
            f.setFileName("plan");
            f.setFileType(c[1]);
            m.setFileBean(f);
            m.setAction(c[0]);
            m.setFromUserName("admin");
            m.setShareAuth("r");
            items.add(m);
        }
        a.setItems(items);
        String r = PermissionLabels.getPermissionLabel("r");
        int[] texts = {R.string.share_file_to_current_account, R.string.share_folder_to_current_account, R.string.modify_share_file_to_current_account,
                R.string.delete_share_folder_to_current_account, R.string.cancel_share_file_to_current_account, R.string.cancel_share_folder_to_current_account};
        for (int i = 0; i < cases.length; i++)
            assertEquals("action " + cases[i][0], android.text.Html.fromHtml(String.format(app.getString(texts[i]), "admin", "plan", r)).toString(),
                    ((TextView) a.getView(i, null, null).findViewById(R.id.subiect)).getText().toString());

        RedEvent e = RedDotManager.getInstance().getRedEvent();
        e.setNotification(2, 3);
        e.setReportCount(1);
        assertEquals(5, e.getNotificationCount());
        assertEquals(6, e.getTotalCount());
        e.clearFileMsgsCount();
        e.cleanDailyReportCount();
        assertEquals(3, e.getTotalCount());
        e.setNotification(0, 0);

        NotifyDialog nd = Robolectric.buildActivity(NotifyDialog.class, new Intent(app, NotifyDialog.class).putExtra("msg", "1").putExtra("type", 2)).setup().get();
        nd.findViewById(R.id.layout_notify).performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("item", 0));
    }
}
