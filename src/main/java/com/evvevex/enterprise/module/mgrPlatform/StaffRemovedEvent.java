/*
 * Event holding a removed staff id, posted on EventBus after removal succeeds.
 */
package com.evvevex.enterprise.module.mgrPlatform;

public class StaffRemovedEvent {
    public int staffId;

    public StaffRemovedEvent(int staffId) {
        this.staffId = staffId;
    }
}
