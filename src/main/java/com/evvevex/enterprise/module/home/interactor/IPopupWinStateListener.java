/*
 * One callback that passes a single boolean state to its implementer.
 */
package com.evvevex.enterprise.module.home.interactor;

public interface IPopupWinStateListener
{
    void onState(boolean state);
}
