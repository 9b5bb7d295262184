/*
 * Binds SearchEnterpriseNewsActivity's six view fields from source and attaches debouncing click
 * listeners. The back view calls onBack and the search view calls onClickSearch, both without
 * arguments, so the clicked view is dropped. Each required lookup fails with a message naming the
 * field if its id is absent. unbind nulls the fields but leaves the listeners and newsFragment in
 * place.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SearchEnterpriseNewsActivity$$ViewBinder<T extends SearchEnterpriseNewsActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Shared by both clickable lookups, so each listener is attached to the view just found.
		View view;
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
		target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBack();
			}
		});
		target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClickSearch'");
		target.search = finder.castView(view, R.id.search, "field 'search'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSearch();
			}
		});
		target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
		target.editSearch = finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'");
		// fragmentLayout is bound as a field, but the activity places its fragment by the
		// R.id.fragment_layout id, not through this reference.
		target.fragmentLayout = finder.castView(finder.findRequiredView(source, R.id.fragment_layout, "field 'fragmentLayout'"), R.id.fragment_layout, "field 'fragmentLayout'");
	}

	@Override
	public void unbind(T target) {
		target.btnBack = null;
		target.title = null;
		target.search = null;
		target.llTitle = null;
		target.editSearch = null;
		target.fragmentLayout = null;
	}
}
