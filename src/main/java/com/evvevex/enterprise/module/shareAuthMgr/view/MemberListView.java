/*
 * Callback through which AccountMemberPresenter.loadMembers delivers staff entries rather than
 * department groups.
 */
package com.evvevex.enterprise.module.shareAuthMgr.view;

import com.evvevex.enterprise.bean.AccountMemberBean;

import java.util.List;

public interface MemberListView {
    void loadAccountMemberList(List<AccountMemberBean> accountMembers);
}
