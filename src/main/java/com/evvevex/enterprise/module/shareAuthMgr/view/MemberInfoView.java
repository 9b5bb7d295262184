/*
 * Callbacks ShareAuthPresenter uses to report the submit result, the loaded share members and the
 * merged picker results back to its screen.
 */
package com.evvevex.enterprise.module.shareAuthMgr.view;

import com.evvevex.enterprise.bean.IAccountBean;

import java.util.List;

public interface MemberInfoView {
    void submitShareInfoResult(int errorCode);
    void loadShareInfo(int errorCode, List<IAccountBean> members);
    void setTagView(List<IAccountBean> members);
}
