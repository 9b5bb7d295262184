/*
 * Declares callbacks for submitting and cancelling a share, loading members and updating tags,
 * each with an error code; the submit callback also carries a string.
 */
package com.evvevex.enterprise.module.shareAuthMgr.view;

import com.evvevex.enterprise.bean.IAccountBean;

import java.util.List;

public interface ShareAuthView {
    void submitShareInfoResult(int errorCode, String pwd);
    void cancelShareResult(int errorCode);
    void loadShareInfo(int errorCode, List<IAccountBean> members);
    void setTagView(int errorCode, List<IAccountBean> members);
}
