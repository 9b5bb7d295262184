package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日志附件图片。已上传的图片有 id（服务器附件号），新选的本地图片只有 uri。
 */
public class DailyReportImageBean implements Parcelable, Cloneable {

    private int id;
    private String name;
    private long size;
    private String uri;

    public DailyReportImageBean() {
    }

    private DailyReportImageBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        size = in.readLong();
        uri = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(uri);
    }

    public static final Parcelable.Creator<DailyReportImageBean> CREATOR = new Parcelable.Creator<DailyReportImageBean>() {
        public DailyReportImageBean createFromParcel(Parcel in) {
            return new DailyReportImageBean(in);
        }

        public DailyReportImageBean[] newArray(int size) {
            return new DailyReportImageBean[size];
        }
    };

    /**
     * Returns null if super.clone() throws CloneNotSupportedException, so callers must check the
     * result.
     */
    @Override
    public Object clone() {
        DailyReportImageBean bean = null;
        try {
            bean = (DailyReportImageBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
