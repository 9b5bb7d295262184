/*
 * Shows the departments fetched from the server so the user can pick one, and lets the user create
 * a new one. onCreate wires the adapter, dialog, API object and empty-state helper, then loads.
 * Each load result replaces the groups list the adapter reads, with the group whose id is 1
 * dropped. Tapping a row returns that group under SELECTED_GROUP_INFO. Creating a department runs
 * dialog, then result, then createDepartment, prepends the new group and posts the whole list as a
 * sticky EventBus event.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.mgrPlatform.a.GroupsCallback;
import com.evvevex.enterprise.module.mgrPlatform.a.ResultCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.njw.xlistview.library.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SelectDepartmentActivity extends BaseActivity implements ResultCallback{

    /**
     * This key is used both ways: the caller passes the currently chosen group, and the result
     * carries the tapped one.
     */
    public static final String SELECTED_GROUP_INFO = "selectedGroupInfo";
    public static final String GROUP_INFO = "groupInfo";

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.add_department)
    TextView addDepartment;
    @Bind(R.id.list_view)
    XListView listView;

    /**
     * The adapter reads this field on every call, so reassigning it in the load callback is enough
     * for the list to show new data once it is notified.
     */
    private List<AccountGroupBean> groups = new ArrayList<>();
    private Context context;
    private DepartmentAdapter adapter;
    private CreateDepartmentDialog createDialog;
    private AccountMgrApi departmentRepository;
    private ListEmptyManager listLoader;
    /**
     * onCreate overwrites this with the intent's extra, which is null when the caller passes none.
     * The adapter checks for that.
     */
    private AccountGroupBean selectedGroup = new AccountGroupBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department);
        ButterKnife.bind(this);

        context = this;
        selectedGroup = getIntent().getParcelableExtra(SELECTED_GROUP_INFO);
        adapter = new DepartmentAdapter();
        createDialog = new CreateDepartmentDialog(this, this);
        departmentRepository = new AccountMgrApi(this);
        listLoader = new ListEmptyManager(this, listView);
        listView.setAdapter(adapter);

        listView.setAutoLoad(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Item positions are shifted down by one before indexing groups: list position 1
                // gives groups index 0.
                AccountGroupBean groupBean = groups.get(position-1);
                // The cast selects the Parcelable overload of putExtra, which matches
                // getParcelableExtra on the reading side.
                intent.putExtra(SELECTED_GROUP_INFO, (Parcelable) groupBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The first callback reloads the departments and the second does nothing.
        listView.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                loadDepartments();
            }

            @Override
            public void b() {
            }
        });

        // The loading state is shown only here, before the first fetch. Reloads started from the
        // list listener skip it.
        listLoader.showLoading();
        loadDepartments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_back, R.id.add_department})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.add_department:
                createDialog.show();
                break;
        }
    }

    /**
     * Called by CreateDepartmentDialog with the name the user entered; this activity passes itself
     * to the dialog as its ResultCallback.
     */
    @Override
    public void result(final String name, boolean isNew) {
        // The blocking dialog stays up until one of the two callbacks below dismisses it.
        DialogHelper.showMessageDialog(this, "");
        departmentRepository.createDepartment(name, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int centerCode, JSONObject data) {
                DialogHelper.dismissLoading();
                ToastUtils.showToast(R.string.create_department_success);

                // The new department's id comes from the response's "department_id" field. The
                // group is built locally and the list is not reloaded.
                int departmentId = JsonBeanConverter.getIntByKey(data, "department_id");
                AccountGroupBean bean = new AccountGroupBean();
                bean.setId(departmentId);
                bean.setName(name);
                // Inserting at index 0 puts the new department at the top of the list.
                groups.add(0, bean);

                adapter.notifyDataSetChanged();
                // A sticky post keeps the latest list for subscribers that register later,
                // including after this activity has finished.
                EventBus.getDefault().postSticky(groups);
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errorCode));
                DialogHelper.dismissLoading();
            }
        }));
    }

    private void loadDepartments() {
        departmentRepository.fetchDepartments(new GroupsCallback() {
            @Override
            public void onGroupsLoaded(int code, List<AccountGroupBean> gs) {
                // The response can arrive after onDestroy has unbound the views and set listView
                // to null. Returning here keeps the callback from touching a dead list.
                if (listView == null) {
                    return;
                }
                // Code 0 means success. Any other code is turned into a message for the error
                // state.
                if (code == 0) {
                    listView.a();

                    // Takes the fetched list itself. removeDefaultGroup then edits it in place and
                    // notifies the adapter.
                    groups = gs;
                    removeDefaultGroup();
                    // This is checked after the default group is removed, so a result holding only
                    // group 1 shows the no-group message.
                    if (Validator.isEmptyCollection(groups)) {
                        listLoader.showEmptyWithMessage(getString(R.string.no_group), null);
                    }
                } else {
                    listLoader.showError(ErrorMessages.getErrorMessage(context, code), null);
                }
            }
        });
    }

    /**
     * Removes the default group (id 1) from the list.
     */
    private void removeDefaultGroup() {
        // Removing through the iterator drops every group with id 1, not just the first, without a
        // ConcurrentModificationException.
        Iterator<AccountGroupBean> iterator = groups.iterator();
        while (iterator.hasNext()) {
            AccountGroupBean groupBean = iterator.next();
            if (groupBean.getId() == 1) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    class DepartmentAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getGroupAt(position);
        }

        @Override
        public int getCount() {
            // Returns 0 whenever Validator reports the list empty, so no rows show before the
            // first load.
            return Validator.isEmptyCollection(groups) ? 0 : groups.size();
        }

        public AccountGroupBean getGroupAt(int position) {
            // Returns null when the list is empty. getView only asks for positions below getCount,
            // so it never gets that null.
            return Validator.isEmptyCollection(groups) ? null : groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // The row is inflated with no parent and then reused through the tagged
                // ViewHolder.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_account_group, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            convertView.setBackgroundResource(R.drawable.xml_listview_item_bg);

            // Groups are compared by id, not by object, because the selected group arrives through
            // the intent as a separately built object.
            if (selectedGroup != null && (getGroupAt(position).getId() == selectedGroup.getId())) {
                holder.icSelect.setVisibility(View.VISIBLE);
                holder.icSelect.setSelected(true);
            } else {
                // Hiding the icon on rows that don't match matters because a recycled view may
                // still show it from an earlier position.
                holder.icSelect.setVisibility(View.GONE);
            }

            holder.groupName.setText(getGroupAt(position).getName());
            return convertView;
        }

        /**
         * ButterKnife fills these fields from the row view in the constructor.
         */
        class ViewHolder {
            @Bind(R.id.group_name)
            TextView groupName;
            @Bind(R.id.ic_select)
            ImageView icSelect;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
