package com.evvevex.enterprise.module.dailyReport.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.HackyViewPager;

/**
 * Binds DailyReportActivity fields by view id. A missing id throws in findRequiredView.
 */
public class DailyReportActivity$$ViewBinder<T extends DailyReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.bottomNavigationBar = finder.castView(finder.findRequiredView(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'"), R.id.bottom_navigation_bar, "field 'bottomNavigationBar'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls every bound view so no reference remains after unbind.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.bottomNavigationBar = null;
    target.btnBack = null;
    target.title = null;
    target.search = null;
  }
}
