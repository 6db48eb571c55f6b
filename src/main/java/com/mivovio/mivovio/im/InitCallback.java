/*
 * Reports success, or failure with a readable message, when connecting or joining rooms.
 */
package com.mivovio.mivovio.im;

public interface InitCallback {
    void onSuccess();
    void onError(String message);
}
