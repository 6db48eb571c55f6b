/*
 * One row of the collected-goods list with display strings, coll_id and the int flag
 * is_colloection.
 */
package com.mivovio.mivovio.net.model;

public class MyCollectGoodsModel {
    private String coll_id;
    private String cover_img;
    private String brand;
    private String title;
    private String price;
    private int is_colloection;

    public String getColl_id() {
        return coll_id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getBrand() {
        return brand;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_colloection() {
        return is_colloection;
    }

    /**
     * The only setter in the class, so the flag can change on the held row while coll_id and the
     * display fields stay as received.
     */
    public void setIs_colloection(int is_colloection) {
        this.is_colloection = is_colloection;
    }
}
