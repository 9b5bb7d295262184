/*
 * A daily report entry that adds its text content to the fields of IDailyReportBean and can be
 * sent through a Parcel or copied with clone. writeToParcel writes staff name, portrait and
 * content, then id, type, attachment flag, the two timestamps, and the image and recipient lists;
 * the private Parcel constructor reads them back in the same order.
 */
package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommDailyReportBean extends IDailyReportBean implements Parcelable, Cloneable{

    /**
     * 日志内容
     */
    private String content;

    public CommDailyReportBean(){
        super();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(super.getStaffName());
        dest.writeString(super.getPortrait());
        dest.writeString(content);

        dest.writeInt(super.getId());
        dest.writeInt(super.getType());
        // The attachment flag goes as 1 or 0; on reading only 1 is treated as true.
        dest.writeInt(super.isAttachment()?1:0);
        dest.writeLong(super.getCreateTime());
        dest.writeLong(super.getUpdateTime());

        dest.writeTypedList(super.getImageList());
        dest.writeTypedList(super.getReportToUsers());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CommDailyReportBean createFromParcel(Parcel in) {
            return new CommDailyReportBean(in);
        }

        public CommDailyReportBean[] newArray(int size) {
            return new CommDailyReportBean[size];
        }
    };


    /**
     * The lists are filled by reading into getImageList() and getReportToUsers(), so both getters
     * must return non-null lists at this point.
     */
    private CommDailyReportBean(Parcel in){
          setStaffName(in.readString());
          setPortrait(in.readString());
          setContent(in.readString());

          setId(in.readInt());
          setType(in.readInt());
          setAttachment(in.readInt() == 1);
          setCreateTime(in.readLong());
          setUpdateTime(in.readLong());
          in.readTypedList(getImageList(), DailyReportImageBean.CREATOR);
          in.readTypedList(getReportToUsers(), AccountMemberBean.CREATOR);

    }
    /**
     * Returns null rather than throwing when super.clone reports CloneNotSupportedException, so
     * callers must check the result before using it.
     */
    @Override
    public Object clone(){
        CommDailyReportBean bean = null;
        try{
            bean = (CommDailyReportBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
