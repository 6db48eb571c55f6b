// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a plain view that plays nothing. It shows
// the layout of getLayoutId() (none by default), the thumb image, and a start, back and full-screen
// button. There is no stream here, so a tap on start leaves it in the error state (7) and
// updateStartImage() shows that; it never reaches playing (2) nor opens a full-screen window.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.f.b;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_ERROR = 7;

    protected View mStartButton;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    private FrameLayout thumbContainer;
    private ImageView backButton;
    private ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A subclass layout is inflated first, but the start, back and full-screen buttons are
        // always the ones built below. The library's player instead looks these views up by id in
        // that layout.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView startButton = new ImageView(context);
        startButton.setOnClickListener(v -> {
            // No stream to open: the play attempt ends in the error state.
            mCurrentState = CURRENT_STATE_ERROR;
            updateStartImage();
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStartButton = startButton;

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        updateStartImage();
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * The error state (7) shows the same play icon as the normal state here; the library's player
     * shows a separate error image for it.
     */
    protected void updateStartImage() {
        ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setThumbImageView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.removeAllViews();
        thumbContainer.addView(view);
    }

    /** No gestures are handled, as there is nothing to seek or adjust. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** The callback is never called: nothing is prepared, played or shown full screen. */
    public void setVideoAllCallBack(b callBack) {
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** Has nothing to set up in a player that plays nothing. */
    public void E() {
    }

    /** The full-screen player, if any, else this one; there is never a full-screen one here. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** onVideoResume(seek): nothing was playing. */
    public void a(boolean seek) {
    }

    /** onVideoPause: nothing is playing. */
    public void c() {
    }

    /** release: back to the normal state. */
    public void z() {
        mCurrentState = CURRENT_STATE_NORMAL;
        updateStartImage();
    }

    /** startWindowFullscreen: no full-screen window is opened for a player that plays nothing. */
    public void a(Context context, boolean actionBar, boolean statusBar) {
    }

    /** onConfigurationChanged: nothing to move between windows. */
    public void a(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                  boolean actionBar, boolean statusBar) {
    }
}
