/*
 * Wires the menu popup's three text buttons to their handlers and binds the two row containers
 * whose visibility the popup switches by category. Each clickable view is looked up once, cast
 * into its field, and then given a debouncing listener that calls the popup's handler method, so
 * the popup itself sets no listeners.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class HomeMenuPopupWindow$$ViewBinder<T extends HomeMenuPopupWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClickSearch'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick second tap is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSearch();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.create, "field 'create' and method 'onClickCreate'");
        target.create = finder.castView(view, R.id.create, "field 'create'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.openCreateFolder();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.file_order, "field 'fileOrder' and method 'onClickOrder'");
        target.fileOrder = finder.castView(view, R.id.file_order, "field 'fileOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOrderMenu();
            }
        });
        target.llFileOrder = finder.castView((View) finder.findRequiredView(source, R.id.ll_file_order, "field 'llFileOrder'"), R.id.ll_file_order, "field 'llFileOrder'");
        target.llCreate = finder.castView((View) finder.findRequiredView(source, R.id.ll_create, "field 'llCreate'"), R.id.ll_create, "field 'llCreate'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached to
        // the views.
        target.search = null;
        target.create = null;
        target.fileOrder = null;
        target.llFileOrder = null;
        target.llCreate = null;
    }
}
