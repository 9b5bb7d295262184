/*
 * Callback that receives the joined room's CloudFileBean from JoinRoomDialog.
 */
package com.evvevex.enterprise.module.conference;

import com.evvevex.enterprise.bean.CloudFileBean;

/**
 * desc: 加入会议室回调接口
 */
public interface RoomJoinListener {
    public void onRoomJoined(CloudFileBean filebean);
}
