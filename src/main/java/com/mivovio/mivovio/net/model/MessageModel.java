/*
 * Message screen summary with one entry for comments and one for system messages, both in the same
 * MessageItemData shape.
 */
package com.mivovio.mivovio.net.model;

public class MessageModel {
    private MessageItemData comment;
    private MessageItemData system;

    public MessageItemData getComment() {
        return comment;
    }

    public MessageItemData getSystem() {
        return system;
    }

    /**
     * Static, so it can be built without an outer instance. Either slot stays null unless filled.
     */
    public static class MessageItemData {
        private String uid;
        private String content;
        private String create_time;

        public String getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
