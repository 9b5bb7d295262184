/*
 * Connects the image-browser activity's fields to its layout views and detaches them again. bind
 * looks up each required view by id, casts it to the field's type and stores it on the activity.
 * The back button, title and delete button also get a debouncing click listener that forwards to
 * the activity's single onClick method, which tells them apart by view id. unbind clears every
 * field it set, so the activity no longer holds its views.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.HackyViewPager;

public class DailyReportImageBrowserActivity$$ViewBinder<T extends DailyReportImageBrowserActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a missing view produces an error that
        // identifies which binding failed.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // Each debounced listener only calls target.onClick; the actual behaviour for the button
        // is decided there by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_top_bar, "field 'llTopBar'");
        target.llTopBar = finder.castView(view, R.id.ll_top_bar, "field 'llTopBar'");
        view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    }

    /**
     * Nulls the same six fields bind assigned; a field added to bind also needs clearing here.
     */
    @Override public void unbind(T target) {
        target.mViewpager = null;
        target.btnBack = null;
        target.title = null;
        target.btnDelete = null;
        target.llTopBar = null;
        target.rootLayout = null;
    }
}
