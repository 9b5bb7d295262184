package com.evvevex.enterprise.bean;

import java.io.Serializable;

/**
 * 通知/企业公告，经 Intent 以 Serializable 传递
 */
public class NewBean implements Serializable {

    private int id;
    private long createTime;
    /**
     * 正文
     */
    private String messages;
    /**
     * 标题
     */
    private String subject;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
