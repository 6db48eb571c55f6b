/*
 * Holds one comment as received, with its author's User and, through comments, another nested
 * Comment. A reply chain is therefore a linked series of objects that ends at a null comments.
 */
package com.mivovio.mivovio.net.model;

/**
 * A comment; comments is the comment it replies to, if any.
 */
public class Comment {
    private String id;
    private String pid;
    private String uid;
    private String content;
    private String create_time;
    private User user_data;
    /**
     * Self-typed field, so each level holds at most one further Comment and the nesting depth
     * comes only from the data.
     */
    private Comment comments;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public User getUser_data() {
        return user_data;
    }

    public Comment getComments() {
        return comments;
    }
}
