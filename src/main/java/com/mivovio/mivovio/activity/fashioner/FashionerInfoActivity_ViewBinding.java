/*
 * Fills FashionerInfoActivity's package-private view fields by looking up each required id in the
 * given source view. The star and overflow views also get debounced click listeners that forward
 * to the activity's onViewClicked, and their View references are kept so the listeners can be
 * removed later. unbind may run only once: it clears the activity's fields, detaches both
 * listeners and drops the target.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.R;

/**
 * Binds FashionerInfoActivity's views; the star and overflow views send their clicks to
 * onViewClicked(View).
 */
public class FashionerInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the binding has already been released.
     */
    private FashionerInfoActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View starClickView;
    private View overflowClickView;

    public FashionerInfoActivity_ViewBinding(final FashionerInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field name if the id is missing from the
        // layout or the view has another type.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.backgroundRecyclerView = Utils.findRequiredViewAsType(source, R.id.background_recycler_view, "field 'backgroundRecyclerView'", RecyclerView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'labelTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
        // The star is looked up once as a plain View, so the same instance is cast into the field
        // and also given the click listener.
        view = Utils.findRequiredView(source, R.id.star_view, "field 'starView' and method 'onViewClicked'");
        target.starView = Utils.castView(view, R.id.star_view, "field 'starView'", ImageView.class);
        starClickView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the one before, so
        // rapid taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.overflow_view, "field 'overflowView' and method 'onViewClicked'");
        target.overflowView = Utils.castView(view, R.id.overflow_view, "field 'overflowView'", ImageView.class);
        overflowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    @Override
    public void unbind() {
        FashionerInfoActivity target = this.target;
        // A second unbind fails here instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.backgroundRecyclerView = null;
        target.draweeView = null;
        target.nameTextView = null;
        target.labelTextView = null;
        target.descriptionTextView = null;
        target.starView = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.overflowView = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes that capture target.
        starClickView.setOnClickListener(null);
        starClickView = null;
        overflowClickView.setOnClickListener(null);
        overflowClickView = null;
    }
}
