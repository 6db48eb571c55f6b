/*
 * Read-only designer search row of uid, image, title and description strings. With no setters,
 * only reflective filling such as JSON parsing sets them.
 */
package com.mivovio.mivovio.net.model;

public class DesignerSearchItemModel {
    private String uid;
    private String img;
    private String title;
    private String description;

    public String getUid() {
        return uid;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
