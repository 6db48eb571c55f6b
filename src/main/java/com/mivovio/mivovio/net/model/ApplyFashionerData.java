/*
 * Form data for a talent application, built in one constructor call; only imgs can change
 * afterwards.
 */
package com.mivovio.mivovio.net.model;

/**
 * A talent application, sent as JSON; imgs are the uploaded pictures, filled in by
 * ServerApi.applyFashioner.
 */
public class ApplyFashionerData {

    private String nickname;
    private String area;
    private String phone;
    private String email;
    private String address;
    private String description;
    private String weibo;
    private String imgs;

    public ApplyFashionerData(String nickname, String area, String phone, String email,
                              String address, String description, String weibo, String imgs) {
        this.nickname = nickname;
        this.area = area;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.description = description;
        this.weibo = weibo;
        this.imgs = imgs;
    }

    /**
     * Overwrites the imgs passed to the constructor, so that argument can be null when the
     * pictures are set here later.
     */
    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
