/*
 * Wires the views of the share permission fragment to its fields once its layout is inflated, and
 * clears them again on unbind. Each view is looked up by id and cast to the field's type. The
 * clear and edit frames also send their clicks to the fragment's onClick, so both buttons share
 * one handler.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class EnterpriseAuthFragment$$ViewBinder<T extends EnterpriseAuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every bound view must exist in it.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_clear_share_auth, "field 'ivClearShareAuth'");
    target.ivClearShareAuth = finder.castView(view, R.id.iv_clear_share_auth, "field 'ivClearShareAuth'");
    view = finder.findRequiredView(source, R.id.fl_clear_share_auth, "field 'flClearShareAuth' and method 'onClick'");
    target.flClearShareAuth = finder.castView(view, R.id.fl_clear_share_auth, "field 'flClearShareAuth'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_share_auth, "field 'ivEditShareAuth'");
    target.ivEditShareAuth = finder.castView(view, R.id.iv_edit_share_auth, "field 'ivEditShareAuth'");
    view = finder.findRequiredView(source, R.id.fl_edit_share_auth, "field 'flEditShareAuth' and method 'onClick'");
    target.flEditShareAuth = finder.castView(view, R.id.fl_edit_share_auth, "field 'flEditShareAuth'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    target.llOpeateBarBottom = finder.castView(view, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after the fragment's view is destroyed stops the fragment from keeping
    // the old view tree.
    target.listView = null;
    target.ivClearShareAuth = null;
    target.flClearShareAuth = null;
    target.ivEditShareAuth = null;
    target.flEditShareAuth = null;
    target.llOpeateBarBottom = null;
  }
}
