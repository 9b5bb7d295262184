/*
 * Subscriber adapter that passes each item to onSuccess and turns any error into a fixed
 * user-facing message sent to onError(String). Completion does nothing.
 */
package com.mivolix.repo.callback;

import android.util.Log;


public abstract class ResultSubscriber<T> extends rx.Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("tag", "e:" + e.toString());
        onError("获取信息错误!");
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T result);

    public abstract void onError(String errorContent);

}
