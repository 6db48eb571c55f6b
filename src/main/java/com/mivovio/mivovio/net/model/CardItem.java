/*
 * Read-only card model; create_time and type_son are kept as plain strings, with no conversion or
 * checking done here.
 */
package com.mivovio.mivovio.net.model;

public class CardItem {
    private String id;
    private String title;
    private String cover_img;
    private String type_son;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getType_son() {
        return type_son;
    }

    public String getCreate_time() {
        return create_time;
    }
}
