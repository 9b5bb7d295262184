/*
 * Binds a news row's subject and time text views to the ViewHolder's fields once the row is
 * inflated, and fails with the quoted description if either id is missing. unbind clears both
 * fields.
 */
package com.evvevex.enterprise.module.news.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.evvevex.enterprise.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subiect, "field 'subiect'");
    target.subiect = finder.castView(view, R.id.subiect, "field 'subiect'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.subiect = null;
    target.time = null;
  }
}
