/*
 * Connects VideoDetailActivity's fields to the views of the inflated layout and routes clicks to
 * the activity. The constructor looks up every view and attaches debounced listeners. The click
 * views are kept in fields of this class, so unbind can detach the listeners after it has nulled
 * the activity's fields. The close and share views are found only for their click listeners and
 * are never stored on the activity.
 */
package com.mivovio.mivovio.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.expand.ExpandableTextView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Binds the layout views to the activity fields and sends five views' clicks to onViewClicked; unbind()
 * undoes all of it.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and treats null as the already-unbound marker.
     */
    private VideoDetailActivity target;

    /**
     * These hold the views that carry listeners. unbind clears the activity's own fields before
     * detaching the listeners, so it needs its own references.
     */
    private View collectClickView;
    private View shoppingCartClickView;
    private View starCountClickView;
    private View closeClickView;
    private View shareClickView;

    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        this.target = target;

        // Each findRequired call fails while the binding is being built if the id is missing or
        // the view has the wrong type; the quoted text names the field or method in that error.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.collectView = Utils.findRequiredView(source, R.id.collect_view, "field 'collectView' and method 'onViewClicked'");
        collectClickView = target.collectView;
        // DebouncingOnClickListener drops repeated clicks that arrive too close together, so a
        // fast double tap does not call onViewClicked twice.
        collectClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up as a plain View first so the same reference can serve as the click view, then
        // cast for the typed field.
        View view = Utils.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView' and method 'onViewClicked'");
        target.shoppingCartView = Utils.castView(view, R.id.shopping_cart_view, "field 'shoppingCartView'", ImageView.class);
        shoppingCartClickView = view;
        shoppingCartClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", ExpandableTextView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
        // The star view is handled the same way: the untyped reference is kept for its listener
        // and the cast copy fills starCountView.
        view = Utils.findRequiredView(source, R.id.star_count_view, "field 'starCountView' and method 'onViewClicked'");
        target.starCountView = Utils.castView(view, R.id.star_count_view, "field 'starCountView'", TextView.class);
        starCountClickView = view;
        starCountClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewCountView = Utils.findRequiredViewAsType(source, R.id.view_count_view, "field 'viewCountView'", TextView.class);
        target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", TextView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

        // Close and share have click handlers only and no field on the activity.
        closeClickView = Utils.findRequiredView(source, R.id.close_image_view, "method 'onViewClicked'");
        closeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        shareClickView = Utils.findRequiredView(source, R.id.share_view, "method 'onViewClicked'");
        shareClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final VideoDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means any later use of these views from the activity fails instead of
        // touching the old layout.
        target.nestedScrollView = null;
        target.collectView = null;
        target.shoppingCartView = null;
        target.titleTextView = null;
        target.dateTextView = null;
        target.descriptionTextView = null;
        target.videoPlayer = null;
        target.starCountView = null;
        target.viewCountView = null;
        target.recommendView = null;
        target.countTextView = null;
        target.viewPager = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity.
        collectClickView.setOnClickListener(null);
        collectClickView = null;
        shoppingCartClickView.setOnClickListener(null);
        shoppingCartClickView = null;
        starCountClickView.setOnClickListener(null);
        starCountClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
    }
}
