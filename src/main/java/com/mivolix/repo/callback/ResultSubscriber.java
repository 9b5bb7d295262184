package com.mivolix.repo.callback;

import android.util.Log;

import g.e_2;

/**
 * Any error is logged, and onError always gets the same fixed text. The Throwable itself is not
 * passed on.
 */
public abstract class ResultSubscriber<T> extends e_2<T> {

    @Override
    public void b_() {

    }

    @Override
    public void a(Throwable e) {
        Log.e("tag", "e:" + e.toString());
        onError("获取信息错误!");
    }

    @Override
    public void b(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T result);

    public abstract void onError(String errorContent);

}
