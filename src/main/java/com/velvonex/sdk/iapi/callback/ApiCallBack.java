/*
 * Single callback reporting a numeric state and a typed result.
 */
package com.velvonex.sdk.iapi.callback;

public interface ApiCallBack<T> {

    void onFinished(int state, T result);
}
