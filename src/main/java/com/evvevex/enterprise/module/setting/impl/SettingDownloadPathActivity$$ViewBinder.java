/*
 * Binds the download path screen's four views into the activity fields and attaches debounced
 * click listeners that call goBack and confirmPath. unbind clears the same four fields, so the
 * activity holds no view references after ButterKnife.unbind.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

/**
 * Wires btn_back to goBack and btn_confirm to confirmPath. findRequiredView fails binding
 * if either id is missing from the layout.
 */
public class SettingDownloadPathActivity$$ViewBinder<T extends SettingDownloadPathActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debounced listener ignores clicks repeated before its reset is posted back on the
        // main thread, so a double tap cannot call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        // title and fileMgrView get fields only and no listeners; castView fails binding if the
        // found view is not of the field's type.
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");

        target.fileMgrView = finder.castView(finder.findRequiredView(source, R.id.file_mgr_view, "field 'fileMgrView'"), R.id.file_mgr_view, "field 'fileMgrView'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmPath();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.title = null;
        target.fileMgrView = null;
        target.btnConfirm = null;
    }
}
