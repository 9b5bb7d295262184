/*
 * Looks up eleven required views in the dialog's content and stores each in its field. Eight image
 * views get debounced listeners that call the dialog's source handlers. The three LinearLayout
 * fields are bound without listeners. Binding must follow the dialog's setContentView, and unbind
 * clears all eleven fields so the dialog no longer holds its views.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SelectUploadTypeDialog$$ViewBinder<T extends SelectUploadTypeDialog> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The same local variable is reused for each lookup. Each listener is attached to the view
		// found just before it, so a lookup and its setOnClickListener must stay adjacent.
		View view;
		view = finder.findRequiredView(source, R.id.iv_album, "field 'ivPhoto' and method 'onClickPhoto'");
		target.ivPhoto = finder.castView(view, R.id.iv_album, "field 'ivPhoto'");
		// Taps are debounced: one that arrives while another click is still being handled is
		// ignored. A double tap therefore does not dismiss the dialog and start the same screen
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAlbumClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onClickMusic'");
		target.ivMusic = finder.castView(view, R.id.iv_music, "field 'ivMusic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMusicClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClickVideo'");
		target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onVideoClick();
			}
		});
		// iv_doc is routed to onZipClick. That handler opens the file picker filtered to archives
		// instead of starting an activity.
		view = finder.findRequiredView(source, R.id.iv_doc, "field 'ivDoc' and method 'onClickDoc'");
		target.ivDoc = finder.castView(view, R.id.iv_doc, "field 'ivDoc'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onZipClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_all, "field 'ivAll' and method 'onClickAll'");
		target.ivAll = finder.castView(view, R.id.iv_all, "field 'ivAll'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAllFilesClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_music, "field 'llMusic'");
		target.llMusic = finder.castView(view, R.id.ll_music, "field 'llMusic'");
		view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
		target.llVideo = finder.castView(view, R.id.ll_video, "field 'llVideo'");
		// iv_wechat here and iv_qq below open the same activity. The only difference is the
		// boolean extra each handler passes.
		view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClickWechat'");
		target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWechatClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_file_type, "field 'llFileType'");
		target.llFileType = finder.castView(view, R.id.ll_file_type, "field 'llFileType'");
		view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
		target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onQqClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClickSearch'");
		target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSearchClick();
			}
		});
	}

	/**
	 * Clears exactly the fields that bind set. A field added to bind needs a matching line here,
	 * or the dialog keeps a reference to the old view.
	 */
	@Override
	public void unbind(T target) {
		target.ivPhoto = null;
		target.ivMusic = null;
		target.ivVideo = null;
		target.ivDoc = null;
		target.ivAll = null;
		target.llMusic = null;
		target.llVideo = null;
		target.ivWechat = null;
		target.llFileType = null;
		target.ivQq = null;
		target.ivSearch = null;
	}
}
