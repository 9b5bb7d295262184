/*
 * Declares one callback, onClickOrder, which takes no arguments and returns nothing.
 */
package com.evvevex.enterprise.module.home.interactor;

public interface IMenuPopupBtnListener
{
    void onClickOrder();
}
