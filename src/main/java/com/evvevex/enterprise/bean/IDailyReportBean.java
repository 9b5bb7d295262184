package com.evvevex.enterprise.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the daily report beans. Both lists start empty and are never null, because the Parcel
 * constructor of CommDailyReportBean fills them in place through the getters.
 */
public abstract class IDailyReportBean {

    private int id;
    /**
     * 日志类型
     */
    private int type;
    private String staffName;
    private String portrait;
    /**
     * 是否有附件
     */
    private boolean attachment;
    private long createTime;
    private long updateTime;
    private List<DailyReportImageBean> imageList = new ArrayList<DailyReportImageBean>();
    /**
     * 日志接收人
     */
    private List<AccountMemberBean> reportToUsers = new ArrayList<AccountMemberBean>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public boolean isAttachment() {
        return attachment;
    }

    public void setAttachment(boolean attachment) {
        this.attachment = attachment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<DailyReportImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<DailyReportImageBean> imageList) {
        this.imageList = imageList;
    }

    public List<AccountMemberBean> getReportToUsers() {
        return reportToUsers;
    }

    public void setReportToUsers(List<AccountMemberBean> reportToUsers) {
        this.reportToUsers = reportToUsers;
    }
}
