// Stand-in for the paging grid view library (not served): only its load-more callback type is used, by StickyGridHeadersGridView.
package com.paging.gridview;

public final class PagingGridView {
    private PagingGridView() { }

    public interface Pagingable {
        void onLoadMoreItems();
    }
}
