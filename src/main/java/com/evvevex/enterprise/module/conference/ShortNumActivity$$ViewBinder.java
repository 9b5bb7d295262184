/*
 * Connects ShortNumActivity's title views, four character views, description and share button to
 * views in the given source. It also routes the back and share buttons to the activity. unbind
 * clears the same nine fields.
 */
package com.evvevex.enterprise.module.conference;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ShortNumActivity$$ViewBinder<T extends ShortNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btn_back carries two handlers, onClickBack and onClick, so a single listener calls both in
    // that order.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack', method 'onClickBack', and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack sets RESULT_OK and finishes. onClick then takes its btn_back branch, which
        // does the same on the already finishing activity.
        target.onClickBack();
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.edit1 = finder.castView(finder.findRequiredView(source, R.id.edit_1, "field 'edit1'"), R.id.edit_1, "field 'edit1'");
    target.edit2 = finder.castView(finder.findRequiredView(source, R.id.edit_2, "field 'edit2'"), R.id.edit_2, "field 'edit2'");
    target.edit3 = finder.castView(finder.findRequiredView(source, R.id.edit_3, "field 'edit3'"), R.id.edit_3, "field 'edit3'");
    target.edit4 = finder.castView(finder.findRequiredView(source, R.id.edit_4, "field 'edit4'"), R.id.edit_4, "field 'edit4'");
    target.des = finder.castView(finder.findRequiredView(source, R.id.des, "field 'des'"), R.id.des, "field 'des'");
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onClick'");
    target.btnWechat = finder.castView(view, R.id.btn_wechat, "field 'btnWechat'");
    // The share button reaches onClick with its view, and the view's id selects the share branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.edit1 = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.des = null;
    target.btnWechat = null;
  }
}
