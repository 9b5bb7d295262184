package com.evvevex.enterprise.module.home.interactor;

import com.evvevex.enterprise.bean.CloudFileBean;

/**
 * Reports how a duplicated file is to be handled; actionType is passed back with the choice.
 */
public interface IFileDuplicated
{
    void onClickFileDuplicated(CloudFileBean targetFile,int actionType,int choice,boolean useForAll);
}
