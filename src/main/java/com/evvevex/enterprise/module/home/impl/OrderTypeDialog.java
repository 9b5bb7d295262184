/*
 * Dialog offering six file sort orders. Tapping one marks that view as selected, reports its index
 * to the OrderTypeListener and closes the dialog. Indices 0 to 5 follow the optionViews order and
 * the rows of sortOptions, and the newest-time option, index 4, starts selected.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.widget.TextImageView;

public class OrderTypeDialog extends Dialog {

    @Bind(R.id.letter_az)
    TextImageView letterAz;
    @Bind(R.id.letter_za)
    TextImageView letterZa;
    @Bind(R.id.size_big)
    TextImageView sizeBig;
    @Bind(R.id.size_small)
    TextImageView sizeSmall;
    @Bind(R.id.time_new)
    TextImageView timeNew;
    @Bind(R.id.time_old)
    TextImageView timeOld;

    private IHomeView homeView;
    private OrderTypeListener listener;
    /**
     * Starts at 4 to match the view that onCreate marks selected.
     */
    private int selectedIndex = 4;
    /**
     * Each row holds a sort key and a flag string; the row index is the value handed to
     * OrderTypeListener.
     */
    public static final String[][] sortOptions = {
            {"name", "true"},
            {"name", "false"},
            {"size", "false"},
            {"size", "true"},
            {"time", "flase"},
            {"time", "true"}
    };

    private TextImageView[] optionViews;

    private Context context;


    public OrderTypeDialog(Context context, IHomeView homeView, OrderTypeListener listener) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.homeView = homeView;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_files_order);
        ButterKnife.bind(this);
        setCancelable(true);
        // This order must match the indices the click handlers pass and the rows of sortOptions.
        optionViews = new TextImageView[]{
                letterAz,
                letterZa,
                sizeBig,
                sizeSmall,
                timeNew,
                timeOld
        };
        // Needs the bound views, so it can only run after ButterKnife.bind.
        optionViews[4].setSelected(true);
    }

    @OnClick(R.id.letter_az)
    void onLetterAzClick() {
        selectOrder(0);
        // The listener is called without a null check, so the constructor must be given a non-null
        // one.
        listener.onClickOrderTypeListener(0);
        this.dismiss();
    }

    @OnClick(R.id.letter_za)
    void onLetterZaClick() {
        selectOrder(1);
        listener.onClickOrderTypeListener(1);
        this.dismiss();
    }

    @OnClick(R.id.time_new)
    void onTimeNewClick() {
        selectOrder(4);
        listener.onClickOrderTypeListener(4);
        this.dismiss();
    }

    @OnClick(R.id.time_old)
    void onTimeOldClick() {
        selectOrder(5);
        listener.onClickOrderTypeListener(5);
        this.dismiss();
    }

    @OnClick(R.id.size_big)
    void onSizeBigClick() {
        selectOrder(2);
        listener.onClickOrderTypeListener(2);
        this.dismiss();
    }

    @OnClick(R.id.size_small)
    void onSizeSmallClick() {
        selectOrder(3);
        listener.onClickOrderTypeListener(3);
        this.dismiss();
    }

    /**
     * 排序的选项被单击后的回调事件
     */
    public interface OrderTypeListener {
        void onClickOrderTypeListener(int which);
    }

    /**
     * Does nothing when the index is already selected or before onCreate has built optionViews; in
     * the latter case selectedIndex is not updated either. Example: with 4 selected,
     * selectOrder(0) clears all six views and then selects letterAz. which must be 0 to 5, or the
     * array access throws.
     */
    public void selectOrder(int which) {
        if (which != selectedIndex && optionViews != null) {
            selectedIndex = which;
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setSelected(false);
            }
            optionViews[which].setSelected(true);
        }
    }
}
