/*
 * Popup menu of four file actions (share link, move, copy, info) that inflates its own layout,
 * binds the rows with ButterKnife and forwards each tap to a MoreActionListener after dismissing
 * itself. Callers show or hide it above an anchor view with toggleAt, and enable or grey out each
 * row with the update*State methods. Those methods swap between normal and grey icons and text
 * colours that are loaded and sized once in the constructor, so they can run any number of times
 * without reloading resources.
 */
package com.evvevex.enterprise.module.home.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;

public class MoreBtnPopupWindow extends PopupWindow {

    @Bind(R.id.share_link)
    TextView shareLink;
    @Bind(R.id.move)
    TextView move;
    @Bind(R.id.copy)
    TextView copy;
    @Bind(R.id.info)
    TextView info;
    /**
     * May be null; the click handlers then only dismiss the popup.
     */
    private MoreActionListener actionListener;


    /**
     * Each action has a normal and a grey icon, both given bounds in initView so they can be
     * passed straight to setCompoundDrawables.
     */
    private Drawable shareLinkGreyIcon;
    private Drawable infoIcon;
    private Drawable infoGreyIcon;
    private Drawable moveIcon;
    private Drawable moveGreyIcon;
    private Drawable copyIcon;
    private Drawable copyGreyIcon;

    private Drawable shareLinkIcon;
    private Context context;

    public MoreBtnPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popwin_home_bottom_more, null);
        setContentView(view);
        // Measuring with a zero spec (unspecified size) gives the content a measured height before
        // the first show, which toggleAt needs to place the popup above its anchor.
        view.measure(0, 0);

        // 绑定Butterknife
        ButterKnife.bind(this, view);

        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置可获取焦点
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // 设置背景
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // 图标
        shareLinkIcon = context.getResources().getDrawable(R.drawable.ic_share_link);
        shareLinkGreyIcon = context.getResources().getDrawable(R.drawable.ic_share_link_grey);
        infoIcon = context.getResources().getDrawable(R.drawable.ic_file_information);
        infoGreyIcon = context.getResources().getDrawable(R.drawable.ic_file_information_grey);
        moveIcon = context.getResources().getDrawable(R.drawable.ic_move);
        moveGreyIcon = context.getResources().getDrawable(R.drawable.ic_move_grey);
        copyIcon = context.getResources().getDrawable(R.drawable.ic_copy);
        copyGreyIcon = context.getResources().getDrawable(R.drawable.ic_copy_grey);
        // setCompoundDrawables uses each drawable's current bounds and does not size it, so
        // without these calls the icons would have zero size and not appear.
        shareLinkIcon.setBounds(0, 0, shareLinkIcon.getMinimumWidth(), shareLinkIcon.getMinimumHeight());
        shareLinkGreyIcon.setBounds(0, 0, shareLinkGreyIcon.getMinimumWidth(), shareLinkGreyIcon.getMinimumHeight());
        infoIcon.setBounds(0, 0, infoIcon.getMinimumWidth(), infoIcon.getMinimumHeight());
        infoGreyIcon.setBounds(0, 0, infoGreyIcon.getMinimumWidth(), infoGreyIcon.getMinimumHeight());
        moveIcon.setBounds(0, 0, moveIcon.getMinimumWidth(), moveIcon.getMinimumHeight());
        moveGreyIcon.setBounds(0, 0, moveGreyIcon.getMinimumWidth(), moveGreyIcon.getMinimumHeight());
        copyIcon.setBounds(0, 0, copyIcon.getMinimumWidth(), copyIcon.getMinimumHeight());
        copyGreyIcon.setBounds(0, 0, copyGreyIcon.getMinimumWidth(), copyGreyIcon.getMinimumHeight());
    }

    public void setActionListener(MoreActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Dismisses first, then notifies; with no listener set, a tap only closes the popup.
     */
    @OnClick(R.id.share_link)
    void onClickShareLink2() {
        dismiss();
        if (actionListener != null) {
            actionListener.onClickShareLink();
        }
    }

    @OnClick(R.id.move)
    void onClickMove2() {
        dismiss();
        if (actionListener != null) {
            actionListener.onClickMove();
        }
    }

    @OnClick(R.id.copy)
    void onClickCopy2() {
        dismiss();
        if (actionListener != null) {
            actionListener.onClickCopy();
        }
    }


    @OnClick(R.id.info)
    void onClickInfo2() {
        dismiss();
        if (actionListener != null) {
            actionListener.onClickInfo();
        }
    }


    /**
     * When hidden, the popup's top-left is placed at the anchor's screen x and at the anchor's y
     * minus the content height, so its bottom edge meets the anchor's top. Example: anchor at (40,
     * 1800) with content 300 px tall shows at (40, 1500). When already showing, the same call
     * closes it.
     */
    public void toggleAt(View anchorAt) {
        if (!this.isShowing()) {
            int[] output = new int[2];
            anchorAt.getLocationOnScreen(output);
            this.showAtLocation(anchorAt, Gravity.NO_GRAVITY, output[0], output[1]
                    - this.getContentView().getMeasuredHeight());
        } else {
            this.dismiss();
        }
    }

    /**
     * Resets the label each call, then sets clickability, icon and text colour from isFolder
     * alone.
     */
    public void updateShareLinkState(boolean isFolder, boolean linked) {
        // shareLink
        shareLink.setText(R.string.share_link);
        // A non-clickable view does not turn taps into clicks, so a greyed row cannot reach
        // onClickShareLink2.
        shareLink.setClickable(isFolder);
        if (isFolder) {
            shareLink.setCompoundDrawables(shareLinkIcon, null, null, null);
            shareLink.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            shareLink.setCompoundDrawables(shareLinkGreyIcon, null, null, null);
            shareLink.setTextColor(context.getResources().getColor(R.color.text_not_click));
        }
    }

    /**
     * Same pattern as the share row: clickable rows get the normal icon and white text, others the
     * grey icon and not-clickable colour.
     */
    public void updateMoveState(boolean clickable) {
        // move
        move.setClickable(clickable);
        if (clickable) {
            move.setCompoundDrawables(moveIcon, null, null, null);
            move.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            move.setCompoundDrawables(moveGreyIcon, null, null, null);
            move.setTextColor(context.getResources().getColor(R.color.text_not_click));
        }
    }

    /**
     * Greying the copy row also blocks its tap, because the click handler only runs for a
     * clickable view.
     */
    public void updateCopyState(boolean clickable) {
        // copy
        copy.setClickable(clickable);
        if (clickable) {
            copy.setCompoundDrawables(copyIcon, null, null, null);
            copy.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            copy.setCompoundDrawables(copyGreyIcon, null, null, null);
            copy.setTextColor(context.getResources().getColor(R.color.text_not_click));
        }
    }

    /**
     * Text colour and icon are set in either order here; both are applied before the next draw.
     */
    public void updateInfoState(boolean clickable) {
        // info
        info.setClickable(clickable);
        if (clickable) {
            info.setCompoundDrawables(infoIcon, null, null, null);
            info.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            info.setTextColor(context.getResources().getColor(R.color.text_not_click));
            info.setCompoundDrawables(infoGreyIcon, null, null, null);
        }
    }

    /**
     * 编辑项点击回调事件
     */
    public interface MoreActionListener {
        void onClickShareLink();

        void onClickCopy();

        void onClickMove();

        void onClickInfo();

    }

}
