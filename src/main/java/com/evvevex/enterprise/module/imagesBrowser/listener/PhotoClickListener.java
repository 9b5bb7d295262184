/*
 * Single no-argument callback the pager adapter calls when a page or its photo is tapped.
 */
package com.evvevex.enterprise.module.imagesBrowser.listener;

/**
 * 点击相片的处理事件
 */
public interface PhotoClickListener
{
    void onClickPhoto();
}
