/*
 * Binds WriteDailyReportActivity's views and clicks. bind resolves each view by id in source,
 * casts it and assigns it to the matching field of target. Nine views get a debouncing listener
 * that calls target.onClick: back, the five image slots, the add-image button, the recipients
 * label and submit. onClick dispatches on view id, so the five image slots share one handler and
 * are told apart only by their ids. title, llTitle, editText and layoutImage are only assigned,
 * and unbind nulls all thirteen fields.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class WriteDailyReportActivity$$ViewBinder<T extends WriteDailyReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener swallows a click that comes right after another, so one fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.edit_text, "field 'editText'"), R.id.edit_text, "field 'editText'");
    // image_1 to image_5 are the preview slots. Each forwards to the same onClick, which maps the
    // id to slot index 0 to 4.
    view = finder.findRequiredView(source, R.id.image_1, "field 'image1' and method 'onClick'");
    target.image1 = finder.castView(view, R.id.image_1, "field 'image1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_2, "field 'image2' and method 'onClick'");
    target.image2 = finder.castView(view, R.id.image_2, "field 'image2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_3, "field 'image3' and method 'onClick'");
    target.image3 = finder.castView(view, R.id.image_3, "field 'image3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_4, "field 'image4' and method 'onClick'");
    target.image4 = finder.castView(view, R.id.image_4, "field 'image4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_5, "field 'image5' and method 'onClick'");
    target.image5 = finder.castView(view, R.id.image_5, "field 'image5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'onClick'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_to_users, "field 'btnReportToUsers' and method 'onClick'");
    target.btnReportToUsers = finder.castView(view, R.id.btn_report_to_users, "field 'btnReportToUsers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name btnSumbit must match the field declared in WriteDailyReportActivity, since
    // the assignment writes it directly.
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = finder.castView(view, R.id.btn_sumbit, "field 'btnSumbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layoutImage is the container of the image slots. It is not clickable, so it gets no
    // listener.
    target.layoutImage = finder.castView(finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'"), R.id.layout_image, "field 'layoutImage'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.editText = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.btnImage = null;
    target.btnReportToUsers = null;
    target.btnSumbit = null;
    target.layoutImage = null;
  }
}
