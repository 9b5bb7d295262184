/*
 * Three callbacks, each given a ShareLinkBean: show its details, share it, or delete it.
 */
package com.evvevex.enterprise.module.home.interactor;

import com.evvevex.enterprise.bean.ShareLinkBean;

public interface IShareInfoLink
{
    void showShareInfo(ShareLinkBean bean);

    void onClickShare(ShareLinkBean bean);

    void onClickDeleteLink(ShareLinkBean bean);
}
