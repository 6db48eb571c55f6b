/*
 * Wraps the IM SDK for chat rooms. One shared instance tracks whether a connection is up and
 * forwards incoming text messages to a single registered listener. enterRoom connects with the
 * given token when needed, then joins the room and reports through an InitCallback. sendMessage
 * builds a text message carrying the sender's profile and reports through a SendListener. The
 * connected flag is set by connect's callbacks and gates connect, enterRoom and leaveRoom.
 */
package com.mivovio.mivovio.im;

import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.y;
import io.rong.message.TextMessage;

public final class ImManager {
    private boolean connected = false;
    /**
     * Only one listener is held; setting another replaces it, and null turns forwarding off.
     */
    private MessageReceiveListener receiveListener;

    public static ImManager getInstance() {
        return SingletonHolder.instance;
    }

    private ImManager() {
        RongIM.a(Utils.getApp());
        // The handler always returns true whether or not a listener is set; when one is set, only
        // TextMessage content is passed on and any other message type is skipped.
        RongIMClient.a((message, i) -> {
            if (receiveListener == null || !(message.a() instanceof TextMessage)) {
                return true;
            }

            TextMessage textMessage = (TextMessage) message.a();
            io.rong.imlib.model.UserInfo userInfo = textMessage.g();
            ImUser user = new ImUser(userInfo.d(), userInfo.b(), userInfo.c());
            receiveListener.onMessageReceived(user, textMessage.i());
            return true;
        });
    }

    /**
     * False until a connect attempt succeeds, and reset to false by either error callback.
     */
    public Boolean isConnected() {
        return connected;
    }

    private void connect(String imToken, InitCallback callback) {
        // A repeat call while connected returns without invoking the callback, so code that waits
        // on it must check connected first, as enterRoom does.
        if (connected) {
            return;
        }

        // Of the three overrides, the one without arguments reports the generic server-error
        // string, the one taking a String marks the connection up, and the one taking an ErrorCode
        // passes that code's message on.
        RongIM.a(imToken, new RongIMClient.b2() {

            @Override
            public void a() {
                LogUtils.d("IM token incorrect");
                connected = false;
                callback.onError(Utils.getApp().getString(R.string.error_server_error));
            }

            @Override
            public void b(String s) {
                LogUtils.d("IM initialized\t" + s);
                connected = true;
                callback.onSuccess();
            }

            @Override
            public void a(RongIMClient.ErrorCode errorCode) {
                LogUtils.d("IM init error: " + errorCode);
                connected = false;
                callback.onError(errorCode.getMessage());
            }
        });
    }

    /**
     * On success it calls itself once more; connect then finds connected true and returns, so it
     * stops after one extra call. Errors are dropped.
     */
    public void initIm(final String imToken) {
        connect(imToken, new InitCallback() {
            @Override
            public void onSuccess() {
                initIm(imToken);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Both paths end in joinRoom, so the callback hears from the join, or only from the connect
     * error if connecting fails.
     */
    public void enterRoom(final String token, final String roomId, final InitCallback callback) {
        if (connected) {
            joinRoom(roomId, callback);
        } else {
            connect(token, new InitCallback() {
                @Override
                public void onSuccess() {
                    joinRoom(roomId, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });
        }
    }

    /**
     * Does nothing unless connected; the outcome of the SDK call is ignored, so callers get no
     * confirmation.
     */
    public void leaveRoom(String roomId) {
        if (!connected) {
            return;
        }

        RongIMClient.p().a(roomId, new RongIMClient.l2() {
            @Override
            public void b() {

            }

            @Override
            public void a(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void joinRoom(String roomId, InitCallback callback) {
        RongIMClient.p().a(roomId, 0, new RongIMClient.l2() {

            @Override
            public void b() {
                callback.onSuccess();
            }

            @Override
            public void a(RongIMClient.ErrorCode errorCode) {
                // A null error code still reports failure, using the generic IM-connect error
                // string.
                if (errorCode != null) {
                    callback.onError(errorCode.getMessage());
                } else {
                    callback.onError(Utils.getApp().getString(R.string.error_im_connect_error));
                }
            }
        });
    }

    /**
     * The avatar URI is the fixed host prefix followed directly by user.getImg(), with no
     * separator added; an image path such as "/u/1.png" lands right after the host.
     */
    public void sendMessage(User user, String roomId, String content, final SendListener sendListener) {
        TextMessage textMessage = TextMessage.d(content);
        io.rong.imlib.model.UserInfo userInfo = new UserInfo(user.getUid(), user.getNickname(), Uri.parse("http://img.media.example" + user.getImg()));
        textMessage.a(userInfo);

        final Message message = Message.a(roomId, Conversation.ConversationType.CHATROOM, textMessage);
        // The first override does nothing, the second reports success with the sent message, and
        // the third turns the error code into a string.
        RongIMClient.p().b(message, null, null, new y() {

            @Override
            public void b(Message message) {

            }

            @Override
            public void a(Message message) {
                sendListener.onSuccess(message);
            }

            @Override
            public void a(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.d(message, errorCode);
                // Only FORBIDDEN_IN_CHATROOM gets its own string; every other code becomes the
                // generic unknown-send error.
                switch (errorCode) {
                    case FORBIDDEN_IN_CHATROOM:
                        sendListener.onError(Utils.getApp().getString(R.string.error_im_send_forbidden));
                        break;
                    default:
                        sendListener.onError(Utils.getApp().getString(R.string.error_im_send_unknown));
                        break;
                }
            }
        });
    }

    public void setReceiveListener(MessageReceiveListener listener) {
        receiveListener = listener;
    }

    public void removeReceiveListener(MessageReceiveListener listener) {

    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes the
     * constructor's SDK setup run once.
     */
    private static class SingletonHolder {
        private static final ImManager instance = new ImManager();
    }
}
