/*
 * Brand entry from the server. is_follow is its only field with a setter, so the follow state can
 * change in place while the other fields stay as parsed.
 */
package com.mivovio.mivovio.net.model;

public class BrandModel {
    private String uid;
    private String img;
    private String name;
    private String belong;
    private int is_follow;

    public String getUid() {
        return uid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getBelong() {
        return belong;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
