package com.evvevex.enterprise.module.dailyReport.callback;

/**
 * Reports how many items are currently selected.
 */
public interface SelectionCountListener {
    void onSelected(int selectionCount);
}
