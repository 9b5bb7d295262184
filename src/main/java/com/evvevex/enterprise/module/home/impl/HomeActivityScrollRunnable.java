/*
 * Runnable that calls the activity's scrollToTop when run; build it through create, as the
 * constructor is private.
 */
package com.evvevex.enterprise.module.home.impl;

final class HomeActivityScrollRunnable implements Runnable {
  private final HomeActivity activity;

  private HomeActivityScrollRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(HomeActivity activity) {

    return new HomeActivityScrollRunnable(activity);
  }

  @Override
  public void run() {
    activity.scrollToTop();
  }
}
