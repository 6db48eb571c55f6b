// Stand-in for GSYVideoPlayer's lock-button listener: the stand-in player has no lock button, so it
// is never called.
package com.shuyu.gsyvideoplayer.f;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
