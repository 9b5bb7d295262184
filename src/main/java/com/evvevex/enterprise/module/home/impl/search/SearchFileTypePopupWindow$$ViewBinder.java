/*
 * Wires the popup's layout to its fields and click handlers. bind looks up each required view in
 * source, stores album, music, video and all on the target, and attaches a debouncing click
 * listener that calls the matching onClick method. The doc view gets only a listener and no field.
 * unbind clears the four fields but leaves the listeners on the views, so clicks still reach the
 * target afterwards.
 */
package com.evvevex.enterprise.module.home.impl.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SearchFileTypePopupWindow$$ViewBinder<T extends SearchFileTypePopupWindow>
                                                                                        implements
                                                                                        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so all five ids
        // must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.album, "field 'album' and method 'onClickAlbum'");
        target.album = (TextView) finder.castView(view, R.id.album, "field 'album'");
        // ButterKnife's DebouncingOnClickListener ignores a click that comes right after a handled
        // one, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlbum();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.music, "field 'music' and method 'onClickMusic'");
        target.music = (TextView) finder.castView(view, R.id.music, "field 'music'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMusic();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video, "field 'video' and method 'onClickVideo'");
        target.video = (TextView) finder.castView(view, R.id.video, "field 'video'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVideo();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.all, "field 'all' and method 'onClickAll'");
        target.all = (TextView) finder.castView(view, R.id.all, "field 'all'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAll();
            }
        });
        // Only a method is bound to this id, so the message names no field and unbind has nothing
        // to clear for it.
        view = (View) finder.findRequiredView(source, R.id.doc, "method 'onClickDoc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDoc();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.album = null;
        target.music = null;
        target.video = null;
        target.all = null;
    }
}
