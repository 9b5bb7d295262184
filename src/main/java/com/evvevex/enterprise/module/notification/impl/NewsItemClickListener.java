/*
 * Binds a keyword to a NewsListCallback when the listener is created, and on every click calls
 * reload with that stored keyword and the clicked view. Later changes to the search text elsewhere
 * do not affect a listener that already exists.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;

final class NewsItemClickListener implements View.OnClickListener {
  private final EnterpriseNewsFragment.NewsListCallback callback;
  private final String keyword;

  private NewsItemClickListener(EnterpriseNewsFragment.NewsListCallback callback, String keyword) {
    this.callback = callback;
    this.keyword = keyword;
  }

  public static View.OnClickListener create(EnterpriseNewsFragment.NewsListCallback callback, String keyword) {
    return new NewsItemClickListener(callback, keyword);
  }

  @Override
  public void onClick(View view) {
    callback.reload(keyword, view);
  }
}
