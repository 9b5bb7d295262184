/*
 * Attaches SearchAccountActivity's back button, search box, list and title bar to its fields, and
 * makes a tap on the back button call its no-argument onClick. bind needs every id to be present
 * and casts each view to its field's type. unbind clears the four fields it set.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.njw.xlistview.library.XListView;

// Generated code from Butter Knife. Do not modify!
public class SearchAccountActivity$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.SearchAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The tapped view is dropped because the target method takes no arguments.
          target.onClick();
        }
      });
    target.editSearch = finder.castView((View) finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'");
    // The list view is cast to XListView to match the listview field.
    target.listview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.llTitle = finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.editSearch = null;
    target.listview = null;
    target.llTitle = null;
  }
}
