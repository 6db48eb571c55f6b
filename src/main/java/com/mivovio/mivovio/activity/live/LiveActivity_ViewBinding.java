/*
 * Binds LiveActivity's player, cover, progress bar, tab layout and pager fields to views found by
 * id in the source view. Clicks on the close and cart views go to onViewClicked through debounced
 * listeners. unbind clears the fields, detaches both listeners and drops the view references, and
 * may be called only once.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity target;

    /**
     * Both clickable views are kept so unbind can remove their listeners, which would otherwise
     * keep referring to the activity.
     */
    private View closeClickTarget;
    private View cartClickTarget;

    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or its view has another type, so the
        // layout must supply all five views.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", PLVideoTextureView.class);
        target.coverDraweeView = Utils.findRequiredViewAsType(source, R.id.cover_drawee_view, "field 'coverDraweeView'", SimpleDraweeView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

        View closeView = Utils.findRequiredView(source, R.id.close_image_view, "method 'onViewClicked'");
        this.closeClickTarget = closeView;
        // Both listeners call the same onViewClicked, which tells the two views apart by id.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View cartView = Utils.findRequiredView(source, R.id.shopping_cart_view, "method 'onViewClicked'");
        this.cartClickTarget = cartView;
        cartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LiveActivity target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.coverDraweeView = null;
        target.progressBar = null;
        target.tabLayout = null;
        target.viewPager = null;

        closeClickTarget.setOnClickListener(null);
        closeClickTarget = null;
        cartClickTarget.setOnClickListener(null);
        cartClickTarget = null;
    }
}
