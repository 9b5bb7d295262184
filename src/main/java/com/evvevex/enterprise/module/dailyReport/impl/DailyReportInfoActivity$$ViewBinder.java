/*
 * Wires the daily report detail screen's views into the activity's fields and sends its clickable
 * views to one handler. bind looks up each view by id in the given source, casts it to the field's
 * type and stores it on the target. For the back button, the five image rows and the edit and
 * delete icons, it also attaches a listener that calls target.onClick, so the activity tells them
 * apart by view id. unbind clears every field that bind set, and pairs with a bind on the same
 * target.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

/**
 * Typed on the activity so bind and unbind can write its package-private view fields directly;
 * ButterKnife.bind(this) and ButterKnife.unbind(this) in the activity reach this class.
 */
public class DailyReportInfoActivity$$ViewBinder<T extends DailyReportInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that both fills a field and gets a click listener, so the listener is
    // set on the same instance that was stored.
    View view;
    // findRequiredView throws an exception whose message includes this description when the id is
    // absent from the source, so a layout missing any of these ids stops bind before the screen
    // shows.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the found view against the field's declared type, here ImageView; a view of
    // another type under this id also makes binding fail.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap on back does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        // All eight listeners forward to the same target.onClick; the activity's switch on view id
        // picks the action.
        target.onClick(v);
      }
    });
    // Fields with no listener are found, cast and assigned in one expression; the (View) cast pins
    // the generic return of findRequiredView so that castView receives a View.
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llTitle = finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.content = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    // Each of the five image slots has four views: the picture, its name label, its size label and
    // the enclosing row; only the row gets a click listener.
    target.image1 = finder.castView((View) finder.findRequiredView(source, R.id.image_1, "field 'image1'"), R.id.image_1, "field 'image1'");
    target.imgName1 = finder.castView((View) finder.findRequiredView(source, R.id.img_name_1, "field 'imgName1'"), R.id.img_name_1, "field 'imgName1'");
    target.imgSize1 = finder.castView((View) finder.findRequiredView(source, R.id.img_size_1, "field 'imgSize1'"), R.id.img_size_1, "field 'imgSize1'");
    // Clicking anywhere on the row, not just the picture, reaches onClick, which opens the image
    // browser at this slot's index.
    view = finder.findRequiredView(source, R.id.layout_image_1, "field 'layoutImage1' and method 'onClick'");
    target.layoutImage1 = finder.castView(view, R.id.layout_image_1, "field 'layoutImage1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.image2 = finder.castView((View) finder.findRequiredView(source, R.id.image_2, "field 'image2'"), R.id.image_2, "field 'image2'");
    target.imgName2 = finder.castView((View) finder.findRequiredView(source, R.id.img_name_2, "field 'imgName2'"), R.id.img_name_2, "field 'imgName2'");
    target.imgSize2 = finder.castView((View) finder.findRequiredView(source, R.id.img_size_2, "field 'imgSize2'"), R.id.img_size_2, "field 'imgSize2'");
    view = finder.findRequiredView(source, R.id.layout_image_2, "field 'layoutImage2' and method 'onClick'");
    target.layoutImage2 = finder.castView(view, R.id.layout_image_2, "field 'layoutImage2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.image3 = finder.castView((View) finder.findRequiredView(source, R.id.image_3, "field 'image3'"), R.id.image_3, "field 'image3'");
    target.imgName3 = finder.castView((View) finder.findRequiredView(source, R.id.img_name_3, "field 'imgName3'"), R.id.img_name_3, "field 'imgName3'");
    target.imgSize3 = finder.castView((View) finder.findRequiredView(source, R.id.img_size_3, "field 'imgSize3'"), R.id.img_size_3, "field 'imgSize3'");
    view = finder.findRequiredView(source, R.id.layout_image_3, "field 'layoutImage3' and method 'onClick'");
    target.layoutImage3 = finder.castView(view, R.id.layout_image_3, "field 'layoutImage3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.image4 = finder.castView((View) finder.findRequiredView(source, R.id.image_4, "field 'image4'"), R.id.image_4, "field 'image4'");
    target.imgName4 = finder.castView((View) finder.findRequiredView(source, R.id.img_name_4, "field 'imgName4'"), R.id.img_name_4, "field 'imgName4'");
    target.imgSize4 = finder.castView((View) finder.findRequiredView(source, R.id.img_size_4, "field 'imgSize4'"), R.id.img_size_4, "field 'imgSize4'");
    view = finder.findRequiredView(source, R.id.layout_image_4, "field 'layoutImage4' and method 'onClick'");
    target.layoutImage4 = finder.castView(view, R.id.layout_image_4, "field 'layoutImage4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.image5 = finder.castView((View) finder.findRequiredView(source, R.id.image_5, "field 'image5'"), R.id.image_5, "field 'image5'");
    target.imgName5 = finder.castView((View) finder.findRequiredView(source, R.id.img_name_5, "field 'imgName5'"), R.id.img_name_5, "field 'imgName5'");
    target.imgSize5 = finder.castView((View) finder.findRequiredView(source, R.id.img_size_5, "field 'imgSize5'"), R.id.img_size_5, "field 'imgSize5'");
    view = finder.findRequiredView(source, R.id.layout_image_5, "field 'layoutImage5' and method 'onClick'");
    target.layoutImage5 = finder.castView(view, R.id.layout_image_5, "field 'layoutImage5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Author block: portrait, name and timestamp, followed by the edit and delete icons whose
    // visibility the activity sets from its ownership flag.
    target.portrait = finder.castView((View) finder.findRequiredView(source, R.id.portrait, "field 'portrait'"), R.id.portrait, "field 'portrait'");
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Recipients line, then the loading panel (progress bar and message) and the scroll view that
    // the activity shows in the panel's place once the detail loads.
    target.reportUsers = finder.castView((View) finder.findRequiredView(source, R.id.report_users, "field 'reportUsers'"), R.id.report_users, "field 'reportUsers'");
    target.imageViewLoading = finder.castView((View) finder.findRequiredView(source, R.id.imageViewLoading, "field 'imageViewLoading'"), R.id.imageViewLoading, "field 'imageViewLoading'");
    target.textViewMessage = finder.castView((View) finder.findRequiredView(source, R.id.textViewMessage, "field 'textViewMessage'"), R.id.textViewMessage, "field 'textViewMessage'");
    target.layoutLoad = finder.castView((View) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.scrollview = finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each bound field so the activity no longer references its views after teardown; the
    // listeners set in bind stay attached to the views themselves.
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.content = null;
    target.image1 = null;
    target.imgName1 = null;
    target.imgSize1 = null;
    target.layoutImage1 = null;
    target.image2 = null;
    target.imgName2 = null;
    target.imgSize2 = null;
    target.layoutImage2 = null;
    target.image3 = null;
    target.imgName3 = null;
    target.imgSize3 = null;
    target.layoutImage3 = null;
    target.image4 = null;
    target.imgName4 = null;
    target.imgSize4 = null;
    target.layoutImage4 = null;
    target.image5 = null;
    target.imgName5 = null;
    target.imgSize5 = null;
    target.layoutImage5 = null;
    target.portrait = null;
    target.name = null;
    target.time = null;
    target.edit = null;
    target.delete = null;
    target.reportUsers = null;
    target.imageViewLoading = null;
    target.textViewMessage = null;
    target.layoutLoad = null;
    target.scrollview = null;
  }
}
