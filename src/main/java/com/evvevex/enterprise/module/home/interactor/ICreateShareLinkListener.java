/*
 * Callback that receives either a link URL, a description and a key, or an integer error code.
 */
package com.evvevex.enterprise.module.home.interactor;

public interface ICreateShareLinkListener
{
    void success(String linkUrl, String description, String key);
    void fail(int errorCode);
}
