/*
 * Form data for a brand application, collected through a Builder. Three fields stay open to change
 * after build so that upload results can be put in. There are no getters, so its values leave only
 * through its fields.
 */
package com.mivovio.mivovio.net.model;

/**
 * A brand application, sent as JSON; img is the uploaded logo, shenhe_img_ids the uploaded
 * signature pictures and cate_id the style ids, all filled in by ServerApi.applyDesigner.
 */
public class ApplyDesignerData {

    private String name;
    private String goods_name;
    private String contact;
    private String phone;
    private String email;
    private String address;
    private String description;
    private String weibo;
    private String website;
    private String cate_id;
    private String cover_img;
    private String shenhe_img_ids;
    private String img;

    /**
     * Copies the builder's values when build runs, so later builder calls do not reach an object
     * that is already built. img has no builder method, so it stays null until setImg is called.
     */
    private ApplyDesignerData(Builder builder) {
        name = builder.name;
        goods_name = builder.goods_name;
        contact = builder.contact;
        phone = builder.phone;
        email = builder.email;
        address = builder.address;
        description = builder.description;
        weibo = builder.weibo;
        website = builder.website;
        cate_id = builder.cate_id;
        cover_img = builder.cover_img;
        shenhe_img_ids = builder.shenhe_img_ids;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Replaces the shenhe_img_ids value from the builder, so the builder's value only counts when
     * this method is never called.
     */
    public void setShenhe_img_ids(String shenhe_img_ids) {
        this.shenhe_img_ids = shenhe_img_ids;
    }

    /**
     * In the same way, this overwrites the builder's cate_id.
     */
    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    /**
     * Each setter stores one value and returns the same builder for chaining; a field that is
     * never set stays null in the built object.
     */
    public static final class Builder {
        private String name;
        private String goods_name;
        private String contact;
        private String phone;
        private String email;
        private String address;
        private String description;
        private String weibo;
        private String website;
        private String cate_id;
        private String cover_img;
        private String shenhe_img_ids;

        public Builder() {
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder goods_name(String val) {
            goods_name = val;
            return this;
        }

        public Builder contact(String val) {
            contact = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder weibo(String val) {
            weibo = val;
            return this;
        }

        public Builder website(String val) {
            website = val;
            return this;
        }

        public Builder cate_id(String val) {
            cate_id = val;
            return this;
        }

        public Builder cover_img(String val) {
            cover_img = val;
            return this;
        }

        public Builder shenhe_img_ids(String val) {
            shenhe_img_ids = val;
            return this;
        }

        /**
         * This can be called more than once, and each call makes a new object from the values set
         * so far: build, then name("b"), then build gives two objects with different names.
         */
        public ApplyDesignerData build() {
            return new ApplyDesignerData(this);
        }
    }
}
