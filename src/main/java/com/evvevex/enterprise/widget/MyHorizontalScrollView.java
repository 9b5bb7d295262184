/*
 * A horizontal scroll view that behaves like the platform one, except that arrow-key scrolling
 * always reports the key as handled.
 */
package com.evvevex.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyHorizontalScrollView(Context context) {
        super(context);
    }
    
    /**
     * The result of super is ignored, so the arrow key counts as consumed even when focus and
     * scroll could not move.
     */
    @Override
    public boolean arrowScroll(int direction) {
    	super.arrowScroll(direction);
        return true;
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

}
