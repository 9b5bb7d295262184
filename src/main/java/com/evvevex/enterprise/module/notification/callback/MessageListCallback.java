package com.evvevex.enterprise.module.notification.callback;

import com.evvevex.enterprise.bean.FileMsgBean;

import java.util.List;

public interface MessageListCallback {
    /**
     * Receives the result code, the page offset, a list of FileMsgBean and a separate total.
     */
    public void onMessagesLoaded(int code, int offset, List<FileMsgBean> list, int total);
}
