/*
 * Connects PDFViewActivity to its layout. bind looks up five required views by id in the source,
 * stores each in the matching target field, and gives the back button a debounced click listener.
 * unbind clears the same five fields. bind must run after the layout is set and before any field
 * is read.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class PDFViewActivity$$ViewBinder<T extends PDFViewActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One variable is reused for every lookup. A listener attaches to the view found just
		// before it, so a lookup and its setOnClickListener must stay together.
		View view;
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onCLick'");
		target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
		// A tap that arrives while another click is still being handled is dropped, so a double
		// tap calls onBackClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBackClick();
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
		target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
		view = finder.findRequiredView(source, R.id.rl_load, "field 'rlLoad'");
		target.rlLoad = finder.castView(view, R.id.rl_load, "field 'rlLoad'");
		view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
		target.webview = finder.castView(view, R.id.webview, "field 'webview'");
	}

	@Override
	public void unbind(T target) {
		target.btnBack = null;
		target.title = null;
		target.llTitle = null;
		target.rlLoad = null;
		target.webview = null;
	}
}
