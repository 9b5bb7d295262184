/*
 * A TextView that keeps its width from each size change, passes size changes to an optional
 * listener, and can lay a string out one character at a time into x/y positions with wrapping,
 * then sets its own height to fit. Layout depends on width, so getPositions wraps as intended only
 * after onSizeChanged has run; before that width is 0 and any character with a measured width
 * wraps. Paint and spacing values come from init(), which every constructor calls.
 */
package com.evvevex.enterprise.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Pattern;

public class MyTextView extends TextView {
    /**
     * Line height in pixels: font descent minus top of the default paint, rounded up, plus 2; set
     * once in init().
     */
    private int textHeight;
    /**
     * Last width passed to onSizeChanged; getPositions wraps a character when its right edge would
     * pass this value.
     */
    private int width;
    private Paint paint;
    private String content;
    int count;
    /**
     * One row per character of content: [i][0] is its x offset and [i][1] the y of its line, both
     * filled by getPositions.
     */
    int[][] position;
    /**
     * Gap after a character other than an ASCII letter, digit or underscore; xPaddingMin is the
     * gap after those and also widens some punctuation, and yPadding is the gap between lines.
     */
    private int xPadding;
    private int xPaddingMin;
    private int yPadding;


    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    SizeChangeListener sizeChangeListener;

    public interface SizeChangeListener {
        void sizeChanged(int w, int h, int oldw, int oldh);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored before the listener runs so that a listener calling getPositions already sees the
        // new width.
        width = w;
        if (sizeChangeListener != null) {
            sizeChangeListener.sizeChanged(w, h, oldw, oldh);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setTypeface(Typeface.DEFAULT);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Example: descent 2.1 and top -9.3 give ceil(11.4) = 12, plus 2 is 14.
        textHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);

        // 文字间隔
        xPadding = dip2px(this.getContext(), 3);
        yPadding = dip2px(this.getContext(), 4);
        xPaddingMin = dip2px(this.getContext(), 2);
    }

    public void setXPadding(float padding) {
        // Uses the same dip rounding as dip2px; only later getPositions calls see the new value.
        xPadding = dip2px(this.getContext(), padding);
    }

    /**
     * Walks the string once, with x as the left edge for the next character. The characters 《 （ ，
     * 。 are widened by twice xPaddingMin. The view height becomes (textHeight + yPadding) times
     * the line count, so empty content gives an empty array and one line of height.
     */
    public void getPositions(String content) {
        this.content = content;
        count = content.length();
        position = new int[count][2];
        int x = 0;
        int line = 1;
        for (int i = 0; i < count; i++) {
            String c = String.valueOf(content.charAt(i));

            Rect bounds = new Rect();
            paint.getTextBounds(c, 0, 1, bounds);
            int charWidth = bounds.width();
            if (c.equals("《") || c.equals("（") || c.equals("，") || c.equals("。")) {
                charWidth += xPaddingMin << 1;
            }

            int offsetx = (int) (x + charWidth);
            // Example with width 100 and x 90: a 15 px character ends at 105, past 100, so it
            // moves to x 0 on a new line; an 8 px one ends at 98 and stays at x 90.
            int finalx = offsetx > width ? 0 : (int) (offsetx - charWidth);
            position[i][0] = finalx;

            if (offsetx > width) {
                line++;
            }
            position[i][1] = textHeight * line + yPadding * (line - 1);
            if (isNumOrLetters(c)) {
                x = (int) (finalx + (charWidth + xPaddingMin));
            } else {
                x = (int) (finalx + (charWidth + xPadding));
            }
        }
        // 得到高度~
        this.setHeight((textHeight + yPadding) * line);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public MyTextView(Context context) {
        super(context);
        init();
    }

    public boolean isNumOrLetters(String str) {
        // getPositions passes single characters here; the pattern is compiled again on each call.
        return Pattern.compile("^[A-Za-z0-9_]+$").matcher(str).matches();
    }

    public static int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 at density
        // 2.75 gives 8.25 + 0.5, which truncates to 8.
        return (int) (pxValue * scale + 0.5f);
    }
}
