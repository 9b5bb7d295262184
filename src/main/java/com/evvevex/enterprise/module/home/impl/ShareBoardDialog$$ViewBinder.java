/*
 * Binds seven required views by id. Taps on four of them, cancel, WeChat, copy and more, all go to
 * onShareItemClick, which receives the tapped view. The link text and the two LinearLayout rows
 * are bound without listeners. unbind clears all seven fields.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ShareBoardDialog$$ViewBinder<T extends ShareBoardDialog> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
		target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
		// p0 is the tapped view itself. onShareItemClick switches on its id, so each listener must
		// pass it through unchanged.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShareItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.link, "field 'link'");
		target.link = finder.castView(view, R.id.link, "field 'link'");
		view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
		target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShareItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onClick'");
		target.ivCopy = finder.castView(view, R.id.iv_copy, "field 'ivCopy'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShareItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy'");
		target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
		view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
		target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShareItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
		target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
	}

	/**
	 * Nulls the same seven fields that bind set, so the dialog drops its references to the views.
	 */
	@Override
	public void unbind(T target) {
		target.btnCancel = null;
		target.link = null;
		target.ivWechat = null;
		target.ivCopy = null;
		target.llCopy = null;
		target.ivMore = null;
		target.llMore = null;
	}
}
