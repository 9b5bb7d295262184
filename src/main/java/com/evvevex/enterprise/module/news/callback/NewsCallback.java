/*
 * Receives the outcome of a news fetch: the parsed items with a total, or an error code.
 */
package com.evvevex.enterprise.module.news.callback;

import com.evvevex.enterprise.bean.NewBean;

import java.util.List;

public interface NewsCallback {
    void onSuccess(List<NewBean> newsList, int total);
    void onFailure(int errorCode);
}
