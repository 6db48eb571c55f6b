// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (named com.shuyu.gsyvideoplayer.d.a by the
// app's code): build(player) hands the player its thumb image, touch setting and event callback;
// the playback options have nothing to act on, since nothing plays here.
package com.shuyu.gsyvideoplayer.d;

import android.view.View;

import com.shuyu.gsyvideoplayer.f.LockClickListener;
import com.shuyu.gsyvideoplayer.f.b;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class a {
    private View thumbImageView;
    private boolean isTouchWiget = true;
    private b videoAllCallBack;

    public a setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public a setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public a setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public a setLockLand(boolean lockLand) {
        return this;
    }

    public a setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public a setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public a setNeedLockFull(boolean needLockFull) {
        return this;
    }

    /**
     * The url is dropped and build never passes it on, unlike the library's builder, whose build
     * hands the player its url, cache and lock settings.
     */
    public a setUrl(String url) {
        return this;
    }

    public a setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public a setVideoAllCallBack(b callBack) {
        videoAllCallBack = callBack;
        return this;
    }

    public a setLockClickListener(LockClickListener listener) {
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setIsTouchWiget(isTouchWiget);
        player.setVideoAllCallBack(videoAllCallBack);
    }
}
