/*
 * Empty defaults, so callers override only the InitCallback method they need.
 */
package com.mivovio.mivovio.im;

public abstract class InitCallbackAdapter implements InitCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {

    }
}
