// Stand-in for RongCloud IM's Conversation: only the conversation type the app sends to.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only CHATROOM; the SDK's enum also has PRIVATE, GROUP and other types.
         */
        CHATROOM
    }
}
