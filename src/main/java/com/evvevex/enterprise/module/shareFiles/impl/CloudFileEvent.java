/*
 * Wraps a single CloudFileBean so it can travel as one event object through the EventBus.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import com.evvevex.enterprise.bean.CloudFileBean;

public class CloudFileEvent {
    private CloudFileBean fileBean;
    public CloudFileEvent(CloudFileBean bean){
        fileBean = bean;
    }
    public CloudFileBean getFileBean(){
        return fileBean;
    }
}
