/*
 * Connects MemberInfoActivity's views to its fields and routes three buttons to its handlers
 * through debouncing listeners: back, confirm and the right-hand add button. The add button gets a
 * listener but no field. For that reason unbind nulls five fields and leaves btn_right alone.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class MemberInfoActivity$$ViewBinder<T extends MemberInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused: it holds this view for the field and its listener, and is
        // reassigned for each later clickable view.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.tagCloudView = finder.castView((View) finder.findRequiredView(source, R.id.tag_cloud_view, "field 'tagCloudView'"), R.id.tag_cloud_view, "field 'tagCloudView'");
        // Confirm is both stored and wired, so the activity can enable or disable it while taps
        // still reach onClickConfirm.
        view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClickConfirm'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickConfirm();
            }
        });
        target.tip = finder.castView((View) finder.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'");
        // btn_right is looked up only to attach onClickAdd; no field receives it.
        view = (View) finder.findRequiredView(source, R.id.btn_right, "method 'onClickAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAdd();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners attached in bind are left on their views; only these references are
        // cleared.
        target.btnBack = null;
        target.title = null;
        target.tagCloudView = null;
        target.confirm = null;
        target.tip = null;
    }
}
