/*
 * One callback that passes a selected flag and a list position.
 */
package com.evvevex.enterprise.module.home.interactor;

public interface ISelectedFileCallback
{
    void selectePosition(boolean isSelecetd, int position);
}
