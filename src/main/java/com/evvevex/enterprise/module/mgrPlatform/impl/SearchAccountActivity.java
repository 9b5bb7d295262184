/*
 * Searches staff accounts by keyword, shows them in a paged list and opens AccountInfoActivity for
 * a tapped row. The keyboard's search action saves the keyword and starts a search. The list
 * listener's two callbacks reuse that saved keyword, with offset 0 or with the current row count.
 * searchAccounts sends the request, and its callback replaces or appends rows. finishLoading then
 * leaves auto-load on only while rows shown are fewer than the returned total. ListEmptyManager
 * shows the loading and empty states along the way.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.njw.xlistview.library.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索账号
 */
public class SearchAccountActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;

    private StaffAdapter adapter;
    private MgrPlatformApi searchRequest;
    private String keyword;
    private ListEmptyManager listHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_account);
        ButterKnife.bind(this);

        adapter = new StaffAdapter(this);
        listview.setAdapter(adapter);
        listview.setPullRefreshEnable(true);
        listview.setAutoLoad(true);

        searchRequest = new MgrPlatformApi();

        listHelper = new ListEmptyManager(this, listview);

        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is kept in the field so the list callbacks repeat the same
                    // search. Inside searchAccounts the parameter of the same name shadows this
                    // field.
                    keyword = editSearch.getText().toString().trim();
                    searchAccounts(0, keyword);
                    SoftInputUtils.hideSoftInput(editSearch, SearchAccountActivity.this);

                    return true;
                }
                return false;
            }
        });

        listview.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                // Offset 0 fetches from the start, and the result replaces every row.
                searchAccounts(0, keyword);
            }

            @Override
            public void b() {
                // The current row count is the offset. For example, 20 rows shown asks for rows
                // from 20 onward, which are appended.
                searchAccounts(adapter.getCount(), keyword);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter indexes: position 0 has no staff, and
                // position n maps to staff n-1.
                if (position == 0) {
                    return;
                }
                // Ignores positions past the adapter's last row.
                if (position - 1 >= adapter.getCount()) {
                    return;
                }

                Intent intent = new Intent(SearchAccountActivity.this, AccountInfoActivity.class);
                intent.putExtra("accountId", adapter.getStaff(position - 1).getId());
                startActivity(intent);
            }
        });
        listHelper.showSearchEmpty(getString(R.string.search_account));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    private void searchAccounts(final int offset, String keyword) {
        // Also catches list callbacks before any search, since keyword starts null and
        // TextUtils.isEmpty treats null as empty. finishLoading(false) then turns auto-load off.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(R.string.input_name);
            finishLoading(false);
            return;
        }
        listHelper.showLoading();
        searchRequest.searchStaffs(this, 0, keyword, offset, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject result) {
                List<StaffAccountInfoBean> list = new ArrayList<StaffAccountInfoBean>();
                list = JsonBeanConverter.parseStaffs(result);
                int count = JsonBeanConverter.getCount(result);
                // Offset 0 replaces the rows and any other offset appends them.
                if (offset == 0) {
                    adapter.setStaffs(list);
                } else {
                    adapter.addStaffs(list);
                }
                // For example, a total of 45 with 40 rows shown keeps auto-load on, and 45 shown
                // turns it off.
                finishLoading(adapter.getCount() < count);
                // The empty message appears only when no rows are shown, not when a later page
                // comes back empty.
                if (adapter.getCount() == 0) {
                    listHelper.showSearchEmpty(getString(R.string.search_null));
                }
            }

            @Override
            public void onError(int code) {
                finishLoading(false);
                // Rows already shown stay after an error, and the error text is shown only when
                // the list is empty.
                if (adapter.getCount() == 0) {
                    listHelper.showSearchEmpty(ErrorMessages.getErrorMessage(SearchAccountActivity.this, code));
                }
            }

        }));
    }

    private void finishLoading(boolean hasMore) {
        listview.b();
        listview.a();
        // Every success, error or empty-keyword path ends here, so auto-load stays on only while
        // more rows are expected.
        listview.setAutoLoad(hasMore);
    }
}
