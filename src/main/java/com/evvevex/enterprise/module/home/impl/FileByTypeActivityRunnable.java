/*
 * Wraps a FileByTypeActivity so that running this Runnable calls its runSearch; instances come
 * only from the static create factory.
 */
package com.evvevex.enterprise.module.home.impl;

final class FileByTypeActivityRunnable implements Runnable {
  private final FileByTypeActivity activity;

  private FileByTypeActivityRunnable(FileByTypeActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FileByTypeActivity activity) {

    return new FileByTypeActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.runSearch();
  }
}
