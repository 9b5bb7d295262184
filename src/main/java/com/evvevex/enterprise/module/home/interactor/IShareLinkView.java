/*
 * Receives a page of ShareLinkBean items with a total count, a reset flag, a load error code and a
 * delete result.
 */
package com.evvevex.enterprise.module.home.interactor;

import com.evvevex.enterprise.bean.ShareLinkBean;

import java.util.List;

public interface IShareLinkView
{
    void loadShareLinkList(List<ShareLinkBean> shareLinkBeens, int total);

    void resetListView(boolean result);

    void loadShareLinkListFail(int errorCode);

    void deleteResult(int result);
}
