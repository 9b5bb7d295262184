/*
 * Searches news notifications by keyword and lists the matches, paged the same way as
 * NewsActivity. It starts on the search prompt and sends no request. A tap on the search view, or
 * the keyboard's send or Enter key, runs search: it reads the box, empties the adapter, then
 * either returns to the prompt or loads the first page. Refresh and load-more reuse the stored
 * keyword, the adapter's count gives the next offset, and tapping a row opens NewContentActivity.
 */
package com.evvevex.enterprise.module.news.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.NewBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.news.callback.NewsCallback;
import com.njw.xlistview.library.XListView;

import java.util.List;

public class SearchNewsActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    XListView listview;

    private NewsAdapter adapter;
    private ListEmptyManager stateView;
    private NewsRepository newsRepository;
    /**
     * Holds the last submitted search text. It stays empty until search runs, so a refresh before
     * that sends an empty keyword.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_news);
        ButterKnife.bind(this);
        initViews();
        stateView.showSearchNew();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.search)
    void onClickSearch() {
        search();
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }


    private void initViews() {
        newsRepository = new NewsRepository();
        adapter = new NewsAdapter(this);
        listview.setAdapter(adapter);
        listview.setAutoLoad(true);
        stateView = new ListEmptyManager(this, listview);
        title.setText(R.string.search_news);
        listview.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                loadNews(0, true, keyword);
            }

            @Override
            public void b() {
                // Continues the current search after the rows already shown, for example at offset
                // 100 after one full page.
                loadNews(adapter.getCount(), false, keyword);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header, getCount() + 1 the footer
                if (position != adapter.getCount() + 1 && position != 0) {
                    Intent intent = new Intent(SearchNewsActivity.this, NewContentActivity.class);
                    // The key must equal NewContentActivity.NEW_BEAN; position - 1 turns a list
                    // row into its adapter index.
                    intent.putExtra("newBean", adapter.getNewsAt(position - 1));
                    startActivity(intent);
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send action or a hardware Enter key and returns true to
                // consume it; any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        keyword = editSearch.getText().toString();
        // Clearing first means a new search never shows rows from the previous keyword, even while
        // loading or after a failure.
        adapter.clear();
        // Blank input sends no request and shows the prompt again.
        if (TextUtils.isEmpty(keyword)) {
            stateView.showSearchNew();
        } else {
            stateView.showLoading();
            loadNews(0, false, keyword);
        }

    }


    private void loadNews(int offset, boolean refresh, String keyword) {
        if (offset == 0 && !refresh) {
            stateView.showLoading();
        }
        newsRepository.fetchNews(this, offset, keyword, new NewsCallback() {
            @Override
            public void onSuccess(List<NewBean> newsList, int total) {
                // Exactly 100 items, the request's limit, keeps auto-load on; fewer means the last
                // page has arrived.
                finishLoad(newsList.size() == 100);
                if (offset == 0) {
                    adapter.setNews(newsList);
                } else {
                    adapter.appendNews(newsList);
                }
                // An empty result shows the no-match view rather than NewsActivity's empty-news
                // view.
                if (adapter.getCount() == 0) {
                    stateView.showEmptySearch();
                }

            }

            @Override
            public void onFailure(int errorCode) {
                finishLoad(false);
                // With no rows, the full error view offers a retry of the same keyword from offset
                // 0; otherwise only the list view gets the message.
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
     * Called after every reply: it runs the list view's b and a methods, then enables auto-load
     * only after a full page.
     */
    private void finishLoad(boolean isHasMore) {
        listview.b();
        listview.a();
        listview.setAutoLoad(isHasMore);
    }
}
