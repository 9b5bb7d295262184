/*
 * Connects the views of ModifyPhoneOrEmailActivity's layout to its fields and sends taps on the
 * back, confirm and send views to its one onClick(View) method. bind looks up each id as a
 * required view and casts it to the field's type. For the three clickable views it also attaches a
 * listener that passes the tapped view on. unbind clears the same eight fields so the activity
 * stops holding the views. bind must run after the layout is set, because every lookup needs its
 * view to exist.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

// Generated code from Butter Knife. Do not modify!
public class ModifyPhoneOrEmailActivity$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.ModifyPhoneOrEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error raised when the id is missing. The one view
    // object serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The tapped view is passed through so onClick can switch on its id. The debouncing base
        // class drops rapid repeat taps.
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.llTitle = finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    // The field edNewInfo is tied to R.id.ed_phone even though the names differ, so a rename of
    // either side must keep this pairing.
    target.edNewInfo = finder.castView((View) finder.findRequiredView(source, R.id.ed_phone, "field 'edNewInfo'"), R.id.ed_phone, "field 'edNewInfo'");
    target.edCode = finder.castView((View) finder.findRequiredView(source, R.id.ed_code, "field 'edCode'"), R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tip = finder.castView((View) finder.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'");
  }

  /**
   * Nulls only the fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.confirm = null;
    target.llTitle = null;
    target.edNewInfo = null;
    target.edCode = null;
    target.send = null;
    target.tip = null;
  }
}
