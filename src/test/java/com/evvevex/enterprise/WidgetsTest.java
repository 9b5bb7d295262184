package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvevex.enterprise.module.shareAuthMgr.impl.SelectShareMemberSortByGroupActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app's own dialogs and widgets that jobs rest on. */
public class WidgetsTest extends BoxTestBase {

    /** DialogHelper's confirm dialog calls back on Confirm only; both buttons close it. */
    @Test
    public void confirmDialogCallsBackTheChosenButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        DialogInterface.OnClickListener listener = (d, which) -> clicks.add(which);

        DialogHelper.showConfirmDialog(activity, "Delete?", listener);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(10);
        assertFalse(dialog.isShowing());
        assertTrue(clicks.isEmpty());

        DialogHelper.showConfirmDialog(activity, "Delete?", listener);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
    }

    /** The member picker's department groups open on a click, showing their staff, and close on a second. */
    @Test
    public void memberGroupExpandsAndCollapses() throws Exception {
        login("alice", "alice123");
        SelectShareMemberSortByGroupActivity picker = Robolectric.buildActivity(SelectShareMemberSortByGroupActivity.class).setup().get();
        final AnimatedExpandableListView list = (AnimatedExpandableListView) picker.findViewById(R.id.listview);
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000);
        int sales = -1;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            View group = list.getExpandableListAdapter().getGroupView(g, false, null, list);
            if ("Sales".equals(((TextView) group.findViewById(R.id.group_name)).getText().toString())) sales = g;
        }
        assertTrue(sales >= 0);
        int rows = list.getCount();

        clickGroup(list, sales);
        assertTrue(list.isGroupExpanded(sales));
        assertEquals(rows + 2, list.getCount());
        List<String> shown = new ArrayList<>();
        for (int c = 0; c < 2; c++) {
            View row = list.getExpandableListAdapter().getChildView(sales, c, c == 1, null, list);
            shown.add(((TextView) row.findViewById(R.id.friends_account)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("alice") && shown.contains("bob"));

        idleFor(300);
        clickGroup(list, sales);
        assertTrue("the rows shrink before the group closes", list.isGroupExpanded(sales));
        idleFor(300);
        assertFalse(list.isGroupExpanded(sales));
        assertEquals(rows, list.getCount());
    }

    private static void clickGroup(ExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list, flat, list.getItemIdAtPosition(flat));
    }
}
