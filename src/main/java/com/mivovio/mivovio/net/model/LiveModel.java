package com.mivovio.mivovio.net.model;

/**
 * A live now showing or about to; type 1 and 2 pick the player screen.
 */
public class LiveModel {
    private String id;
    private int type;
    private int live_type;
    private String img;
    private String name;
    private String title;
    private String create_time;
    private String prepare_time;
    private String HLS;
    private String rtmp;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getLive_type() {
        return live_type;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrepare_time() {
        return prepare_time;
    }

    public String getHLS() {
        return HLS;
    }

    public String getRtmp() {
        return rtmp;
    }
}
