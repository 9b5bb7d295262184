/*
 * Shows one transfer tab whose type comes from the fragment arguments. onActivityCreated builds a
 * TransferFilesAdapter for that tab, gives the host TransferFilesActivity the fragment's handler,
 * and starts TransferFilesLoader, which returns the list through onFilesLoaded. Messages that
 * reach the handler either refresh or clear the adapter, and after each such change, each load and
 * each adapter removal, updateEmptyView shows or hides the tab-specific empty message.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.transferFilesList.callback.FileListCallback;

import java.util.List;

@Deprecated
public class TransferFilesFragment extends Fragment implements FileListCallback {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.layout_empty)
    RelativeLayout layoutEmpty;

    private TransferFilesAdapter adapter;
    private TransferFilesLoader presenter;
    private int tabType;// 0:正在上传 1:上传完成 2:正在下载 3:下载完成

    /**
     * What 10 re-renders the current list and what 11 empties it; other values are ignored. Both
     * use adapter, so they assume onActivityCreated has run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                    break;
                case 11:
                    adapter.clear();
                    updateEmptyView();
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; without them getArguments() is null and this line throws.
        tabType = getArguments().getInt("parma");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_files, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is created before the handler goes to the activity, because the handler's
        // messages use it.
        adapter = new TransferFilesAdapter(getActivity(), tabType, this);

        ((TransferFilesActivity) getActivity()).setHandler(handler);

        recyclerView.setAdapter(adapter);
        presenter = new TransferFilesLoader(getActivity(), this);
        // Results arrive through onFilesLoaded, which replaces the adapter's list.
        presenter.loadByType(tabType);

        // Removals in the adapter, from a delete tap or a finished transfer, refresh the empty
        // view through this listener.
        adapter.setChangeListener(new TransferFilesAdapter.DataChangeListener() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onFilesLoaded(List<IFileBean> files) {
        // The adapter keeps this list object itself, so its removals change the list passed in
        // here.
        this.adapter.setFiles(files);
        updateEmptyView();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Does nothing while the fragment isn't visible, so a hidden tab keeps its old empty state
     * until the next call. When the list is empty, the tip text depends on the tab: 0 uploading, 1
     * uploaded, 2 downloading, 3 downloaded.
     */
    private void updateEmptyView() {
        if (isVisible()) {
            if (adapter.getItemCount() == 0) {
                layoutEmpty.setVisibility(View.VISIBLE);
                switch (tabType) {
                    case 0:
                        tip.setText(R.string.uploading_empty);
                        break;
                    case 1:
                        tip.setText(R.string.upload_success_empty);
                        break;
                    case 2:
                        tip.setText(R.string.downloading_empty);
                        break;
                    case 3:
                        tip.setText(R.string.download_success_empty);
                        break;
                }
            } else {
                // INVISIBLE keeps the empty layout's space in the parent, unlike GONE.
                layoutEmpty.setVisibility(View.INVISIBLE);
            }
        }
    }
}
