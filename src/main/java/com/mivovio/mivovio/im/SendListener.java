/*
 * Result of sendMessage: the sent message, or a readable error string.
 */
package com.mivovio.mivovio.im;

import io.rong.imlib.model.Message;

public interface SendListener {
    void onSuccess(Message message);

    void onError(String message);

}
