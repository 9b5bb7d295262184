package com.evvevex.enterprise.module.dailyReport.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.IndexBar;

/**
 * Binds AllMembersActivity fields by view id. findRequiredView throws if the layout lacks any of
 * these ids.
 */
public class AllMembersActivity$$ViewBinder<T extends AllMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.countText = finder.castView(finder.findRequiredView(source, R.id.count, "field 'countText'"), R.id.count, "field 'countText'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    target.mTvSideBarHint = finder.castView(finder.findRequiredView(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'"), R.id.tvSideBarHint, "field 'mTvSideBarHint'");
    target.mIndexBar = finder.castView(finder.findRequiredView(source, R.id.indexBar, "field 'mIndexBar'"), R.id.indexBar, "field 'mIndexBar'");
  }

  /**
   * Clears every bound view reference so the activity holds none after unbind.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.countText = null;
    target.btnConfirm = null;
    target.llTitle = null;
    target.mRv = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;
  }
}
