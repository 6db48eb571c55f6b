package com.mivovio.mivovio.net.model;

public class ApplyDesignerData {
    private String img;
    private String shenhe_img_ids;
    private String cate_id;

    public void setImg(String img) {
        this.img = img;
    }

    public void setShenhe_img_ids(String shenhe_img_ids) {
        this.shenhe_img_ids = shenhe_img_ids;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
