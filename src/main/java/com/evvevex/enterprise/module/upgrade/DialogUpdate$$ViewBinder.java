/*
 * Wires the update dialog's views and click handling at runtime. bind looks up each required view
 * by id in the source and casts it into the matching DialogUpdate field. For the update and cancel
 * buttons it also attaches a listener that forwards to target.onClick. unbind clears the same four
 * fields. ButterKnife.bind and ButterKnife.unbind in DialogUpdate drive this pair, so bind must
 * run after the layout has been set.
 */
package com.evvevex.enterprise.module.upgrade;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class DialogUpdate$$ViewBinder<T extends DialogUpdate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.update_content_webview, "field 'updateContentWebview'");
    target.updateContentWebview = finder.castView(view, R.id.update_content_webview, "field 'updateContentWebview'");
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap cannot start
    // the updater twice.
    view = finder.findRequiredView(source, R.id.update_app, "field 'updateApp' and method 'onClick'");
    target.updateApp = finder.castView(view, R.id.update_app, "field 'updateApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.updateContentWebview = null;
    target.updateApp = null;
    target.cancel = null;
  }
}
