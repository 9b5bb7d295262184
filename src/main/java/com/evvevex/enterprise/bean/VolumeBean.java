/*
 * Describes one storage volume by id, name and type, plus its total and available capacity in
 * bytes, as plain fields with getters and setters and no checks between them.
 */
package com.evvevex.enterprise.bean;

public class VolumeBean {
    /*
   volume_uuid 卷唯一id
   volume_name 卷名称
   volume_total_size 卷总容量 (字节)
   volume_available_size 卷可用容量(字节)
    * */
    private String volume_uuid;
    private String volume_name;
    private String volume_type;
    /**
     * Both sizes are byte counts held as long, so values above the int limit of 2,147,483,647
     * bytes (about 2 GB) are kept exactly.
     */
    private long volume_total_size;
    private long volume_available_size;

    public String getVolume_uuid() {
        return volume_uuid;
    }

    public void setVolume_uuid(String volume_uuid) {
        this.volume_uuid = volume_uuid;
    }

    public String getVolume_name() {
        return volume_name;
    }

    public void setVolume_name(String volume_name) {
        this.volume_name = volume_name;
    }

    public long getVolume_available_size() {
        return volume_available_size;
    }

    public void setVolume_available_size(long volume_available_size) {
        this.volume_available_size = volume_available_size;
    }

    public long getVolume_total_size() {
        return volume_total_size;
    }

    public void setVolume_total_size(long volume_total_size) {
        this.volume_total_size = volume_total_size;
    }

    public String getVolume_type() {
        return volume_type;
    }

    public void setVolume_type(String volume_type) {
        this.volume_type = volume_type;
    }
}
