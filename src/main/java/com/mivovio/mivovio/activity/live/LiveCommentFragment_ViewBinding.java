/*
 * Assigns the comment fragment's list, reply icon and reply input fields from views found by id in
 * the given root. unbind sets them back to null so the fragment drops its view references.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class LiveCommentFragment_ViewBinding implements Unbinder {
    private LiveCommentFragment target;

    public LiveCommentFragment_ViewBinding(LiveCommentFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.replyImageView = Utils.findRequiredViewAsType(source, R.id.reply_image_view, "field 'replyImageView'", ImageView.class);
        target.replyEditText = Utils.findRequiredViewAsType(source, R.id.reply_edit_text, "field 'replyEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        LiveCommentFragment target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.replyImageView = null;
        target.replyEditText = null;
    }
}
