/*
 * Binds the files fragment's fields to views in its inflated layout, wires three of those views to
 * the fragment's onClick, and later clears the same fields. bind looks up each required view by
 * resource id and casts it to the field's type where needed. The create-room, join-room and
 * room-bar views each get a debouncing listener that forwards the click to target.onClick. unbind
 * nulls all eight fields that bind set. The fragment must not touch these fields before bind runs
 * or after unbind.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class EnterpriseFilesFragment$$ViewBinder<T extends EnterpriseFilesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dirview, "field 'pathView'");
    target.pathView = finder.castView(view, R.id.dirview, "field 'pathView'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_edit_meeting, "field 'ivEditMeeting'");
    target.ivEditMeeting = finder.castView(view, R.id.iv_edit_meeting, "field 'ivEditMeeting'");
    view = finder.findRequiredView(source, R.id.fl_create_room, "field 'flCreateRoom' and method 'onClick'");
    target.flCreateRoom = finder.castView(view, R.id.fl_create_room, "field 'flCreateRoom'");
    // The clicked view is passed through unchanged, so onClick can tell the create, join and
    // room-bar views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_create, "field 'textCreate'");
    target.textCreate = finder.castView(view, R.id.text_create, "field 'textCreate'");
    view = finder.findRequiredView(source, R.id.fl_join_room, "field 'flJoinRoom' and method 'onClick'");
    target.flJoinRoom = finder.castView(view, R.id.fl_join_room, "field 'flJoinRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_room_bottom, "field 'layoutRoomBottom' and method 'onClick'");
    target.layoutRoomBottom = finder.castView(view, R.id.layout_room_bottom, "field 'layoutRoomBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind, so the fragment keeps no views once its layout is unbound.
   */
  @Override public void unbind(T target) {
    target.pathView = null;
    target.line = null;
    target.listView = null;
    target.ivEditMeeting = null;
    target.flCreateRoom = null;
    target.textCreate = null;
    target.flJoinRoom = null;
    target.layoutRoomBottom = null;
  }
}
