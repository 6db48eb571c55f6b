// Stand-in for RongCloud IM's RongIMClient: there is no IM server here, so every chat room join,
// quit and send fails through its error callback with ErrorCode.RC_NET_UNAVAILABLE (the send
// callback hears the message attached first, as the SDK does), and no message is ever received.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static OnReceiveMessageListener receiveMessageListener;

    private RongIMClient() {
    }

    /** getInstance */
    public static RongIMClient p() {
        return instance;
    }

    /** setOnReceiveMessageListener: kept, but no server ever delivers a message to it. */
    public static void a(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** joinChatRoom(roomId, defMessageCount, callback) */
    public void a(String roomId, int defMessageCount, l2 callback) {
        mainHandler.post(() -> callback.a(ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** quitChatRoom(roomId, callback) */
    public void a(String roomId, l2 callback) {
        mainHandler.post(() -> callback.a(ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** sendMessage(message, pushContent, pushData, callback) */
    public void b(Message message, String pushContent, String pushData, y callback) {
        mainHandler.post(() -> {
            callback.b(message);
            callback.a(message, ErrorCode.RC_NET_UNAVAILABLE);
        });
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** ConnectCallback: a() token incorrect, b(userId) connected, a(errorCode) failed. */
    public abstract static class b2 {
        public abstract void a();

        public abstract void b(String userId);

        public abstract void a(ErrorCode errorCode);
    }

    /** OperationCallback: b() done, a(errorCode) failed. */
    public abstract static class l2 {
        public abstract void b();

        public abstract void a(ErrorCode errorCode);
    }

    /**
     * Only two codes, and getMessage gives this stub's own text; the SDK's ErrorCode has many more
     * codes, each with a numeric value.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE("IM server unreachable: there is no IM service here"),
        FORBIDDEN_IN_CHATROOM("Sending is forbidden in this chat room");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
