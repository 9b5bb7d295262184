/*
 * Connects the three view fields of ShareFilesFragment to its inflated layout and detaches them
 * again. bind looks up each required view by id in source and casts it where the field type is
 * narrower than View. unbind nulls the same three fields so the fragment holds no stale views.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.PathView;
import com.njw.xlistview.library.XListView;

public class ShareFilesFragment$$ViewBinder<T extends ShareFilesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dirview, "field 'pathView'");
    target.pathView = (PathView) finder.castView(view, R.id.dirview, "field 'pathView'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.pathView = null;
    target.line = null;
    target.listView = null;
  }
}
