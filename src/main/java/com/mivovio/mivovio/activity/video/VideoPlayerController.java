/*
 * Drives a GSY video player for the detail screen. setupPlayer installs the cover image,
 * orientation handling, the back and full-screen listeners and the playback options. The activity
 * forwards back press, pause, resume, destroy and configuration changes here. Two flags connect
 * these calls: playerReady becomes true in the video callback that enables orientationUtils and
 * gates release and configuration handling, while paused, set by onPause and cleared by onResume,
 * blocks full-screen changes while the screen is paused.
 */
package com.mivovio.mivovio.activity.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.shuyu.gsyvideoplayer.c_2;
import com.shuyu.gsyvideoplayer.d.a;
import com.shuyu.gsyvideoplayer.f.b;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class VideoPlayerController {

    private Activity activity;
    private StandardGSYVideoPlayer player;
    /**
     * Null until setupPlayer runs, which is why handleBackPress and the callbacks check it.
     */
    private OrientationUtils orientationUtils;
    private boolean playerReady;
    private boolean paused;

    public VideoPlayerController(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.activity = activity;
        player = videoPlayer;
    }

    /**
     * imageWidth and imageHeight size the cover image load and are not applied to the player view.
     */
    public void setupPlayer(String image, String videoPath,
                            int imageWidth, int imageHeight) {
        SimpleDraweeView imageView = new SimpleDraweeView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.b(imageView, image, imageWidth, imageHeight);
        player.setThumbImageView(imageView);

        orientationUtils = new OrientationUtils(activity, player);
        // At the end of setupPlayer this listener is replaced by the final full-screen listener.
        player.getFullscreenButton().setOnClickListener(v -> orientationUtils.resolveByClick());

        player.setIsTouchWiget(true);
        // The listener is set even though the button is hidden just below.
        player.getBackButton().setOnClickListener(v -> {
            if (c_2.b(activity)) {
                handleBackPress();
            } else {
                activity.onBackPressed();
            }
        });
        player.getBackButton().setVisibility(View.GONE);
        player.E();
        a gsyVideoOption = new a();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoPath)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new b() {
                    @Override
                    public void l(String url, Object... objects) {
                        super.l(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        playerReady = true;
                    }

                    @Override
                    public void i(String url, Object... objects) {
                        super.i(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener((view, lock) -> {
                    // Locking the screen disables rotation handling, and unlocking enables it
                    // again.
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                })
                .build(player);
        player.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();

            player.a(activity, true, true);
        });
    }

    /**
     * Returns true when it used the press to leave full screen. Otherwise it removes the video
     * callback and returns false so the activity goes back.
     */
    public boolean handleBackPress() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // screen type 0 is landscape
        if (orientationUtils != null && orientationUtils.getScreenType() == 0) {
            player.getFullscreenButton().performClick();
            return true;
        }

        // Removing the callback before returning false stops it from running while the activity
        // finishes.
        player.setVideoAllCallBack(null);
        return false;
    }

    public void onResume() {
        player.getCurrentPlayer().a(false);
        paused = false;
    }

    public void onPause() {
        player.getCurrentPlayer().c();
        paused = true;
    }

    /**
     * The current player is touched only after the ready callback ran. The activity reference is
     * dropped afterwards so the controller does not keep the destroyed activity.
     */
    public void release() {
        if (playerReady) {
            player.getCurrentPlayer().z();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        activity = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Ignored until playback has begun and while paused.
        if (playerReady && !paused) {
            player.a(activity, newConfig, orientationUtils, true, true);
        }
    }

}
