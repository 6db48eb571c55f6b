/*
 * Read-only goods search row of id, cover image, title and price strings. With no setters,
 * reflection such as JSON parsing is the only way to fill it.
 */
package com.mivovio.mivovio.net.model;

public class SearchGoodsItemModel {
    private String id;
    private String cover_img;
    private String title;
    private String price;

    public String getId() {
        return id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
