/*
 * Shows a paged list of file-share messages inside a fragment. After the activity is created it
 * builds the adapter and the empty-state helper, then asks the NewsListLoader for the first page,
 * passing itself as the MessageListCallback. The XListView callbacks request offset 0 or the
 * current row count, and every result comes back through onMessagesLoaded, which replaces or
 * appends rows and decides whether auto-loading stays on. Tapping a row opens ShareFilesActivity
 * for that file, and a confirm dialog asks the presenter to clean all messages.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.FileMsgBean;
import com.evvevex.enterprise.module.notification.callback.MessageListCallback;
import com.evvevex.enterprise.module.shareFiles.impl.ShareFilesActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.njw.xlistview.library.XListView;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

import org.json.JSONObject;

import java.util.List;

public class FilesMsgFragment extends Fragment implements MessageListCallback {

    @Bind(R.id.listview)
    XListView listview;

    private int pageIndex = 0;
    FilesMsgFragmentAdapter adapter;
    /**
     * Created in onActivityCreated; every load, reload and clear goes through it, so none of the
     * list callbacks may fire before that.
     */
    NewsListLoader presenter;
    /**
     * Switches the list between loading, empty and error states; it is created in setupListView,
     * so it is null until that runs.
     */
    ListEmptyManager listStatusHelper;

    public static FilesMsgFragment newInstance() {
        Bundle args = new Bundle();
        FilesMsgFragment fragment = new FilesMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupListView must run first because it creates listStatusHelper, which the next lines
        // use to show the loading state.
        setupListView();
        presenter = new NewsListLoader(getActivity());
        listStatusHelper.showLoading();
        presenter.loadFileMsgs(0, this);
    }

    private void setupListView() {
        adapter = new FilesMsgFragmentAdapter(getActivity());
        listStatusHelper = new ListEmptyManager(getActivity(), listview);
        listview.setAdapter(adapter);
        listview.setAutoLoad(true);
        // a() restarts from offset 0, while b() asks for the next page starting at the number of
        // rows already held; with 20 rows loaded, that request starts at 20.
        listview.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                presenter.loadFileMsgs(0, FilesMsgFragment.this);
            }

            @Override
            public void b() {
                presenter.loadFileMsgs(adapter.getCount(), FilesMsgFragment.this);
            }
        });
        listview.setOnItemClickListener(this::onItemClick);
    }


    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position == 0) return;

        // Positions past the last adapter row, such as a footer, map to no message and are
        // ignored.
        if ((position - 1) >= adapter.getCount()) {
            return;
        }
        Intent fileInfoIntent = new Intent(getActivity(), ShareFilesActivity.class);
        // The adapter index is position minus 1 to skip the header, and that message's file id is
        // passed as the "id" extra.
        fileInfoIntent.putExtra("id", adapter.getFileMsg(position - 1).getFileBean().getFileId());
        getActivity().startActivity(fileInfoIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound listview field, which onMessagesLoaded checks so it can drop results
        // arriving after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onMessagesLoaded(int errorCode, int pageIndex, List<FileMsgBean> fileMsgs, int total) {
        // Results may arrive after the fragment is detached or its view destroyed; both cases are
        // dropped.
        if (!isAdded() || listview == null) return;
        if (errorCode == 0) {
            // A pageIndex of 0 replaces all rows and scrolls to the top; any other value appends.
            if (pageIndex == 0) {
                adapter.setItems(fileMsgs);
                listview.setSelection(0);
            } else {
                adapter.appendItems(fileMsgs);
            }
            if (adapter.getCount() == 0) {
                listStatusHelper.showFileMsgEmpty(this::onReloadClick);
            }
            // Auto-load stays on only while fewer rows are held than the reported total: 20 held
            // of 45 keeps it on, and 45 of 45 turns it off.
            finishLoading(adapter.getCount() < total);
        } else {
            // On failure the error view offers a retry from the first page, and auto-load is
            // turned off.
            listStatusHelper.showError(ErrorMessages.getErrorMessage(getActivity(), errorCode), this::onRetryClick);
            finishLoading(false);
        }
    }

    /**
     * Reload and retry both restart from offset 0.
     */
    final void onReloadClick(View v) {
        presenter.loadFileMsgs(0, FilesMsgFragment.this);
    }

    void onRetryClick(View v) {
        presenter.loadFileMsgs(0, FilesMsgFragment.this);
    }


    public void showClearConfirmDialog() {
        new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                .setTitle(R.string.tip)
                .setMessage(R.string.confirm_clear_notification)
                .setNegativeButton(getActivity().getString(R.string.cancel), null)
                .setPositiveButton(getActivity().getString(R.string.confirm), this::onClearConfirmed)
                .show();
    }

    /**
     * Only the positive button starts the clear, and a loading dialog stays up until the presenter
     * answers.
     */
    final void onClearConfirmed(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                DialogHelper.showMessageDialog(getActivity(), "");
                presenter.cleanFileMsgs(new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject data) {
                        // On success the local rows are dropped without reloading, and the empty
                        // view is shown with a reload action.
                        DialogHelper.dismissLoading();
                        adapter.clear();
                        ToastUtils.showToast(R.string.clear_success);
                        listStatusHelper.showFileMsgEmpty(this::reload);
                    }

                    private void reload(View view) {
                        presenter.loadFileMsgs(0, FilesMsgFragment.this);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On failure the rows stay as they were and only a toast reports the
                        // error.
                        DialogHelper.dismissLoading();
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), errorCode));
                    }
                }));
                break;
            default:
                break;
        }


    }

    public void refresh() {
        presenter.loadFileMsgs(0, FilesMsgFragment.this);
    }

    /**
     * Ends both list progress states through a() and b() before setting auto-load, and skips all
     * of it once the fragment is detached.
     */
    private void finishLoading(boolean shouldLoadMore) {
        if (!isAdded()) return;
        listview.a();
        listview.b();
        listview.setAutoLoad(shouldLoadMore);
    }
}
