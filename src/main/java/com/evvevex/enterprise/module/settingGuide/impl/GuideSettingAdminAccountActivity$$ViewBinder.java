/*
 * Binds the admin account screen's six views into GuideSettingAdminAccountActivity and sends
 * clicks on btn_back and next to its onClick, which tells them apart by view id. unbind sets the
 * same six fields back to null, and the activity calls it from onDestroy.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class GuideSettingAdminAccountActivity$$ViewBinder<T extends GuideSettingAdminAccountActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails binding when btn_back is missing, and castView then checks that
        // it is an ImageView before assigning it.
        View view = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (ImageView)finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = (TextView)finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        view = (View)finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = (TextView)finder.castView(view, R.id.next, "field 'next'");
        // next is a TextView used as a button. The debounced listener ignores taps repeated before
        // its reset is posted, so a double tap does not run submitAdminAccount twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTitle = (RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
        // account and name get fields only; the activity reads and trims their text when next is
        // pressed.
        target.account = (EditText)finder.castView(finder.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'");
        target.name = (EditText)finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.title = null;
        target.next = null;
        target.llTitle = null;
        target.account = null;
        target.name = null;
    }
}
