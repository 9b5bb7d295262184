/*
 * One callback that passes an integer event type to its implementer.
 */
package com.evvevex.enterprise.module.home.interactor;

public interface IRedDotView
{
    void noticeEvent(int eventType);
}
