package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.module.dailyReport.impl.*;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.widget.HackyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily reports with alice writing to bob on the stand-in box. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyReportTest extends BoxTestBase {

    private Uri image(String name) throws Exception {
        File f = new File(app.getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699); // equal images: two uploads of the same content at once
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return Uri.fromFile(f);
    }

    /** Picks these images in the picker the write screen opens (its "+ image"). */
    private void pickImages(Activity w, Uri... uris) {
        idleFor(0); // ButterKnife's click debounce
        w.findViewById(R.id.btn_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(w).getNextStartedActivityForResult();
        Intent data = new Intent().setData(uris[0]);
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        data.setClipData(clip);
        shadowOf(w).receiveResult(pick.intent, Activity.RESULT_OK, data);
    }

    /** From the drawer's daily report, tab "write": the report button of this type; text, images, bob as recipient, submit. */
    private WriteDailyReportActivity write(int button, String text, int images) throws Exception {
        Activity host = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
        host.findViewById(button).performClick();
        WriteDailyReportActivity w = Robolectric.buildActivity(WriteDailyReportActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) w.findViewById(R.id.edit_text)).setText(text);
        w.findViewById(R.id.btn_report_to_users).performClick();
        ShadowActivity.IntentForResult mr = shadowOf(w).getNextStartedActivityForResult();
        AllMembersActivity m = Robolectric.buildActivity(AllMembersActivity.class, mr.intent).setup().get();
        RecyclerView rv = m.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0, 10000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString().contains("bob")) rv.getChildAt(i).performClick();
        m.findViewById(R.id.btn_confirm).performClick();
        shadowOf(w).receiveResult(mr.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        if (images > 0) {
            Uri[] u = new Uri[images];
            for (int i = 0; i < images; i++) u[i] = image("pic" + i);
            pickImages(w, u);
        }
        idleFor(0);
        w.findViewById(R.id.btn_sumbit).performClick();
        idleUntil(w::isFinishing, 20000);
        assertEquals(app.getString(R.string.sumbit_success), ShadowToast.getTextOfLatestToast());
        return w;
    }

    /** The list of tab 1 ("to me") or 2 ("mine"), loaded. */
    private ListView tab(Activity host, int tab, int rows) throws Exception {
        ((HackyViewPager) host.findViewById(R.id.viewPager)).setCurrentItem(tab);
        final ListView[] lv = {null};
        idleUntil(() -> {
            idleFor(100);
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().getFragments())
                if (f instanceof ReportsListFragment && f.getArguments().getBoolean("TO_ME") == (tab == 1) && f.getView() != null)
                    lv[0] = f.getView().findViewById(R.id.listview);
            return lv[0] != null && lv[0].getAdapter().getCount() - 2 == rows;
        }, 10000);
        return lv[0];
    }

    private DailyReportInfoActivity open(Activity host, ListView l) throws Exception {
        l.performItemClick(null, 1, 0);
        DailyReportInfoActivity ia = Robolectric.buildActivity(DailyReportInfoActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        idleUntil(() -> ia.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE, 10000);
        return ia;
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    /** On the stand-in box's default product the home drawer offers daily reports and opens them. */
    @Test
    public void drawerOpensDailyReports() throws Exception {
        login("alice", "alice123");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View entry = home.findViewById(R.id.rl_daily_report);
        assertEquals(View.VISIBLE, entry.getVisibility());
        idleFor(0);
        entry.performClick();
        assertEquals(DailyReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Daily and weekly reports from the write tab (an empty one is refused with the app's text); alice's "mine" lists both. */
    @Test
    public void writeDailyAndWeeklyReports() throws Exception {
        login("alice", "alice123");
        Activity host = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
        host.findViewById(R.id.dailyreport_write_month).performClick();
        WriteDailyReportActivity empty = Robolectric.buildActivity(WriteDailyReportActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        empty.findViewById(R.id.btn_sumbit).performClick();
        assertEquals(app.getString(R.string.report_content_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        idleFor(0);

        write(R.id.dailyreport_write_daily, "did things today", 1);
        write(R.id.dailyreport_write_week, "a good week", 0);
        Activity mine = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
        ListView l = tab(mine, 2, 2);
        String titles = "";
        for (int i = 1; i <= 2; i++) titles += ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.title)).getText() + "|";
        assertTrue(titles, titles.contains(app.getString(R.string.daily_report)) && titles.contains(app.getString(R.string.week_report)));
    }

    /**
     * Bob, the recipient: the service's poll raises notification id 2 and the pending count opens the report screen
     * on "to me"; he opens alice's report with its two images and pages through them.
     */
    @Test
    public void recipientIsNotifiedReadsReportAndPagesImages() throws Exception {
        login("alice", "alice123");
        write(R.id.dailyreport_write_daily, "did things today", 2);
        login("bob", "bob12345");
        RedDotManager.getInstance().getRedEvent().setReportCount(0); // the process-wide counter of an earlier test
        runTransferService();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(nm).getNotification(2) != null, 10000);
        Activity host = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
        assertEquals(1, ((HackyViewPager) host.findViewById(R.id.viewPager)).getCurrentItem());
        DailyReportInfoActivity ia = open(host, tab(host, 1, 1));
        assertEquals("did things today", text(ia, R.id.content));
        assertEquals(View.VISIBLE, ia.findViewById(R.id.layout_image_2).getVisibility());
        assertEquals(View.INVISIBLE, ia.findViewById(R.id.edit).getVisibility());
        ia.findViewById(R.id.layout_image_2).performClick();
        DailyReportImageBrowserActivity br = Robolectric.buildActivity(DailyReportImageBrowserActivity.class, shadowOf(ia).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(br, R.id.title));
        assertEquals(View.INVISIBLE, br.findViewById(R.id.btn_delete).getVisibility());
    }

    /** Alice edits her report from "mine" (removes its image in the browser, new text) and then deletes it. */
    @Test
    public void authorEditsAndDeletesOwnReport() throws Exception {
        login("alice", "alice123");
        write(R.id.dailyreport_write_daily, "did things today", 1);
        Activity host = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
        DailyReportInfoActivity ia = open(host, tab(host, 2, 1));
        ia.findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult ed = shadowOf(ia).getNextStartedActivityForResult();
        WriteDailyReportActivity we = Robolectric.buildActivity(WriteDailyReportActivity.class, ed.intent).setup().get();
        assertEquals("did things today", ((EditText) we.findViewById(R.id.edit_text)).getText().toString());
        we.findViewById(R.id.image_1).performClick();
        DailyReportImageBrowserActivity br = Robolectric.buildActivity(DailyReportImageBrowserActivity.class, shadowOf(we).getNextStartedActivity()).setup().get();
        br.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertEquals(View.INVISIBLE, we.findViewById(R.id.image_1).getVisibility());
        ((EditText) we.findViewById(R.id.edit_text)).setText("did other things");
        we.findViewById(R.id.btn_sumbit).performClick();
        idleUntil(we::isFinishing, 20000);
        shadowOf(ia).receiveResult(ed.intent, shadowOf(we).getResultCode(), shadowOf(we).getResultIntent());
        idleUntil(() -> text(ia, R.id.content).equals("did other things"), 10000);
        assertEquals(View.GONE, ia.findViewById(R.id.layout_image_1).getVisibility());

        ia.findViewById(R.id.delete).performClick();
        confirm();
        idleUntil(ia::isFinishing, 10000);
        tab(Robolectric.buildActivity(DailyReportActivity.class).setup().get(), 2, 0);
    }

    /** Alice edits her report that had no image: an image she adds opens in the browser. */
    @Test
    public void imageAddedWhileEditingOpensInBrowser() throws Exception {
        login("alice", "alice123");
        write(R.id.dailyreport_write_daily, "did things today", 0);
        Activity host = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
        DailyReportInfoActivity ia = open(host, tab(host, 2, 1));
        ia.findViewById(R.id.edit).performClick();
        WriteDailyReportActivity we = Robolectric.buildActivity(WriteDailyReportActivity.class, shadowOf(ia).getNextStartedActivityForResult().intent).setup().get();
        pickImages(we, image("a"));
        idleFor(0);
        we.findViewById(R.id.image_1).performClick();
        DailyReportImageBrowserActivity br = Robolectric.buildActivity(DailyReportImageBrowserActivity.class, shadowOf(we).getNextStartedActivity()).setup().get();
        assertEquals("1/1", text(br, R.id.title));
    }

    /** Picks this day in the date picker the condition screen opens for one bound. */
    private static void pickDay(Activity c, int id, Calendar day) {
        idleFor(0);
        c.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ViewGroup buttons = (ViewGroup) root.getChildAt(2);
        ((Button) buttons.getChildAt(1)).performClick();
    }

    /** The search chooses a range in SelectSearchConditionActivity, whose bounds take the chosen days whole. */
    private ListView search(SearchDailyReportActivity s, Calendar from, Calendar to, int rows) throws Exception {
        s.findViewById(R.id.dailyreport_time_range).performClick();
        ShadowActivity.IntentForResult cr = shadowOf(s).getNextStartedActivityForResult();
        SelectSearchConditionActivity c = Robolectric.buildActivity(SelectSearchConditionActivity.class, cr.intent).setup().get();
        pickDay(c, R.id.from_time, from);
        pickDay(c, R.id.to_time, to);
        idleFor(0);
        c.findViewById(R.id.btn_confirm).performClick();
        Intent range = shadowOf(c).getResultIntent();
        Calendar f = Calendar.getInstance();
        f.setTimeInMillis(range.getLongExtra(SelectSearchConditionActivity.FROM_TIME, -1) * 1000);
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(range.getLongExtra(SelectSearchConditionActivity.TO_TIME, -1) * 1000);
        assertEquals(from.get(Calendar.DAY_OF_YEAR), f.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, f.get(Calendar.HOUR_OF_DAY) + f.get(Calendar.MINUTE) + f.get(Calendar.SECOND));
        assertEquals(to.get(Calendar.DAY_OF_YEAR), t.get(Calendar.DAY_OF_YEAR));
        assertEquals(23 * 3600 + 59 * 60 + 59, t.get(Calendar.HOUR_OF_DAY) * 3600 + t.get(Calendar.MINUTE) * 60 + t.get(Calendar.SECOND));
        shadowOf(s).receiveResult(cr.intent, shadowOf(c).getResultCode(), range);
        ListView l = s.findViewById(R.id.listview);
        idleUntil(() -> { idleFor(100); return l.getAdapter().getCount() - 2 == rows; }, 10000);
        return l;
    }

    /** Bob searches the reports to him by keyword, then by a date range: today holds alice's report, yesterday none. */
    @Test
    public void searchByKeywordAndDateRange() throws Exception {
        login("alice", "alice123");
        write(R.id.dailyreport_write_daily, "did things today", 0);
        login("bob", "bob12345");
        SearchDailyReportActivity s = Robolectric.buildActivity(SearchDailyReportActivity.class,
                new Intent(app, SearchDailyReportActivity.class).putExtra(SearchDailyReportActivity.IS_MINE, false)).setup().get();
        ((EditText) s.findViewById(R.id.edit_search)).setText("things");
        s.findViewById(R.id.search).performClick();
        ListView l = s.findViewById(R.id.listview);
        idleUntil(() -> { idleFor(100); return l.getAdapter().getCount() - 2 == 1; }, 10000);
        Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        search(s, yesterday, yesterday, 0);
        search(s, today, today, 1);
    }

    /**
     * The rules: the edit control shows only on my own reports younger than seven days (delete on all of mine, neither
     * on others'); the write screen takes at most five images and then refuses more.
     */
    @Test
    public void sevenDayEditRuleAndFiveImageLimit() throws Exception {
        login("alice", "alice123");
        long now = System.currentTimeMillis() / 1000;
        Object[][] cases = {{now - 6 * 86400, true, View.VISIBLE, View.VISIBLE}, {now - 8 * 86400, true, View.INVISIBLE, View.VISIBLE},
                {now - 3600, false, View.INVISIBLE, View.INVISIBLE}};
        for (Object[] c : cases) {
            CommDailyReportBean b = new CommDailyReportBean();
            b.setCreateTime((Long) c[0]);
            b.setContent("x");
            DailyReportInfoActivity ia = Robolectric.buildActivity(DailyReportInfoActivity.class, new Intent(app, DailyReportInfoActivity.class)
                    .putExtra(DailyReportInfoActivity.DAILY_REPORT_BEAN, b).putExtra(DailyReportInfoActivity.IS_MINE, (Boolean) c[1])).setup().get();
            assertEquals("edit " + c[0], c[2], ia.findViewById(R.id.edit).getVisibility());
            assertEquals("delete " + c[0], c[3], ia.findViewById(R.id.delete).getVisibility());
        }

        WriteDailyReportActivity w = Robolectric.buildActivity(WriteDailyReportActivity.class,
                new Intent(app, WriteDailyReportActivity.class).putExtra(WriteDailyReportActivity.TYPE, 1)).setup().get();
        pickImages(w, image("a"), image("b"), image("c"), image("d"));
        pickImages(w, image("e"), image("f"), image("g"));
        assertEquals(View.VISIBLE, w.findViewById(R.id.image_5).getVisibility());
        assertFalse(w.findViewById(R.id.btn_image).isClickable());
    }
}
