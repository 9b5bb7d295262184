package com.evvevex.enterprise.module.dailyReport.callback;

/**
 * Reports a move from previousPosition to currentPosition.
 */
public interface PositionChangeListener {
    void onPositionChanged(int previousPosition, int currentPosition);
}
