/*
 * A TextView that can draw a filled red dot of radius 8 px at its top-right corner over the normal
 * text. Dot visibility and a tipTop value come from XML attributes in init(), which every
 * constructor calls; setRedVisibility changes visibility later and asks for a redraw.
 */
package com.evvevex.enterprise.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvevex.enterprise.R;

public class RedTipTextView extends TextView {

    /**
     * Only View.VISIBLE draws the dot; any other value hides it.
     */
    private int tipVisibility = View.INVISIBLE;

    public RedTipTextView(Context context) {
        super(context);
        init(null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private int tipTop;//距离顶部高度
    /**
     * Radius in raw pixels, not scaled by screen density.
     */
    private final int RED_RADIUS = 8;

    public void init(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                // Cases use raw indices, which must match the attribute order in
                // R.styleable.RedTipTextView.
                switch (attr) {
                    case 1: // tipTop
                        // Falls back to 10 px if the attribute has no value.
                        tipTop = ta.getDimensionPixelSize(1, 10);
                        break;
                    case 0: // tipVisibility
                        tipVisibility = ta.getInt(0, View.INVISIBLE);
                        break;
                }
            }
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == View.VISIBLE) {
            int right = getWidth();
            int paddingRight = getPaddingRight();
            int paddingTop = getTotalPaddingTop();

            // A new Paint is built on every draw that shows the dot.
            Paint p = new Paint();
            p.setColor(Color.RED);
            p.setAntiAlias(true);
            p.setDither(true);
            p.setStyle(Paint.Style.FILL_AND_STROKE);

            // The centre is RED_RADIUS from the right edge, so the dot touches it, and 4 px below
            // the top padding: with width 100 and top padding 6 the centre is at (92, 10).
            canvas.drawCircle(right - RED_RADIUS, paddingTop + RED_RADIUS / 2, RED_RADIUS, p);
        }
    }

    public void setRedVisibility(int visibility) {
        this.tipVisibility = visibility;
        // invalidate() makes onDraw run again so the change shows.
        invalidate();
    }
}
