// Stand-in for RongCloud IM's send-message callback (named io.rong.imlib.y by the app's code):
// b(message) when the message is attached, a(message) when sent, a(message, code) when it fails.
// With no IM server here, RongIMClient's stand-in only ever reports attached, then failed.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface y {
    void b(Message message);

    void a(Message message);

    void a(Message message, RongIMClient.ErrorCode errorCode);
}
