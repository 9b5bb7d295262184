/*
 * A LinearLayout that, in each constructor, clears itself and adds one child inflated from the
 * indicator layout; inflating with attachToRoot false and then calling addView keeps that layout
 * as a direct child.
 */
package com.evvevex.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvevex.enterprise.R;

public class ViewPagerIndicator extends LinearLayout {
    private Context context;

    public ViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
        draw();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        draw();
    }

    private void draw() {
        removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.view_viewpage_indicator, this, false);
        addView(view);
    }
}
