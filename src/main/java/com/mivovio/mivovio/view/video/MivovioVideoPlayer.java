/*
 * A video player built on StandardGSYVideoPlayer that supplies its own layout and picks the start
 * button's icon from the player's current state.
 */
package com.mivovio.mivovio.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivovio.mivovio.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MivovioVideoPlayer extends StandardGSYVideoPlayer {
    public MivovioVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MivovioVideoPlayer(Context context) {
        super(context);
    }

    public MivovioVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base player inflates this layout in place of its default one.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_mivovio;
    }

    @Override
    protected void updateStartImage() {
        // Only an ImageView start button gets a new image; a start button of any other view type
        // keeps its current one. State 2 shows the pause icon, while state 7 and every other state
        // show the play icon.
        View startButton = this.mStartButton;
        if (startButton instanceof ImageView) {
            ImageView imageView = (ImageView) startButton;
            if (this.mCurrentState == 2) {//开始播放了才能暂停
                imageView.setImageResource(R.mipmap.icon_pause);
            } else if (this.mCurrentState == 7) {
                imageView.setImageResource(R.mipmap.icon_play);
            } else {
                imageView.setImageResource(R.mipmap.icon_play);
            }
        }
    }
}
