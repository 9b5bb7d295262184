// Stand-in for the BottomNavigationBar library (needs AndroidX and its own R): shows its items as tabs in a row, selects one and reports the selection to its listener.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends FrameLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private final LinearLayout row;
    private OnTabSelectedListener listener;
    private int mode;
    private int backgroundStyle;
    private int inactiveColorRes;
    private int firstSelected;
    private int selected = -1;

    public BottomNavigationBar(Context context) { this(context, null); }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomNavigationBar setMode(int mode) { this.mode = mode; return this; }

    public BottomNavigationBar setBackgroundStyle(int style) { backgroundStyle = style; return this; }

    /** A colour resource. */
    public BottomNavigationBar setInActiveColor(int colorRes) { inactiveColorRes = colorRes; return this; }

    public BottomNavigationBar addItem(BottomNavigationItem item) { items.add(item); return this; }

    public BottomNavigationBar setFirstSelectedPosition(int position) { firstSelected = position; return this; }

    /** Builds the tabs and selects the first position without reporting it. */
    public void initialise() {
        row.removeAllViews();
        tabs.clear();
        selected = -1;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View tab = buildTab(items.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { selectTab(position); }
            });
            row.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        if (!items.isEmpty()) select(Math.max(0, Math.min(firstSelected, items.size() - 1)), false);
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) { this.listener = listener; }

    /** Selects the tab and reports it. */
    public void selectTab(int position) { select(position, true); }

    public int getCurrentSelectedPosition() { return selected; }

    private void select(int position, boolean report) {
        if (position < 0 || position >= tabs.size()) return;
        int old = selected;
        selected = position;
        for (int i = 0; i < tabs.size(); i++) paint(i, i == position);
        BottomNavigationItem item = items.get(position);
        if (old != position && item.badge != null) item.badge.onTabSelected();
        if (!report || listener == null) return;
        if (old == position) {
            listener.onTabReselected(position);
        } else {
            if (old >= 0) listener.onTabUnselected(old);
            listener.onTabSelected(position);
        }
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private View buildTab(BottomNavigationItem item) {
        Context c = getContext();
        FrameLayout tab = new FrameLayout(c);
        LinearLayout column = new LinearLayout(c);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, dp(6), 0, dp(6));
        ImageView icon = new ImageView(c);
        icon.setImageResource(item.iconRes);
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(c);
        title.setText(item.titleRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        tab.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (item.badge != null) {
            TextView badge = new TextView(c);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(18));
            badge.setPadding(dp(4), 0, dp(4), 0);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(18), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.leftMargin = dp(22);
            lp.topMargin = dp(2);
            tab.addView(badge, lp);
            item.badge.bind(badge);
        }
        tab.setTag(new View[]{icon, title});
        return tab;
    }

    private void paint(int index, boolean active) {
        View[] parts = (View[]) tabs.get(index).getTag();
        int color = color(active ? items.get(index).activeColorRes : inactiveColorRes, active ? Color.BLUE : Color.GRAY);
        ((ImageView) parts[0]).setColorFilter(color);
        ((TextView) parts[1]).setTextColor(color);
    }

    private int color(int res, int fallback) {
        if (res == 0) return fallback;
        try {
            return getResources().getColor(res);
        } catch (Resources.NotFoundException e) {
            return fallback;
        }
    }
}
