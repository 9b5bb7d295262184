/*
 * Attaches NotificationActivity's annotated view fields to the views of its inflated layout and
 * routes taps on six of them to its single onClick method. ButterKnife.bind(this) in
 * NotificationActivity.onCreate reaches bind, which must run after setContentView so every id can
 * be found; unbind clears the same thirteen fields.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.HackyViewPager;

/**
 * The type parameter lets this binder serve NotificationActivity or a subclass, since it only
 * touches the package-visible fields and onClick of the target.
 */
public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a view by id in source, casts it to the field's declared type and stores it
   * on target. The quoted strings only name the field or method in the error that findRequiredView
   * or castView raises when an id is missing from the layout or the view has another class, so a
   * layout change fails here at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener is set on view before the next lookup reassigns view. DebouncingOnClickListener
    // drops a second tap arriving in quick succession, so onClick runs once per tap burst. It must
    // switch on the view id to tell btnBack, firstTag, secondTag, add, search and layoutNewMsg
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.firstTag, "field 'firstTag' and method 'onClick'");
    target.firstTag = finder.castView(view, R.id.firstTag, "field 'firstTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.secondTag, "field 'secondTag' and method 'onClick'");
    target.secondTag = finder.castView(view, R.id.secondTag, "field 'secondTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag, "field 'linearLayoutTag'");
    target.linearLayoutTag = finder.castView(view, R.id.tag, "field 'linearLayoutTag'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.layout_new_msg, "field 'layoutNewMsg' and method 'onClick'");
    target.layoutNewMsg = finder.castView(view, R.id.layout_new_msg, "field 'layoutNewMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views; listeners already
   * attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.firstTag = null;
    target.secondTag = null;
    target.linearLayoutTag = null;
    target.cursor = null;
    target.viewpager = null;
    target.add = null;
    target.search = null;
    target.loading = null;
    target.text = null;
    target.layoutNewMsg = null;
  }
}
