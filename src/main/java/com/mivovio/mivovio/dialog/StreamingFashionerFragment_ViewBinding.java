/*
 * Connects StreamingFashionerFragment to its layout. R is imported from the ucrop library, so the
 * bare R.id.container resolves there, and every app id is written with its full package. The
 * container becomes both a field and a dismissing click target, the title and image views become
 * fields, and the content area gets a listener of its own. unbind nulls the fields and removes
 * both listeners.
 */
package com.mivovio.mivovio.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.R;

public class StreamingFashionerFragment_ViewBinding implements Unbinder {
    private StreamingFashionerFragment target;

    /**
     * Kept so unbind can detach the listeners. The content area is not a fragment field, so this
     * is the only reference to it.
     */
    private View containerButton;
    private View contentContainerButton;

    public StreamingFashionerFragment_ViewBinding(StreamingFashionerFragment target, View source) {
        this.target = target;

        // Because R here is the library class, this id must stay the same constant that the
        // fragment's onViewClicked compares against.
        View view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onViewClicked'");
        target.container = view;
        containerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.draweeView1 = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.drawee_view_1, "field 'draweeView1'", SimpleDraweeView.class);
        target.draweeView2 = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.drawee_view_2, "field 'draweeView2'", SimpleDraweeView.class);
        target.draweeView3 = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.drawee_view_3, "field 'draweeView3'", SimpleDraweeView.class);
        // the content area takes its own clicks so they don't reach the dismissing container
        View view1 = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.contentContainer, "method 'onViewClicked'");
        contentContainerButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        StreamingFashionerFragment target = this.target;
        // Calling unbind a second time throws, because the target was already cleared by the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.container = null;
            target.titleTextView = null;
            target.draweeView = null;
            target.draweeView1 = null;
            target.draweeView2 = null;
            target.draweeView3 = null;

            containerButton.setOnClickListener(null);
            containerButton = null;
            contentContainerButton.setOnClickListener(null);
            contentContainerButton = null;
        }
    }
}
