package com.mivovio.mivovio.net.model;

public class ApplyFashionerData {
    private String imgs;

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
