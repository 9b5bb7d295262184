/*
 * Lists news notifications page by page. onCreate binds the views, builds the adapter, repository
 * and empty-state manager, then fetches the first page. The list's refresh and load-more callbacks
 * also go through loadNews, which replaces or extends the adapter's items. The adapter's item
 * count is the shared state: it is the next page's offset, and it decides whether a failure fills
 * the screen or only shows on the list.
 */
package com.evvevex.enterprise.module.news.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.bean.NewBean;
import com.evvevex.enterprise.module.news.callback.NewsCallback;
import com.njw.xlistview.library.XListView;

import java.util.List;

public class NewsActivity extends Activity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.search)
    ImageView search;

    private NewsAdapter adapter;
    private ListEmptyManager stateView;
    private NewsRepository newsRepository;

    /**
     * Never reassigned in this class, so every request here sends an empty keyword.
     */
    private String keyword = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        initViews();
        stateView.showLoading();
        loadNews(0, false, keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fetchNews tags each request with the context it is given, which here is this activity,
        // the same object passed to cancelAll before the views are unbound.
        NetRequestManager.cancelAll(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.search)
    void onClickSearch() {
        startActivity(new Intent(this, SearchNewsActivity.class));
    }

    private void initViews() {
        newsRepository = new NewsRepository();
        adapter = new NewsAdapter(this);
        listview.setAdapter(adapter);
        listview.setAutoLoad(true);
        stateView = new ListEmptyManager(this, listview);
        title.setText(R.string.news);
        listview.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                loadNews(0, true, keyword);
            }

            @Override
            public void b() {
                // The next page starts after the items already shown: with 100 loaded, the offset
                // is 100.
                loadNews(adapter.getCount(), false, keyword);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header, getCount() + 1 the footer
                if (position != adapter.getCount() + 1 && position != 0) {
                    Intent intent = new Intent(NewsActivity.this, NewContentActivity.class);
                    // The key must equal NewContentActivity.NEW_BEAN; position - 1 maps list row 1
                    // to adapter item 0.
                    intent.putExtra("newBean", adapter.getNewsAt(position - 1));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Offset 0 without refresh is a first load or a retry, so the full loading view is shown;
     * refreshes and page loads keep the current items on screen.
     */
    private void loadNews(int offset, boolean refresh, String keyword) {
        if (offset == 0 && !refresh) {
            stateView.showLoading();
        }
        newsRepository.fetchNews(this, offset, keyword, new NewsCallback() {
            @Override
            public void onSuccess(List<NewBean> newsList, int total) {
                // A page of exactly 100 items, the request's limit, keeps auto-load on; a page of
                // 37 turns it off.
                finishLoad(newsList.size() == 100);
                RedDotManager.getInstance().clearNotice();
                if (offset == 0) {
                    adapter.setNews(newsList);
                } else {
                    adapter.appendNews(newsList);
                }
                // Checked after the update, so an empty first page shows the empty view, while an
                // empty later page leaves the earlier items in place.
                if (adapter.getCount() == 0) {
                    stateView.showEmptyNew(null);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                finishLoad(false);
                // With nothing shown, the error fills the view and its retry restarts from offset
                // 0; otherwise the message goes to the list view and the loaded items stay.
                if (adapter.getCount() == 0) {
                    stateView.showError(getString(R.string.error), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNews(0, false, keyword);
                        }
                    });
                } else {
                    listview.a(getString(R.string.error), -1);
                }

            }
        });


    }


    /**
     * Runs after every reply, success or failure: it calls the list view's b and a methods, then
     * enables auto-load only when isHasMore is true.
     */
    private void finishLoad(boolean isHasMore) {
        listview.b();
        listview.a();
        listview.setAutoLoad(isHasMore);
    }
}
