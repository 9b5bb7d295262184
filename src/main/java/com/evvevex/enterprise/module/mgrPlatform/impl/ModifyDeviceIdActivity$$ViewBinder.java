/*
 * Binds the eleven views of the device-id screen from the source into the activity's fields and
 * routes clicks on the back, confirm and send views to the activity's one onClick method. bind has
 * to run before any field is read, and unbind clears every field it set.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ModifyDeviceIdActivity$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.ModifyDeviceIdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for the three views that need both a field and a click listener.
    View view;
    // findRequiredView fails with an exception naming the description text if the id is absent, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All three listeners call the same onClick, which tells the views apart by their id.
          target.onClick(p0);
        }
      });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.radioPhone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'radioPhone'"), R.id.phone, "field 'radioPhone'");
    target.radioEmail = finder.castView(finder.findRequiredView(source, R.id.email, "field 'radioEmail'"), R.id.email, "field 'radioEmail'");
    target.edPhone = finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
    target.edCode = finder.castView(finder.findRequiredView(source, R.id.ed_code, "field 'edCode'"), R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.edDevId = finder.castView(finder.findRequiredView(source, R.id.ed_dev_id, "field 'edDevId'"), R.id.ed_dev_id, "field 'edDevId'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.btnBack = null;
    target.title = null;
    target.confirm = null;
    target.llTitle = null;
    target.radioPhone = null;
    target.radioEmail = null;
    target.edPhone = null;
    target.edCode = null;
    target.send = null;
    target.edDevId = null;
    target.radioGroup = null;
  }
}
