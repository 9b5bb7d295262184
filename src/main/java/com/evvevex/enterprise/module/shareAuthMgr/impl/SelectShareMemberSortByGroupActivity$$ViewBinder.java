/*
 * Connects the member picker's back and confirm buttons to onClickBack and onClickConfirm, and
 * stores the list and the selection counter in the activity's fields. unbind clears all four
 * fields.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SelectShareMemberSortByGroupActivity$$ViewBinder<T extends SelectShareMemberSortByGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        // Confirm is stored as a field and wired to onClickConfirm through the same lookup.
        view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickConfirm();
            }
        });
        // castView converts to the type the activity's field declares, so the view at
        // R.id.listview must be of that widget type.
        target.listview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        target.count = finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are cleared; the click listeners stay on their views.
        target.btnBack = null;
        target.btnConfirm = null;
        target.listview = null;
        target.count = null;
    }
}
