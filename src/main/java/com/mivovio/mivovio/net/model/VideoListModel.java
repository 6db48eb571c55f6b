/*
 * Holds three lists of different item types, prepare, live and playback, behind plain accessors.
 * The live and playback fields are declared after their accessors, which makes no difference in
 * Java. All three lists start as null.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class VideoListModel {

    private List<PrepareLiveModel> prepare;

    public List<PrepareLiveModel> getPrepare() {
        return prepare;
    }

    public void setPrepare(List<PrepareLiveModel> prepare) {
        this.prepare = prepare;
    }

    public List<LiveModel> getLive() {
        return live;
    }

    public void setLive(List<LiveModel> live) {
        this.live = live;
    }

    public List<PlaybackModel> getPlayback() {
        return playback;
    }

    public void setPlayback(List<PlaybackModel> playback) {
        this.playback = playback;
    }

    private List<LiveModel> live;
    private List<PlaybackModel> playback;

}
