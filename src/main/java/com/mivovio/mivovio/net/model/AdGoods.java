/*
 * Read-only model of one ad item parsed from the server, with every value, price included, kept as
 * a string and no setters.
 */
package com.mivovio.mivovio.net.model;

/**
 * One advertised goods of the home page's ad strip; url_id is the goods id it opens.
 */
public class AdGoods {
    private String img;
    private String name;
    private String price;
    private String title;
    private String url_id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl_id() {
        return url_id;
    }
}
