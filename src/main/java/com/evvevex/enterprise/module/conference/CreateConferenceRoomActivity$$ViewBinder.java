/*
 * Connects CreateConferenceRoomActivity's annotated fields to views found in the given source. It
 * also routes the back and next buttons to the activity's two click methods. bind must run before
 * the activity touches those fields, and unbind clears them so the activity no longer references
 * the views.
 */
package com.evvevex.enterprise.module.conference;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class CreateConferenceRoomActivity$$ViewBinder<T extends CreateConferenceRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the source lacks this id. A renamed
    // layout id therefore shows up here, not later as a null field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores further clicks until the next main-thread cycle, so a rapid
    // double tap on back reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.editName = finder.castView(finder.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'");
    target.radioButton1 = finder.castView(finder.findRequiredView(source, R.id.radioButton1, "field 'radioButton1'"), R.id.radioButton1, "field 'radioButton1'");
    target.radioButton2 = finder.castView(finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2'"), R.id.radioButton2, "field 'radioButton2'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'");
  }

  /**
   * Nulls every field set in bind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.editName = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.btnNext = null;
    target.radioGroup = null;
  }
}
