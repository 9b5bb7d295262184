// Stand-in for the Android-PullToRefresh library (its classes need its own R): pull-to-refresh around a StickyGridHeadersGridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class PullToRefreshGridView extends PullToRefreshBase<StickyGridHeadersGridView> {
    public PullToRefreshGridView(Context context) { super(context); }

    public PullToRefreshGridView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected StickyGridHeadersGridView createRefreshableView(Context context, AttributeSet attrs) {
        StickyGridHeadersGridView grid = new StickyGridHeadersGridView(context, attrs);
        grid.setId(View.NO_ID);
        return grid;
    }

    @Override
    protected boolean isReadyForPull() {
        StickyGridHeadersGridView grid = getRefreshableView();
        if (grid.getAdapter() == null || grid.getAdapter().isEmpty()) return true;
        return grid.getFirstVisiblePosition() == 0
                && (grid.getChildCount() == 0 || grid.getChildAt(0).getTop() >= grid.getPaddingTop());
    }
}
