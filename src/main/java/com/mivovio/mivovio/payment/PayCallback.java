/*
 * Receives the payment outcome as success with a message, user cancellation, or failure with error
 * text.
 */
package com.mivovio.mivovio.payment;

public interface PayCallback {

    void onSuccess(String message);

    void onCancel();

    void onFailure(String errorInfo);

}
