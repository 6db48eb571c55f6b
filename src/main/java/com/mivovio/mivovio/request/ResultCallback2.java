/*
 * Generic three-hook result contract; T is the type onSuccess receives.
 */
package com.mivovio.mivovio.request;

/**
 * Callback for one shop request: onSuccess or onError (with the message to show) reports the
 * outcome, and onComplete marks the end.
 */
public interface ResultCallback2<T> {
    void onSuccess(T data);

    void onError(String msg);

    void onComplete();
}
