package com.evvevex.enterprise.module.searchFiles;

/**
 * Receives whether progress should show, and whether it can be cancelled.
 */
public interface SearchProgressListener {
    void searchProgress(boolean show, boolean cancelAble);
}
