/*
 * Captures a presenter and a raw list so that running this Runnable passes that same list to the
 * presenter's showFileListInfo.
 */
package com.evvevex.enterprise.module.home.impl;

import java.util.List;

final class FileListUpdateRunnable implements Runnable {
  private final HomeFilePresenter manager;
  private final List files;

  private FileListUpdateRunnable(HomeFilePresenter manager, List files) {
    this.manager = manager;
    this.files = files;
  }

  /**
   * The constructor is private, so this factory is the only entry point.
   */
  public static Runnable create(HomeFilePresenter manager, List files) {

    return new FileListUpdateRunnable(manager, files);
  }

  @Override
  public void run() {
    manager.showFileListInfo(files);
  }
}
