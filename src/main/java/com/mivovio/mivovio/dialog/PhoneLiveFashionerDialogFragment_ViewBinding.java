/*
 * Connects PhoneLiveFashionerDialogFragment to its layout. The constructor, run by
 * ButterKnife.bind, assigns the title, avatar, star and three picture views to the fragment's
 * fields. It routes clicks on the avatar, star and outer container to onViewClicked. It keeps its
 * own references to the clicked views so that unbind can detach their listeners after nulling the
 * fragment's fields.
 */
package com.mivovio.mivovio.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhoneLiveFashionerDialogFragment_ViewBinding implements Unbinder {
    private PhoneLiveFashionerDialogFragment target;

    /**
     * Held only so unbind can remove the click listeners; the fragment's fields are nulled
     * separately.
     */
    private View draweeViewButton;
    private View starViewButton;
    private View containerButton;

    public PhoneLiveFashionerDialogFragment_ViewBinding(PhoneLiveFashionerDialogFragment target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        // The avatar is both a field and a click target, so the view is found once, cast for the
        // field and then given the listener. The description names both uses for the failure
        // message.
        View view = Utils.findRequiredView(source, R.id.draweeView, "field 'draweeView' and method 'onViewClicked'");
        target.draweeView = Utils.castView(view, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        draweeViewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.star_view, "field 'starView' and method 'onViewClicked'");
        target.starView = Utils.castView(view1, R.id.star_view, "field 'starView'", ImageView.class);
        starViewButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.draweeView1 = Utils.findRequiredViewAsType(source, R.id.drawee_view_1, "field 'draweeView1'", SimpleDraweeView.class);
        target.draweeView2 = Utils.findRequiredViewAsType(source, R.id.drawee_view_2, "field 'draweeView2'", SimpleDraweeView.class);
        target.draweeView3 = Utils.findRequiredViewAsType(source, R.id.drawee_view_3, "field 'draweeView3'", SimpleDraweeView.class);
        // The container id is taken from com.yalantis.ucrop.R rather than the app's R class, and
        // it matches the constant that onViewClicked compares against.
        View view2 = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.container, "method 'onViewClicked'");
        containerButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneLiveFashionerDialogFragment target = this.target;
        // The first unbind nulls every field and drops every listener, so the old view tree holds
        // no link back to the fragment; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.titleTextView = null;
            target.draweeView = null;
            target.starView = null;
            target.draweeView1 = null;
            target.draweeView2 = null;
            target.draweeView3 = null;

            draweeViewButton.setOnClickListener(null);
            draweeViewButton = null;
            starViewButton.setOnClickListener(null);
            starViewButton = null;
            containerButton.setOnClickListener(null);
            containerButton = null;
        }
    }
}
