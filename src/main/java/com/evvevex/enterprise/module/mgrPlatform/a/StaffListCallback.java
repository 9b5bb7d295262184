/*
 * Callback receiving either an error code on failure or the loaded account groups on success.
 */
package com.evvevex.enterprise.module.mgrPlatform.a;

import com.evvevex.enterprise.bean.AccountGroupBean;

import java.util.ArrayList;

public interface StaffListCallback {
    void loadFail(int errCode);

    void loadStaffsSuccess(ArrayList<AccountGroupBean> groupBeanArrayList);
}
