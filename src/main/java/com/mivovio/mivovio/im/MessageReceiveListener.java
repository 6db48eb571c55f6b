/*
 * Receives the text of incoming chat messages along with the sender's profile.
 */
package com.mivovio.mivovio.im;

public interface MessageReceiveListener {

    void onMessageReceived(ImUser imUser, String message);
}
