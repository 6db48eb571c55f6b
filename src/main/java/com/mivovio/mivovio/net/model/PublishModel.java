/*
 * Holds four strings, url, live_room, stream and live_id, behind plain getters and setters.
 * Nothing is checked or derived, so every field stays null until its setter runs.
 */
package com.mivovio.mivovio.net.model;

public class PublishModel {

    private String url;
    private String live_room;
    private String stream;
    private String live_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLive_room() {
        return live_room;
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
}
