/*
 * One circle post in a list, holding its author, text, time, follow flag and image paths.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class CircleData {
    private String id;
    private String uid;
    private String type;
    private String nickname;
    private String img;
    private String title;
    private String content;
    /**
     * create_time is a string as received; nothing here parses it.
     */
    private String create_time;
    private int is_follow;
    /**
     * post_img stays null when parsing leaves it unset, and the getter returns the held list
     * itself, not a copy.
     */
    private List<String> post_img;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    /**
     * img, title and is_follow can be changed after parsing; the other fields are read-only.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<String> getPost_img() {
        return post_img;
    }
}
