// Stand-in for the BottomNavigationBar library (needs AndroidX and its own R): a text badge on a tab (TextBadgeItem).
package com.ashokvarma.bottomnavigation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class TextBadgeItem {
    private int backgroundColor = Color.RED;
    private String text = "";
    private boolean hideOnSelect = true;
    private boolean hidden;
    private TextView view;

    public TextBadgeItem() { }

    /** A colour value. */
    public TextBadgeItem setBackgroundColor(int color) { backgroundColor = color; apply(); return this; }

    public TextBadgeItem setText(String text) { this.text = text == null ? "" : text; apply(); return this; }

    public TextBadgeItem setHideOnSelect(boolean hideOnSelect) { this.hideOnSelect = hideOnSelect; return this; }

    public void show() { hidden = false; apply(); }

    public void hide() { hidden = true; apply(); }

    void bind(TextView badge) { view = badge; apply(); }

    void onTabSelected() { if (hideOnSelect) hide(); }

    private void apply() {
        if (view == null) return;
        view.setText(text);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(view.getResources().getDisplayMetrics().density * 9);
        bg.setColor(backgroundColor);
        view.setBackground(bg);
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
