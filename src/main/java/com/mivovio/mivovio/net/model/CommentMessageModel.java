/*
 * Read-only entry for a message list with title, content and creation time. Its fields have no
 * setters, so only reflection, such as a JSON mapper, can fill them.
 */
package com.mivovio.mivovio.net.model;

/**
 * A comment on the user's post; uid is the commenting user.
 */
public class CommentMessageModel {
    /**
     * Typed as User rather than an id string, so the commenter's data arrives nested inside the
     * same record.
     */
    private User uid;
    private String title;
    private String content;
    private String create_time;

    public User getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
