// Stand-in for the BottomNavigationBar library (needs AndroidX and its own R): one tab, an icon and a title (BottomNavigationItem).
package com.ashokvarma.bottomnavigation;

public class c_2 {
    final int iconRes;
    final int titleRes;
    int activeColorRes;
    a_2 badge;

    public c_2(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /** Colour resource of the tab while selected. */
    public c_2 a(int activeColorRes) { this.activeColorRes = activeColorRes; return this; }

    public c_2 a(a_2 badge) { this.badge = badge; return this; }
}
