// Stand-in for the app maker's android library (com.mycroft.androidlib): RxJava helpers.
package com.mycroft.androidlib.util;

import io.reactivex.disposables.Disposable;

public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Disposes each given disposable that is not null and not yet disposed.
     */
    public static void dispose(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
