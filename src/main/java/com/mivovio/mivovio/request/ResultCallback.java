/*
 * Callback for an asynchronous request's success value, error and completion.
 */
package com.mivovio.mivovio.request;

public interface ResultCallback<T> {
    /**
     * 请求成功回调
     */
    void onSuccess(T t);

    /**
     * 请求异常回调
     */
    void onError(Throwable e);

    /**
     * 请求结束回调
     */
    void onComplete();
}
