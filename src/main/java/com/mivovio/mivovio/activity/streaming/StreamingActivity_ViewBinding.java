/*
 * Attaches the activity's GL preview surface and the frame that hosts its action fragment when the
 * binding is built, and sets both fields back to null on unbind.
 */
package com.mivovio.mivovio.activity.streaming;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

/**
 * Binds StreamingActivity's camera preview and the container of its action fragment.
 */
public class StreamingActivity_ViewBinding implements Unbinder {
    private StreamingActivity target;

    /**
     * Both lookups are required, so a layout that lacks either id, or holds another view type
     * there, throws here instead of leaving a null field.
     */
    public StreamingActivity_ViewBinding(StreamingActivity target, View source) {
        this.target = target;

        target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", GLSurfaceView.class);
        target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_container, "field 'actionContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        StreamingActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;
        target.actionContainer = null;
    }
}
