/*
 * A full-width drop-down popup that lets the user pick a file-type filter. Each of five icons
 * reports a fixed type string to the FileTypeListener and then dismisses the popup. Every
 * dismissal, whether by a pick, an outside touch or toggleDropDown, asks the home view to hide its
 * mask. toggleDropDown shows the popup under an anchor, or closes it if it is already open.
 */
package com.evvevex.enterprise.module.home.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.home.interactor.IHomeView;

public class CloudFileTypePopupWindow extends PopupWindow {

    @Bind(R.id.iv_album)
    ImageView ivAlbum;
    @Bind(R.id.iv_music)
    ImageView ivMusic;
    @Bind(R.id.ll_music)
    LinearLayout llMusic;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.iv_doc)
    ImageView ivDoc;
    @Bind(R.id.iv_all)
    ImageView ivAll;
    @Bind(R.id.ll_all)
    LinearLayout llAll;
    @Bind(R.id.ll_file_type)
    LinearLayout llFileType;

    public interface FileTypeListener {
        void onClickFileType(String type);
    }



    private IHomeView homeView;
    private FileTypeListener listener;
    private Context context;

    /**
     * listener must be non-null because every click handler calls it without a check; homeView may
     * be null and is then skipped on dismiss.
     */
    public CloudFileTypePopupWindow(Context context, IHomeView homeView, FileTypeListener listener) {
        super(context);
        this.context = context;
        this.homeView = homeView;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params are ignored; width and height are
        // set on the window below instead.
        View view= LayoutInflater.from(context).inflate(R.layout.view_file_type,null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup or the back key dismiss
        // it, which runs the dismiss listener.
        setFocusable(true);
        setTouchable(true);// 设置弹出窗口可触摸
        setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));// 去背景
        setAnimationStyle(R.style.popwin_anim_style);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (homeView != null) {
                    homeView.hiddenMaskView();
                }
            }
        });

    }


    @OnClick(R.id.iv_album)
    void onClickAlbum() {
        // The listener runs before dismiss, while the popup is still showing, and the mask is
        // hidden only afterwards.
        listener.onClickFileType("image");
        dismiss();
    }

    @OnClick(R.id.iv_music)
    void onClickMusic() {
        listener.onClickFileType("music");
        dismiss();
    }

    @OnClick(R.id.iv_video)
    void onClickVideo() {
        listener.onClickFileType("video");
        dismiss();
    }

    @OnClick(R.id.iv_doc)
    void onClickDoc() {
        listener.onClickFileType("doc");
        dismiss();
    }

    @OnClick(R.id.iv_all)
    void onClickAll() {
        listener.onClickFileType("all");
        dismiss();
    }


    /**
     * Anchored at parent's bottom-left corner with no offset.
     */
    public void toggleDropDown(View parent) {
        if (!this.isShowing()) {
            // 下拉式弹出 pop 窗口

            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }


}
