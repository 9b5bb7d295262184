/*
 * Shows news in batches and, in search mode, the matches for a keyword. newInstance stores the
 * search flag in the arguments. onActivityCreated reads that flag, builds the adapter, list loader
 * and listeners, then either shows the search prompt or starts the first load. loadNews is the
 * only path to NewsPublisher: offset 0 replaces the adapter's items and any other offset appends.
 * The result of each load decides whether auto-loading stays on and which empty or error state
 * appears. Results from the detail screen either remove a deleted item locally or trigger a full
 * reload.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.NewBean;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.module.news.callback.NewsCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.njw.xlistview.library.XListView;

import java.util.List;

public class EnterpriseNewsFragment extends Fragment {

    EnterpriseNewsAdapter adapter;
    @Bind(R.id.listview)
    XListView listview;

    ListEmptyManager listLoader;

    private NewsPublisher newsService;
    private String keyword = "";
    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private final int detailRequestCode = 200;

    /**
     * When the list ends up empty, this flag chooses the empty-search state over the empty-news
     * state.
     */
    boolean isSearch = false;

    public static EnterpriseNewsFragment newInstance(boolean isSearch) {
        Bundle b = new Bundle();
        b.putBoolean("isSearch", isSearch);

        EnterpriseNewsFragment fragment = new EnterpriseNewsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isSearch = getArguments().getBoolean("isSearch");
        // setupListView must run before anything uses listLoader or adapter. That includes search
        // and refresh when they are called from outside.
        setupListView();
        if (isSearch)
            listLoader.showSearchNew();
        else {
            listLoader.showLoading();
            loadNews(0, false, keyword);
        }
    }

    private void setupListView() {
        newsService = new NewsPublisher(getActivity());
        adapter = new EnterpriseNewsAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setAutoLoad(true);
        listLoader = new ListEmptyManager(getActivity(), listview);

        // The first callback reloads from offset 0 as a refresh, which skips the full-screen
        // loading state. The second passes the current row count as the offset, so with 100 rows
        // shown the next request starts at 100.
        listview.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                loadNews(0, true, keyword);
            }

            @Override
            public void b() {
                loadNews(adapter.getCount(), false, keyword);
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions here run one ahead of adapter indexes, so position 0 is ignored
                // and position 3 opens the item at index 2. The upper check ignores a click on the
                // row after the last item.
                if (position != 0 && position - 1 < adapter.getCount())//解决最后一项listview出现脚标的问题
                {
                    Intent intent = new Intent(getActivity(), EnterpriseNewContentActivity.class);
                    intent.putExtra(EnterpriseNewContentActivity.NEW_BEAN, adapter.getNews(position - 1));
                    startActivityForResult(intent, detailRequestCode);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case detailRequestCode:
                    boolean isDelete;
                    // isDelete is true after a confirmed delete and false after a saved edit. A
                    // saved edit falls to the else branch and reloads from offset 0.
                    if ((isDelete = data.getBooleanExtra("isDelete", false))) {
                        int newsId = data.getIntExtra("id", 0);
                        adapter.removeById(newsId);
                        // If the removal empties the list, the matching empty state appears. Its
                        // retry reloads from offset 0.
                        if (adapter.getCount() == 0)
                            if (isSearch)
                                listLoader.showEmptySearch();
                            else
                                listLoader.showEmptyNew(v -> onRetryClick(v));
                    } else {
                        DialogHelper.showMessageDialog(getActivity(), getActivity().getString(R.string.loading));
                        loadNews(0, false, keyword);
                    }
                    break;
                case 300:
                    DialogHelper.showMessageDialog(getActivity(), getActivity().getString(R.string.loading));
                    listLoader.showLoading();
                    loadNews(0, false, keyword);
                    break;
            }

        }
    }

    void onRetryClick(View view) {
        loadNews(0, false, keyword);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Clears the rows before loading so results for the old keyword are not shown under the new
     * one. The stored keyword is then reused by refresh, retry and paging.
     */
    public void search(String key) {
        this.keyword = key;
        adapter.clear();
        listLoader.showLoading();
        loadNews(0, false, key);
    }

    /**
     * page is a row offset, not a page number: 0 starts over, and anything else is the count
     * already shown. A non-refresh load from 0 shows the full-list loading state, while a pull
     * refresh keeps the list visible.
     */
    final void loadNews(final int page, boolean isRefresh, final String keyword) {
        if (page == 0 && !isRefresh)
            listLoader.showLoading();

        newsService.loadNewsList(getActivity(), page, keyword, new NewsCallback() {

            private void reload(String key, View v) {
                loadNews(0, false, key);
            }

            @Override
            public void onSuccess(List<NewBean> news, int total) {
                // The request can finish after the fragment is detached, when getActivity()
                // returns null and the views are unbound. isAdded skips the update in that case.
                if (isAdded()) {
                    DialogHelper.dismissLoading();
                    // Auto-loading stays on only when this batch had at least 100 items. A batch
                    // of 100 keeps it on; a batch of 37 is treated as the end and turns it off.
                    onLoadFinished(news.size() >= 100);
                    // Every successful load clears the notice held by RedDotManager.
                    RedDotManager.getInstance().clearNotice();

                    if (page == 0) {
                        adapter.setItems(news);
                        listview.setSelection(0);
                    } else {
                        adapter.addItems(news);
                    }

                    if (adapter.getCount() == 0)
                        if (isSearch)
                            listLoader.showEmptySearch();
                        else
                            listLoader.showEmptyNew(v -> reload(keyword, v));
                }
            }

            @Override
            public void onFailure(int error) {
                if (isAdded()) {
                    onLoadFinished(false);
                    DialogHelper.dismissLoading();
                    // If nothing is shown, the error replaces the list and offers a retry from
                    // offset 0. If rows already exist, they stay and the message goes to the list
                    // view instead.
                    if (adapter.getCount() == 0) {
                        listLoader.showError(ErrorMessages.getErrorMessage(getActivity(), error), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reload(keyword, null);
                            }
                        });
                    } else {
                        listview.a(ErrorMessages.getErrorMessage(getActivity(), error), -1);
                    }
                }
            }
        }
        );
    }

    public void refresh() {
        loadNews(0, true, keyword);
    }

    /**
     * Runs after both success and failure. When the host is a NotificationActivity it hides that
     * activity's tip, then sets auto-load from the argument.
     */
    final void onLoadFinished(boolean autoload) {
        if (isAdded()) {
            if (getActivity() instanceof NotificationActivity) {
                ((NotificationActivity) getActivity()).hideTip();
            }
            listview.b();
            listview.a();
            listview.setAutoLoad(autoload);
        }
    }
}
