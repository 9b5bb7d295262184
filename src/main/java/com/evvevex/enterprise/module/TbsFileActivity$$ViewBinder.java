package com.evvevex.enterprise.module;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

/**
 * ButterKnife binder for TbsFileActivity. Both views are required, so binding throws if the layout
 * lacks either id. Clicks on the text view are debounced and call onClick; unbind only clears the
 * fields.
 */
public class TbsFileActivity$$ViewBinder<T extends TbsFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tbs, "field 'rlTbs'");
    target.rlTbs = finder.castView(view, R.id.rl_tbs, "field 'rlTbs'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textview' and method 'onClick'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlTbs = null;
    target.textview = null;
  }
}
