package com.evvevex.enterprise.module.dailyReport.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds one report row's views by id. Every view is required, and a missing id throws.
 */
public class DailyReportAdapter$ViewHolder$$ViewBinder<T extends DailyReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_file, "field 'icFile'");
    target.icFile = finder.castView(view, R.id.ic_file, "field 'icFile'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time_tag, "field 'timeTag'");
    target.timeTag = finder.castView(view, R.id.time_tag, "field 'timeTag'");
    view = finder.findRequiredView(source, R.id.ic_flag, "field 'icFlag'");
    target.icFlag = finder.castView(view, R.id.ic_flag, "field 'icFlag'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
  }

  /**
   * Clears all row view references held by the holder.
   */
  @Override
  public void unbind(T target) {
    target.icFile = null;
    target.title = null;
    target.timeTag = null;
    target.icFlag = null;
    target.time = null;
    target.content = null;
    target.titleLayout = null;
  }
}
