package com.evvevex.enterprise.module.notification.callback;

import com.evvevex.enterprise.bean.FileMsgBean;

import java.util.List;

public interface MessageListCallback {
    /**
     * Receives a list of FileMsgBean and a separate total, along with two ints.
     */
    public void onMessagesLoaded(int i, int i2, List<FileMsgBean> list, int total);
}
