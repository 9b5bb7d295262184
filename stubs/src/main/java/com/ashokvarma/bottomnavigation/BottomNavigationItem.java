// Stand-in for the BottomNavigationBar library (needs AndroidX and its own R): one tab, an icon and a title (BottomNavigationItem).
package com.ashokvarma.bottomnavigation;

public class BottomNavigationItem {
    final int iconRes;
    final int titleRes;
    int activeColorRes;
    TextBadgeItem badge;

    public BottomNavigationItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /** Colour resource of the tab while selected. */
    public BottomNavigationItem setActiveColorResource(int activeColorRes) { this.activeColorRes = activeColorRes; return this; }

    public BottomNavigationItem setBadgeItem(TextBadgeItem badge) { this.badge = badge; return this; }
}
