/*
 * Shows one tab of the transfer list as a ListView backed by TransferFilesListviewAdapter, whose
 * mode is the tab type read from the arguments. onActivityCreated builds the adapter, the
 * empty-state manager and the loader, shows loading, and registers this fragment for status
 * updates. Rows arrive through onFilesLoaded whenever loader.loadByType runs: on resume, on any
 * String bus event, and on handler message 12. A status update calls onRefresh, which posts
 * message 10; when the page becomes visible, the activity is also given this handler.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.transferFilesList.callback.FileListCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class TransferFilesListviewFragment extends Fragment implements FileListCallback {

    @Bind(R.id.listview)
    ListView listview;

    private TransferFilesListviewAdapter adapter;

    private ListEmptyManager emptyHint;

    private int tabType;

    private TransferFilesLoader loader;

    /**
     * Stores the tab type under the key "parma", which onCreate reads back. A fragment built
     * without these arguments fails in onCreate.
     */
    public static TransferFilesListviewFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("parma", type);
        TransferFilesListviewFragment fragment = new TransferFilesListviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabType = getArguments().getInt("parma");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_transfer_files_listview, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Any String posted on the bus reloads this tab; the event text itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEvent(String event) {
        loader.loadByType(tabType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setting-up the adapter
        adapter = new TransferFilesListviewAdapter(getActivity(), tabType, this,listview);
        adapter.setEmptyListener(new TransferFilesListviewAdapter.OnAdapterEmptyListener() {
            @Override
            public void onListEmptied() {
                // The adapter calls this after every removal, so the hint shows only when no rows
                // remain.
                if (adapter.getCount() == 0) {
                    showEmptyHint();
                }
            }
        });
        // Only the page that is visible at this point hands its handler to the activity. Other
        // pages do so later in setUserVisibleHint.
        if (getUserVisibleHint()) ((TransferFilesActivity)getActivity()).setHandler(handler);
        listview.setAdapter(adapter);

        emptyHint = new ListEmptyManager(getActivity(), listview);
        loader = new TransferFilesLoader(getActivity(), this);

        emptyHint.showLoading();
        // Adds this fragment to the loader's static callback list, so TransferManager status
        // updates reach onRefresh.
        loader.registerStatusCallback();
    }

    /** The page shown takes the activity's menu results and bus events, and reloads its rows. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            ((TransferFilesActivity) getActivity()).setHandler(handler);
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loader.loadByType(tabType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Made with the default constructor, so it runs on the looper of the thread that created the
     * fragment. 10 redraws the rows and shows the empty hint, 11 clears every row and then shows
     * the hint, and 12 reloads this tab.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    adapter.notifyDataSetChanged();
                    showEmptyHint();
                    break;
                case 11:
                    adapter.clearFiles();
                    showEmptyHint();
                    break;
                case 12:
                    // setUserVisibleHint can post 12 before onActivityCreated has created the
                    // loader; in that case the reload is skipped.
                    if(loader!=null){
                    loader.loadByType(tabType);
                    }
                    break;
            }

        }

    };

    @Override
    public void onFilesLoaded(List<IFileBean> fileBeans) {
        // The beans are copied into the adapter's own list. The hint is shown here only for an
        // empty result.
        adapter.setFiles(fileBeans);
        if (adapter.getCount() == 0) {
            showEmptyHint();
        }
    }

    @Override
    public void onRefresh() {
        // Posted rather than run directly, so the redraw happens on the handler's thread whichever
        // thread the dispatcher calls from.
        handler.sendEmptyMessage(10);
    }

    private void showEmptyHint() {
        // Returns early while the fragment is not visible, so a hidden page keeps its current
        // state view.
        if (!isVisible()) {
            return;
        }
        // Tab types other than 0 to 3 show no hint.
        switch (tabType) {
            case 0:
                emptyHint.showEmptyWithMessageRes(R.string.uploading_empty, null);
                break;
            case 1:
                emptyHint.showEmptyWithMessageRes(R.string.upload_success_empty, null);
                break;
            case 2:
                emptyHint.showEmptyWithMessageRes(R.string.downloading_empty, null);
                break;
            case 3:
                emptyHint.showEmptyWithMessageRes(R.string.download_success_empty, null);
                break;
        }
    }
}
