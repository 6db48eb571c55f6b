// Stand-in for RongCloud IM's Message: a target, a conversation type and a content.
package io.rong.imlib.model;

public class Message {
    /**
     * Only content has a getter here; the SDK's Message also exposes its target id and
     * conversation type.
     */
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    /** obtain(targetId, conversationType, content) */
    public static Message a(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        return new Message(targetId, conversationType, content);
    }

    /** getContent */
    public MessageContent a() {
        return content;
    }
}
