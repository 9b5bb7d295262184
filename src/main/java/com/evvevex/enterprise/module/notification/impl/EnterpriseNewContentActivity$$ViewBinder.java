/*
 * Connects the news detail screen's views to its fields. bind finds each required view by id in
 * the source, casts it to the field's type and stores it on the target. For the back, delete and
 * edit buttons it also installs a click listener that forwards to the target's onClick. unbind
 * clears the same eight fields so the activity stops holding the views. Every lookup is required,
 * so bind must run after the layout is set, and it fails if an id is missing.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class EnterpriseNewContentActivity$$ViewBinder<T extends EnterpriseNewContentActivity> implements
        ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The string is the description ButterKnife puts in its error message if the view is
        // absent or has the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The listener is attached to view before view is reused for the next lookup.
        // DebouncingOnClickListener drops a click that comes too soon after another, so one tap
        // cannot open the edit screen or the delete dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.subject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.subject, "field 'subject'"), R.id.subject, "field 'subject'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = (ImageView) finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
        target.edit = (ImageView) finder.castView(view, R.id.edit, "field 'edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    }

    public void unbind(T target) {
        target.btnBack = null;
        target.title = null;
        target.subject = null;
        target.time = null;
        target.content = null;
        target.delete = null;
        target.edit = null;
        target.llTitle = null;
    }
}
