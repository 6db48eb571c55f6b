/*
 * Binds FakeLiveActivity's container, cover image, title, tab layout and pager fields to views
 * found by id in the source view. It also attaches a debounced click listener on the close view
 * that calls onViewClicked. unbind reverses both steps and may run only once.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.R;

public class FakeLiveActivity_ViewBinding implements Unbinder {
    private FakeLiveActivity target;

    /**
     * Kept so unbind can detach the close listener. Otherwise the view would keep a listener that
     * still refers to the activity.
     */
    private View closeViewListenerTarget;

    public FakeLiveActivity_ViewBinding(FakeLiveActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.draweeView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.drawee_view, "field 'draweeView'",
                SimpleDraweeView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.title_text_view,
                "field 'titleTextView'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.tab_layout, "field 'tabLayout'",
                TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.view_pager, "field 'viewPager'",
                ViewPager.class);

        View closeView = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.close_view, "method 'onViewClicked'");
        this.closeViewListenerTarget = closeView;
        // ButterKnife's DebouncingOnClickListener ignores a click that follows another too
        // closely, so a quick double tap calls onViewClicked only once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FakeLiveActivity target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.draweeView = null;
        target.titleTextView = null;
        target.tabLayout = null;
        target.viewPager = null;

        // The listener is removed before the reference is dropped, so the close view can no longer
        // call into the unbound activity.
        closeViewListenerTarget.setOnClickListener(null);
        closeViewListenerTarget = null;
    }
}
