/*
 * Checks that ImManager reports errors when no IM server is reachable. A signed-in user's IM token
 * is used to init, which leaves the manager disconnected. Joining a room and sending a message
 * then each report one error to their callback.
 */
package com.mivovio.mivovio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.User;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ImManagerTest extends AppTestCase {

    @Test
    public void chatRoomJoinAndSendReportTheMissingImServer() {
        User user = signIn("1");
        ImManager im = ImManager.getInstance();
        im.initIm(user.getRToken());
        idle();
        // After init and idle, no connection has been made.
        assertFalse(im.isConnected());

        List<String> heard = new ArrayList<>();
        // Both callbacks write into one list, so the wait for two entries covers the join and the
        // send.
        im.enterRoom(user.getRToken(), "room-1", new InitCallbackAdapter() {
            @Override
            public void onError(String message) {
                heard.add(message);
            }
        });
        im.sendMessage(user, "room-1", "你好", new SendListener() {
            @Override
            public void onSuccess(Message message) {
                heard.add("sent");
            }

            @Override
            public void onError(String message) {
                heard.add(message);
            }
        });
        waitFor("both answers", () -> heard.size() == 2);
        // The join's error comes first, with the RC_NET_UNAVAILABLE message; the send's error is
        // the app's own unknown-send text.
        assertEquals(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE.getMessage(), heard.get(0));
        assertEquals(app.getString(R.string.error_im_send_unknown), heard.get(1));
    }
}
