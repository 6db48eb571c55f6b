/*
 * Binds the four views PhoneLiveActivity uses (player, cover, buffering progress bar and pager) by
 * id. It throws at construction if any view is missing or of the wrong type. unbind clears the
 * same four fields and throws on a second call, because target is nulled the first time.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PhoneLiveActivity_ViewBinding implements Unbinder {
    private PhoneLiveActivity target;

    public PhoneLiveActivity_ViewBinding(PhoneLiveActivity target, View source) {
        this.target = target;
        // Each lookup is independent, and the first missing view stops construction with its field
        // name in the message.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", PLVideoTextureView.class);
        target.coverDraweeView = Utils.findRequiredViewAsType(source, R.id.cover_drawee_view, "field 'coverDraweeView'", SimpleDraweeView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PhoneLiveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a repeated unbind fails at the check above.
        this.target = null;

        target.videoPlayer = null;
        target.coverDraweeView = null;
        target.progressBar = null;
        target.viewPager = null;
    }
}
