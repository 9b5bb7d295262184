// Stand-in for the XListView library (not served): a ListView with a pull-to-refresh header and a load-more footer; its listener's a()/b() are refresh/load more and the view's a()/b() stop them.
package com.njw.xlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** a() = refresh, b() = load more. */
    public interface a_2 {
        void a();

        void b();
    }

    private a_2 listener;
    private OnScrollListener userScrollListener;
    private final TextView header;
    private final TextView footer;
    private boolean autoLoad;
    private boolean pullRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;
    private float downY = -1;
    private boolean readyToRefresh;

    public XListView(Context context) { this(context, null); }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context);
        header.setVisibility(GONE);
        addHeaderView(header, null, false);
        footer = row(context);
        footer.setText("Load more");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { startLoadMore(); }
        });
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    private static TextView row(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setXListViewListener(a_2 listener) { this.listener = listener; }

    /** Whether more pages can be loaded (footer shown, load more at the end of the list). */
    public void setAutoLoad(boolean enable) {
        autoLoad = enable;
        if (!loading) footer.setText("Load more");
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        if (!enable && !refreshing) header.setVisibility(GONE);
    }

    /** Stops the refresh. */
    public void a() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** Stops loading more. */
    public void b() {
        loading = false;
        footer.setText("Load more");
        footer.setVisibility(autoLoad ? VISIBLE : GONE);
    }

    /** Loads the next page now. */
    public void c() { startLoadMore(); }

    /** Stops loading and shows the message in the footer. */
    public void a(String message, int code) {
        loading = false;
        footer.setText(message);
        footer.setVisibility(VISIBLE);
    }

    private void startLoadMore() {
        if (loading || refreshing || listener == null) return;
        loading = true;
        footer.setText("Loading...");
        footer.setVisibility(VISIBLE);
        listener.b();
    }

    private void startRefresh() {
        if (refreshing || listener == null) return;
        refreshing = true;
        header.setText("Refreshing...");
        header.setVisibility(VISIBLE);
        listener.a();
    }

    private boolean atEnd() {
        int items = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        return items > 0 && getLastVisiblePosition() >= getCount() - 1;
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                readyToRefresh = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && atTop()) downY = ev.getY();
                if (pullRefresh && !refreshing && downY >= 0) {
                    float pulled = ev.getY() - downY;
                    readyToRefresh = pulled > header.getResources().getDisplayMetrics().density * 60;
                    if (pulled > 0) {
                        header.setText(readyToRefresh ? "Release to refresh" : "Pull down to refresh");
                        header.setVisibility(VISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (readyToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) startRefresh();
                else if (!refreshing) header.setVisibility(GONE);
                downY = -1;
                readyToRefresh = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) { userScrollListener = l; }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE && autoLoad && atEnd()) startLoadMore();
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, state);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Only a scroll by the user loads more; layout passes do not.
        if (scrollState != SCROLL_STATE_IDLE && autoLoad && atEnd()) startLoadMore();
        if (userScrollListener != null) userScrollListener.onScroll(view, first, visible, total);
    }
}
