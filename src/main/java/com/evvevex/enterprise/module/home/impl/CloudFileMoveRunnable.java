/*
 * Holds a presenter, a raw list and a CloudFileBean so that a later run() hands that same list and
 * bean to the presenter's executeCopy.
 */
package com.evvevex.enterprise.module.home.impl;

import com.evvevex.enterprise.bean.CloudFileBean;

import java.util.List;

final class CloudFileMoveRunnable implements Runnable {
  private final HomeFilePresenter manager;
  private final List files;
  private final CloudFileBean bean;

  private CloudFileMoveRunnable(HomeFilePresenter manager, List files, CloudFileBean bean) {
    this.manager = manager;
    this.files = files;
    this.bean = bean;
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static Runnable create(HomeFilePresenter manager, List files, CloudFileBean bean) {

    return new CloudFileMoveRunnable(manager, files, bean);
  }

  @Override
  public void run() {
    manager.executeCopy(files, bean);
  }
}
