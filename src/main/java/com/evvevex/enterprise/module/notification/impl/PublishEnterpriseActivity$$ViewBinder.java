/*
 * Connects PublishEnterpriseActivity's bound fields to views found in source and sends clicks on
 * the back and confirm views to the activity's single onClick, through debouncing listeners.
 * findRequiredView fails when an id is absent, and the quoted text names the field in that error.
 * unbind only nulls the six fields; the click listeners stay on the views.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class PublishEnterpriseActivity$$ViewBinder<T extends PublishEnterpriseActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// view is reused so the same looked-up view both fills the field and receives the click
		// listener, with no second lookup.
		View view;
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
		target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// title, llTitle, edTitle and edContent have no click handler, so each is looked up and
		// cast in one step.
		target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
		target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
		target.edTitle = finder.castView(finder.findRequiredView(source, R.id.ed_title, "field 'edTitle'"), R.id.ed_title, "field 'edTitle'");
		target.edContent = finder.castView(finder.findRequiredView(source, R.id.ed_content, "field 'edContent'"), R.id.ed_content, "field 'edContent'");
	}

	@Override
	public void unbind(T target) {
		target.btnBack = null;
		target.title = null;
		target.confirm = null;
		target.llTitle = null;
		target.edTitle = null;
		target.edContent = null;
	}
}
