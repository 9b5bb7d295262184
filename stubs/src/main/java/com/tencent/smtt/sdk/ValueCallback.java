// Stand-in for Tencent X5/TBS (closed SDK that downloads its core at run time): receives a value from the SDK.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
