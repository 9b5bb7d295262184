/*
 * Callback delivering a status code together with the loaded list of account groups.
 */
package com.evvevex.enterprise.module.mgrPlatform.a;

import com.evvevex.enterprise.bean.AccountGroupBean;

import java.util.List;

public interface GroupsCallback {
    void onGroupsLoaded(int code, List<AccountGroupBean> groupBeanList);
}
