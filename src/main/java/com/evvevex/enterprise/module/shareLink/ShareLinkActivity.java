/*
 * Shows the user's share links in a paged list and handles opening, editing, sharing and deleting
 * them. ShareLinkPresenter fetches pages and performs deletions, then calls back through
 * IShareLinkView: loadShareLinkList or loadShareLinkListFail for pages, and deleteResult for
 * deletions. ShareLinkAdapter holds the rows and reports row button presses through its action
 * listener, while ListEmptyManager switches between loading, empty and error states. A confirmed
 * link waits in pendingDeletes until deleteResult arrives, and a successful edit returns here to
 * reload the list from 0.
 */
package com.evvevex.enterprise.module.shareLink;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.module.home.impl.ShareBoardDialog;
import com.evvevex.enterprise.module.home.interactor.IShareLinkView;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.njw.xlistview.library.XListView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ShareLinkActivity extends BaseActivity implements IShareLinkView {
    private ShareLinkPresenter presenter;
    /**
     * Links the user confirmed for deletion. It is cleared whenever deleteResult reports; on 0,
     * those links first leave the adapter.
     */
    private List<ShareLinkBean> pendingDeletes = new ArrayList<ShareLinkBean>();
    private ListEmptyManager listController;
    private ShareLinkAdapter adapter;
    private ShareBoardDialog shareBoard;
    private Context context;

    @Bind(R.id.btn_back)
    ImageView btnBack;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.listview)
    XListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_link);
        ButterKnife.bind(this);
        context = ShareLinkActivity.this;
        adapter = new ShareLinkAdapter(this);
        listview.setAdapter(adapter);
        presenter = new ShareLinkPresenter(this, this);
        listController = new ListEmptyManager(this, listview);
        shareBoard = new ShareBoardDialog(this);

        listview.setAutoLoad(true);
        listview.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                presenter.loadShareLinks(0);
            }

            @Override
            public void b() {
                // Passes the creation time of the adapter's last link rather than 0, so this
                // request is anchored on the end of the loaded list.
                int count = adapter.getCount();
                presenter.loadShareLinks(adapter.getLink(count - 1).getCreateTime());
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header
                if (position < 1 || position - 1 >= adapter.getCount()) {
                    return;
                }
                // The list position is shifted by one to get the adapter index, so position 3
                // opens the link at index 2.
                Intent intent = new Intent(ShareLinkActivity.this, ShareLinkInfoActivity.class);
                intent.putExtra(ShareLinkInfoActivity.LINK_BEAN, adapter.getLink(position - 1));
                startActivity(intent);
            }
        });
        adapter.setActionListener(new ShareLinkAdapter.ShareLinkActionListener() {
            @Override
            public void onDelete(final int position, boolean ask) {
                // The ask flag is not read, so every delete press goes through the confirmation
                // dialog.
                confirmDelete(position);
            }

            @Override
            public void onShare(int position) {
                // Row buttons report the adapter index directly, so unlike item clicks no header
                // offset is subtracted here.
                ShareLinkBean link = adapter.getLink(position);
                if (link != null) {
                    shareBoard.setShareData(link.getUrl().toString(), link.getPwd(), link.getFileName(),
                            link.getDescription(), link.getFileSize(), link.getFileType(),
                            FileUrls.buildShareThumbnailUrl(link));

                }
            }

            @Override
            public void onEdit(int position) {
                ShareLinkBean link = adapter.getLink(position);
                if (link != null) {
                    Intent intent = new Intent(ShareLinkActivity.this, CreateShareLink.class);
                    intent.putExtra(CreateShareLink.LINK_BEAN, link);
                    // Request code 1000 is matched in onActivityResult to reload the list after a
                    // successful edit.
                    startActivityForResult(intent, 1000);
                }
            }
        });
        listController.showLoading();
        presenter.loadShareLinks(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through ShareLinkActivity$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void loadShareLinkList(List<ShareLinkBean> list, int action) {
        // A page of 20 or more links keeps auto-load on; a page of 7 turns it off.
        resetListView(list.size() >= 20);
        // Action 0 replaces every row; any other value appends the page after the current rows.
        if (action == 0) {
            adapter.setLinks(list);
        } else {
            adapter.appendLinks(list);
        }
        // The empty view appears only when no rows remain after merging, and its retry requests
        // from 0 again.
        if (adapter.getCount() == 0) {
            listController.showEmptyShareLink(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadShareLinks(0);
                }
            });
        }
    }

    @Override
    public void loadShareLinkListFail(int error) {
        resetListView(false);
        // A failure while rows are showing leaves them in place; only an empty list switches to
        // the error view with a retry.
        if (adapter.getCount() == 0) {
            listController.showError(ErrorMessages.getErrorMessage(this, error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadShareLinks(0);
                }
            });
        }
    }

    @Override
    public void resetListView(boolean hasMore) {
        // Skips all list updates once the activity is finishing, so a late callback does not touch
        // the list.
        if (isFinishing()) {
            return;
        }
        listview.b();
        listview.a();
        listview.setAutoLoad(hasMore);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @Override
    public void deleteResult(int result) {
        if (isFinishing()) {
            return;
        }
        // Dismisses the loading dialog opened in confirmDelete before either outcome is handled.
        DialogHelper.dismissLoading();
        // Result 0 is the success path. Confirmed links leave the adapter; if that empties it, the
        // list reloads from 0 under a loading view, otherwise auto-load is switched back on.
        if (result == 0) {
            adapter.removeLinks(pendingDeletes);
            pendingDeletes.clear();
            if (adapter.getCount() == 0) {
                listController.showLoading();
                presenter.loadShareLinks(0);
            } else {
                listview.setAutoLoad(true);
                listview.c();
            }
        } else {
            // On any other result the links stay in the list, and pendingDeletes is still emptied
            // so a later delete starts fresh.
            pendingDeletes.clear();
            ToastUtils.showToast(R.string.delete_link_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000, the edit screen, reloads the list; every other
        // result, including a cancelled edit, is forwarded to UMShareAPI.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // Rows are cleared first so the adapter holds no stale links while the first page is
            // fetched.
            adapter.clear();
            listController.showLoading();
            presenter.loadShareLinks(0);
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void confirmDelete(final int position) {
        DialogHelper.showConfirmDialog(ShareLinkActivity.this, getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the positive button acts. The link is added to pendingDeletes before
                    // the request so that deleteResult can remove it from the adapter.
                    case DialogInterface.BUTTON_POSITIVE:
                        DialogHelper.showLoading(ShareLinkActivity.this, "", 0L);
                        pendingDeletes.add(adapter.getLink(position));
                        presenter.deleteShareLink(adapter.getLink(position));
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
