/*
 * Connects the introduction screen's views to AuthInstroduceActivity's fields when
 * ButterKnife.bind runs, and routes back-button taps to clickBack. unbind clears all three fields.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class AuthInstroduceActivity$$ViewBinder<T extends AuthInstroduceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the btnBack field and its click listener. The quoted text
        // describes this binding for ButterKnife's error if the layout lacks the view.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'clickBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener forwards the tap to clickBack, which closes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.btnRight = finder.castView((View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'"), R.id.btn_right, "field 'btnRight'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listener set in bind stays attached to the
        // view.
        target.btnBack = null;
        target.title = null;
        target.btnRight = null;
    }
}
