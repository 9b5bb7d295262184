/*
 * Adapts a view click into a call to the held EnterpriseNewsFragment's onRetryClick, passing the
 * clicked view through; instances come only from the static create factory.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;

final class EnterpriseNewsClickListener implements View.OnClickListener {
  private final EnterpriseNewsFragment fragment;

  private EnterpriseNewsClickListener(EnterpriseNewsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(EnterpriseNewsFragment fragment) {
    return new EnterpriseNewsClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onRetryClick(view);
  }
}
