/*
 * Shows a drop-down list of file types for search. The constructor inflates and binds the layout,
 * toggleDropDown shows it under an anchor or hides it, and each choice passes a type string to
 * ISearchView and then closes the popup.
 */
package com.evvevex.enterprise.module.home.impl.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.home.interactor.ISearchView;

public class SearchFileTypePopupWindow extends PopupWindow {

    private Context context;

    private ISearchView searchView;

    @Bind(R.id.album)
    TextView album;
    @Bind(R.id.music)
    TextView music;
    @Bind(R.id.video)
    TextView video;
    @Bind(R.id.all)
    TextView all;

    public SearchFileTypePopupWindow(Context context, ISearchView searchView) {
        super(context);
        this.context = context;
        this.searchView = searchView;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwin_search_type,
                    null);
        setContentView(contentView);
        // initView
        ButterKnife.bind(this, contentView);
        // initWindow
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // PopupWindow on older platform versions closes on outside touches only when a background
        // drawable is set, even one built from a null bitmap.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setAnimationStyle(R.style.popwin_anim_style);
    }

    public void toggleDropDown(View anchor) {
        if (!isShowing()) {
            // getWidth() returns the WRAP_CONTENT value -2 set in initView, not a measured width,
            // so for a 100-pixel anchor the offset is (-2 - 100) / 2 = -51.
            int offset = (getWidth() - anchor.getWidth()) / 2;
            // The popup appears 10 pixels below the anchor.
            int yOffset = 10;
            showAsDropDown(anchor, offset, yOffset);
        } else {
            dismiss();
        }
    }

    /**
     * The album choice sends "image", the same type ImageOrderActions searches for; the other
     * choices send their own names.
     */
    @OnClick(R.id.album)
    void onClickAlbum() {
        searchView.setSearchType("image");
        dismiss();
    }

    @OnClick(R.id.video)
    void onClickVideo() {
        searchView.setSearchType("video");
        dismiss();
    }

    @OnClick(R.id.music)
    void onClickMusic() {
        searchView.setSearchType("music");
        dismiss();
    }

    @OnClick(R.id.doc)
    void onClickDoc() {
        searchView.setSearchType("doc");
        dismiss();
    }

    @OnClick(R.id.all)
    void onClickAll() {
        searchView.setSearchType("all");
        dismiss();
    }
}
