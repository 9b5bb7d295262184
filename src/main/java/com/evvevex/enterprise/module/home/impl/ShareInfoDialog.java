/*
 * Shows the details of one share link, its short url and an optional description, with buttons to
 * share or delete the link. showLink stores the link and fills the views. The button handler
 * passes that stored link to the IShareInfoLink listener and then hides the dialog.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.module.home.interactor.IShareInfoLink;

public class ShareInfoDialog extends Dialog {


    @Bind(R.id.short_url)
    TextView shortUrl;
    @Bind(R.id.describe)
    TextView describeView;
    @Bind(R.id.btn_share)
    TextView btnShare;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    private ShareLinkBean shareLink;

    private Context context;
    private IShareInfoLink listener;


    public ShareInfoDialog(Context context, IShareInfoLink listener) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_link_info);

        ButterKnife.bind(this);
    }

    public void showLink(ShareLinkBean link) {
        shareLink = link;

        // show runs first because the first show triggers onCreate, which binds the views; before
        // that, shortUrl and describeView are still null.
        show();

        shortUrl.setText(link.getUrl());
        // A null or empty description hides the view completely, so no empty text row is shown.
        if (TextUtils.isEmpty(link.getDescription())) {
            describeView.setVisibility(View.GONE);
        } else {
            describeView.setVisibility(View.VISIBLE);
            describeView.setText(link.getDescription());
        }
    }

    @OnClick({R.id.btn_delete, R.id.btn_share})
    public void onClick(View v) {
        // shareLink is whatever the last showLink stored; with no listener the click only hides
        // the dialog.
        switch (v.getId()) {
            case R.id.btn_share:
                if (listener != null) {
                    listener.onClickShare(shareLink);
                }
                // hide rather than dismiss keeps the dialog and its bound views for the next
                // showLink.
                hide();
                break;
            case R.id.btn_delete:
                if (listener != null) {
                    listener.onClickDeleteLink(shareLink);
                }
                hide();
                break;
            default:

                break;
        }
    }
}
