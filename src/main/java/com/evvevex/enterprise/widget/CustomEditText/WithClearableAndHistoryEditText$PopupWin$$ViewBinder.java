/*
 * Finds the list view inside the popup's content view, stores it in PopupWin's listview field
 * (failing if the id is missing), and nulls that field on unbind.
 */
package com.evvevex.enterprise.widget.CustomEditText;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class WithClearableAndHistoryEditText$PopupWin$$ViewBinder<T extends WithClearableAndHistoryEditText.PopupWin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
