package com.mivovio.mivovio.net.model;

public class BrandModel {
    private String uid;
    private String belong;
    private int is_follow;

    public String getUid() {
        return uid;
    }

    public String getBelong() {
        return belong;
    }

    public int getIs_follow() {
        return is_follow;
    }
}
