// Stand-in for the Pili player's PLVideoTextureView: there is no stream here, so the view shows
// nothing but its cover; g() (start) with a video path set reports the absent stream on the main
// thread through the error listener (ERROR_NO_STREAM) and hides the buffering indicator. Nothing
// ever plays, so e() and d() answer false.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends FrameLayout {
    private static final int ERROR_NO_STREAM = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportNoStream = this::reportNoStream;
    private PLOnErrorListener errorListener;
    private View bufferingIndicator;
    private String videoPath;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        // The listener is never called: nothing is prepared or played.
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        // The listener is never called: nothing is prepared or played.
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        // The listener is never called: nothing is prepared or played.
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        // The listener is never called: nothing is prepared or played.
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The ratio is ignored in this stub, while the library's view fits the video picture to the
     * chosen aspect ratio.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    /** The cover stays shown, since no first frame ever comes. */
    public void setCoverView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /** start */
    public void g() {
        if (videoPath == null) {
            return;
        }
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(reportNoStream);
        handler.post(reportNoStream);
    }

    /** pause */
    public void f() {
    }

    /** isPlaying */
    public boolean e() {
        return false;
    }

    /** canPause */
    public boolean d() {
        return false;
    }

    /** stopPlayback */
    public void h() {
        handler.removeCallbacks(reportNoStream);
        videoPath = null;
    }

    private void reportNoStream() {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
        if (errorListener != null) {
            errorListener.onError(ERROR_NO_STREAM);
        }
    }
}
