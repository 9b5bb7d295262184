/*
 * Wires the account management screen's views into an AccountMgrActivity. bind looks up each
 * required view in the source by id and casts it into the matching field. For the back button, the
 * search icon and both add rows it also installs a click listener that forwards to target.onClick.
 * unbind clears the same nine fields, so bind must run before any field is read.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.AnimatedExpandableListView;

public class AccountMgrActivity$$ViewBinder<T extends AccountMgrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout without btn_back stops binding here instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one expression, since no listener needs the raw
    // View afterwards.
    target.title = finder.castView(finder.<View>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = finder.castView(finder.<View>findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.addAccount = finder.castView(finder.<View>findRequiredView(source, R.id.add_account, "field 'addAccount'"), R.id.add_account, "field 'addAccount'");
    view = finder.findRequiredView(source, R.id.rl_add_account, "field 'rlAddAccount' and method 'onClick'");
    target.rlAddAccount = finder.castView(view, R.id.rl_add_account, "field 'rlAddAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addGroup = finder.castView(finder.<View>findRequiredView(source, R.id.add_group, "field 'addGroup'"), R.id.add_group, "field 'addGroup'");
    view = finder.findRequiredView(source, R.id.rl_add_group, "field 'rlAddGroup' and method 'onClick'");
    target.rlAddGroup = finder.castView(view, R.id.rl_add_group, "field 'rlAddGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = finder.castView(finder.<View>findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
  }

  /**
   * Nulling every field lets the views be released while the activity object still exists; the
   * fields must not be read after this.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.search = null;
    target.llTitle = null;
    target.addAccount = null;
    target.rlAddAccount = null;
    target.addGroup = null;
    target.rlAddGroup = null;
    target.listview = null;
  }
}
