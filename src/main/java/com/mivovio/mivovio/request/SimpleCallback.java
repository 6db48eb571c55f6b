/*
 * Leaves onComplete empty, so subclasses implement only onSuccess and onError.
 */
package com.mivovio.mivovio.request;

/**
 * ResultCallback2 for callers that only handle success and error.
 */
public abstract class SimpleCallback<T> implements ResultCallback2<T> {
    @Override
    public void onComplete() {
    }
}
