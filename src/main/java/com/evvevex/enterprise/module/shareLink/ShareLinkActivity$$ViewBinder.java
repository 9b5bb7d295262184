/*
 * Wires ShareLinkActivity's three view fields to their layout views and sets them back to null on
 * unbind. Each findRequiredView call carries a description that ButterKnife uses in its error when
 * the id is missing from the layout.
 */
package com.evvevex.enterprise.module.shareLink;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ShareLinkActivity$$ViewBinder<T extends ShareLinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on back reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.listview = null;
  }
}
