/*
 * Read-only display values for a goods entry: cover image, title and price, with no id to look it
 * up again.
 */
package com.mivovio.mivovio.net.model;

public class InvalidGoods {
    private String cover_img;
    private String title;
    private String price;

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
