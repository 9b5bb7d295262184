/*
 * Binds the six views of the device check screen into CheckDevInfoActivity and sends clicks on
 * btn_back and button to the activity's single onClick, which tells them apart by view id. unbind
 * nulls all six fields, and checkResult and onFormatResult test textViewMessage for null to detect
 * that state.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class CheckDevInfoActivity$$ViewBinder<T extends CheckDevInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails binding when the id is missing from the layout; the description
        // string names the field and method in that error.
        View view = (View)finder.findRequiredView(source, R.id.btn_back, "field \'btnBack\' and method \'onClick\'");
        target.btnBack = (ImageView)finder.castView(view, R.id.btn_back, "field \'btnBack\'");
        // Both listeners pass the clicked view p0, so onClick can compare getId against btn_back
        // and button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textViewMessage = (TextView)finder.castView(finder.findRequiredView(source, R.id.textViewMessage, "field \'textViewMessage\'"), R.id.textViewMessage, "field \'textViewMessage\'");
        view = (View)finder.findRequiredView(source, R.id.button, "field \'button\' and method \'onClick\'");
        target.button = (Button)finder.castView(view, R.id.button, "field \'button\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.errorLayout = (LinearLayout)finder.castView(finder.findRequiredView(source, R.id.error_layout, "field \'errorLayout\'"), R.id.error_layout, "field \'errorLayout\'");
        // The imageViewLoading field is a ProgressBar, and castView checks the found view against
        // that type.
        target.imageViewLoading = (ProgressBar)finder.castView(finder.findRequiredView(source, R.id.imageViewLoading, "field \'imageViewLoading\'"), R.id.imageViewLoading, "field \'imageViewLoading\'");
        // errorLayout and loadLayout are the two panels the activity switches between while
        // checking and when a result arrives.
        target.loadLayout = (LinearLayout)finder.castView(finder.findRequiredView(source, R.id.load_layout, "field \'loadLayout\'"), R.id.load_layout, "field \'loadLayout\'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.textViewMessage = null;
        target.button = null;
        target.errorLayout = null;
        target.imageViewLoading = null;
        target.loadLayout = null;
    }
}
