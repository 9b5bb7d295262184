/*
 * Passes each string result it receives unchanged to its AddOrEditAccountActivity's
 * updateBusinessFolderName. It can serve wherever a ValueCallback2 is expected, such as the
 * callback parameter of AccountMgrApi.fetchStorageCenterName.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import com.evvevex.enterprise.module.mgrPlatform.a.ValueCallback2;

final class AddOrEditAccountListener implements ValueCallback2 {
    private final AddOrEditAccountActivity activity;

    private AddOrEditAccountListener(AddOrEditAccountActivity activity) {
        this.activity = activity;
    }

    public static ValueCallback2 create(AddOrEditAccountActivity activity) {
        return new AddOrEditAccountListener(activity);
    }

    @Override  // com.evvevex.enterprise.module.mgrPlatform.a.ValueCallback2
    public void onResult(String val) {
        this.activity.updateBusinessFolderName(val);
    }
}
