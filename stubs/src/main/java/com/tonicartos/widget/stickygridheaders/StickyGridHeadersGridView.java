// Stand-in for the StickyGridHeaders grid merged with PagingGridView (not served in this form): a GridView that puts a full-width header row before each group of a StickyGridHeadersSimpleAdapter and asks its Pagingable for more items at the end.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.paging.gridview.PagingGridView;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersGridView extends GridView implements AbsListView.OnScrollListener {
    private PagingGridView.Pagingable pagingable;
    private OnScrollListener userScrollListener;
    private boolean loading;
    private boolean hasMore;
    private int footState;
    private int state;
    private int scrollState = SCROLL_STATE_IDLE;
    private HeaderAdapter headerAdapter;

    public StickyGridHeadersGridView(Context context) { this(context, null); }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerAdapter != null) headerAdapter.release();
        headerAdapter = adapter instanceof StickyGridHeadersSimpleAdapter
                ? new HeaderAdapter((StickyGridHeadersSimpleAdapter) adapter) : null;
        super.setAdapter(headerAdapter != null ? headerAdapter : adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerAdapter != null && headerAdapter.columns != columns()) {
            headerAdapter.columns = columns();
            headerAdapter.rebuild();
            headerAdapter.notifyDataSetChanged();
        }
    }

    private int columns() { return Math.max(1, getNumColumns()); }

    public void setPagingableListener(PagingGridView.Pagingable listener) { pagingable = listener; }

    /** Loading finished; hasMoreItems says whether the end of the grid asks for more. */
    public void a(boolean hasMoreItems, List<?> newItems) {
        loading = false;
        hasMore = hasMoreItems;
    }

    public void setFootState(int footState) { this.footState = footState; }

    public void setState(int state) { this.state = state; }

    @Override
    public void setOnScrollListener(OnScrollListener l) { userScrollListener = l; }

    @Override
    public void onScrollStateChanged(AbsListView view, int s) {
        scrollState = s;
        if (s == SCROLL_STATE_IDLE) maybeLoadMore();
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, s);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Only a scroll by the user loads more; layout passes do not.
        if (scrollState != SCROLL_STATE_IDLE) maybeLoadMore();
        if (userScrollListener != null) userScrollListener.onScroll(view, first, visible, total);
    }

    private void maybeLoadMore() {
        if (pagingable == null || loading || !hasMore || getCount() == 0) return;
        if (getLastVisiblePosition() >= getCount() - 1) {
            loading = true;
            pagingable.onLoadMoreItems();
        }
    }

    /** Lays the items out with one header cell plus empty cells before each group, so every group starts a row. */
    private final class HeaderAdapter extends BaseAdapter {
        private static final int HEADER = -1, FILLER = -2;
        final StickyGridHeadersSimpleAdapter inner;
        int columns = columns();
        /** Per cell: the item position, or HEADER/FILLER; headerOf holds the item position a header cell stands for. */
        private final List<Integer> cells = new ArrayList<>();
        private final List<Integer> headerOf = new ArrayList<>();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() { rebuild(); notifyDataSetChanged(); }

            @Override
            public void onInvalidated() { rebuild(); notifyDataSetInvalidated(); }
        };

        HeaderAdapter(StickyGridHeadersSimpleAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
            rebuild();
        }

        void release() { inner.unregisterDataSetObserver(observer); }

        void rebuild() {
            cells.clear();
            headerOf.clear();
            int n = inner.getCount();
            for (int i = 0; i < n; i++) {
                if (i == 0 || inner.getHeaderId(i) != inner.getHeaderId(i - 1)) {
                    while (cells.size() % columns != 0) add(FILLER, -1);
                    add(HEADER, i);
                    while (cells.size() % columns != 0) add(FILLER, -1);
                }
                add(i, -1);
            }
        }

        private void add(int cell, int header) { cells.add(cell); headerOf.add(header); }

        @Override
        public int getCount() { return cells.size(); }

        @Override
        public Object getItem(int position) {
            int c = cells.get(position);
            return c >= 0 ? inner.getItem(c) : null;
        }

        @Override
        public long getItemId(int position) {
            int c = cells.get(position);
            return c >= 0 ? inner.getItemId(c) : -1;
        }

        @Override
        public boolean hasStableIds() { return false; }

        @Override
        public boolean areAllItemsEnabled() { return false; }

        @Override
        public boolean isEnabled(int position) {
            int c = cells.get(position);
            return c >= 0 && inner.isEnabled(c);
        }

        @Override
        public int getViewTypeCount() { return inner.getViewTypeCount() + 2; }

        @Override
        public int getItemViewType(int position) {
            int c = cells.get(position);
            if (c == HEADER) return inner.getViewTypeCount();
            if (c == FILLER) return inner.getViewTypeCount() + 1;
            int t = inner.getItemViewType(c);
            return t < 0 ? IGNORE_ITEM_VIEW_TYPE : t;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int c = cells.get(position);
            if (c >= 0) return inner.getView(c, convertView, parent);
            if (c == FILLER) return convertView != null ? convertView : new View(parent.getContext());
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(parent.getContext());
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View header = inner.getHeaderView(headerOf.get(position), old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            return cell;
        }
    }

    /** A grid cell holding a header measured and drawn across the whole grid width. */
    private final class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int full = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            int cellWidth = MeasureSpec.getSize(widthMeasureSpec);
            int width = Math.max(full, cellWidth);
            int height = 0;
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
            setMeasuredDimension(cellWidth, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
