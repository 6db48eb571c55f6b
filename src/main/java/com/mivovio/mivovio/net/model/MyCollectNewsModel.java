/*
 * Collected-item row with display strings, coll_id and an int is_colloection, which alone can be
 * changed after filling.
 */
package com.mivovio.mivovio.net.model;

/**
 * A collected article (cate_type 1) or video (cate_type 2).
 */
public class MyCollectNewsModel {
    private String coll_id;
    /**
     * A string, so compare it as text, e.g. "2".equals(cate_type), rather than as a number.
     */
    private String cate_type;
    private String cover_img;
    private String title;
    private String name;
    private String create_time;
    private int is_colloection;

    public String getColl_id() {
        return coll_id;
    }

    public String getCate_type() {
        return cate_type;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_colloection() {
        return is_colloection;
    }

    /**
     * Changes the flag on this row only; coll_id stays as received.
     */
    public void setIs_colloection(int is_colloection) {
        this.is_colloection = is_colloection;
    }
}
