// Stand-in for the Android-PullToRefresh library (its classes need its own R): a vertical layout holding the refreshable view under a header; pulling down at the top calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private float downY = -1;
    private boolean dragging;
    private final int touchSlop;

    public PullToRefreshBase(Context context) { this(context, null); }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        header.setPadding(pad, pad, pad, pad);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout holder = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        holder.addView(refreshableView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() { return refreshableView; }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) { refreshListener = listener; }

    /** Ends the refresh (onRefreshComplete). */
    public final void j() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private float pullThreshold() { return getResources().getDisplayMetrics().density * 60; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isReadyForPull() ? ev.getY() : -1;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && downY >= 0 && ev.getY() - downY > touchSlop && isReadyForPull()) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        float pulled = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.setText(pulled > pullThreshold() ? "Release to refresh" : "Pull down to refresh");
                header.setVisibility(pulled > 0 ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled > pullThreshold()) startRefresh();
                else header.setVisibility(GONE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!refreshing) header.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("Refreshing...");
        header.setVisibility(VISIBLE);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }
}
