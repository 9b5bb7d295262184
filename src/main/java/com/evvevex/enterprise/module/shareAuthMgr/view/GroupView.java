/*
 * Callback through which AccountMemberPresenter.loadGroups delivers staff grouped by department.
 */
package com.evvevex.enterprise.module.shareAuthMgr.view;

import com.evvevex.enterprise.bean.AccountGroupBean;

import java.util.List;

public interface GroupView {
    void loadAccountMemberList(List<AccountGroupBean> groups);
}
