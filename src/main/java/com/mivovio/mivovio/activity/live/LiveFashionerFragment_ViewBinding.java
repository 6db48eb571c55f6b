/*
 * Binds LiveFashionerFragment's recyclerView field to the view with id recycler_view and sets it
 * back to null on unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class LiveFashionerFragment_ViewBinding implements Unbinder {
    private LiveFashionerFragment target;

    public LiveFashionerFragment_ViewBinding(LiveFashionerFragment target, View source) {
        this.target = target;

        // Fails at construction if the layout has no recycler_view or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveFashionerFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
