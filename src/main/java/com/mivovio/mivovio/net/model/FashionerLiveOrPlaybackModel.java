/*
 * Read-only card for a live or playback entry. It holds only image, title, name and creation time
 * strings, with no id or setters.
 */
package com.mivovio.mivovio.net.model;

public class FashionerLiveOrPlaybackModel {
    private String img;
    private String title;
    private String name;
    private String create_time;

    public String getImg() {
        return img;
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
}
