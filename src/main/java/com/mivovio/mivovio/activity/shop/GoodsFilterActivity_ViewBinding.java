/*
 * Connects GoodsFilterActivity's view fields and clicks to its inflated layout. The constructor
 * looks up each required view by id and casts it into the target's field. It routes clicks from
 * the normal, newest, hot, filter and price_sort_view views to onViewClicked through debouncing
 * listeners, and keeps those views so the listeners can be removed later. unbind nulls the
 * target's fields and the listeners, and can run only once.
 */
package com.mivovio.mivovio.activity.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsFilterActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; unbind sets it to null to mark the bindings as cleared.
     */
    private GoodsFilterActivity target;

    /**
     * The clickable views are held only so unbind can detach their listeners.
     */
    private View normalSortClickView;

    private View newestSortClickView;

    private View hotSortClickView;

    private View priceSortClickView;

    private View filterSortClickView;

    public GoodsFilterActivity_ViewBinding(GoodsFilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the description string names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.normal_sort_view, "field 'normalSortView' and method 'onViewClicked'");
        target.normalSortView = Utils.castView(view, R.id.normal_sort_view, "field 'normalSortView'", TextView.class);
        normalSortClickView = view;
        // Butter Knife's debouncing listener ignores rapid repeated clicks, so a quick double tap
        // does not start two sort reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.newest_sort_view, "field 'newestSortView' and method 'onViewClicked'");
        target.newestSortView = Utils.castView(view, R.id.newest_sort_view, "field 'newestSortView'", TextView.class);
        newestSortClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_sort_view, "field 'hotSortView' and method 'onViewClicked'");
        target.hotSortView = Utils.castView(view, R.id.hot_sort_view, "field 'hotSortView'", TextView.class);
        hotSortClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // price_view is bound only as a field and gets no listener; price sort clicks come from
        // price_sort_view instead.
        target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.filter_sort_view, "field 'filterSortView' and method 'onViewClicked'");
        target.filterSortView = Utils.castView(view, R.id.filter_sort_view, "field 'filterSortView'", TextView.class);
        filterSortClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // price_sort_view gets a click listener but no field in the target.
        view = Utils.findRequiredView(source, R.id.price_sort_view, "method 'onViewClicked'");
        priceSortClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsFilterActivity target = this.target;
        // A second call throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normalSortView = null;
        target.newestSortView = null;
        target.hotSortView = null;
        target.priceView = null;
        target.filterSortView = null;
        target.titleBar = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        // Removing the listeners stops the views from calling back into an activity whose fields
        // are already null.
        normalSortClickView.setOnClickListener(null);
        normalSortClickView = null;
        newestSortClickView.setOnClickListener(null);
        newestSortClickView = null;
        hotSortClickView.setOnClickListener(null);
        hotSortClickView = null;
        filterSortClickView.setOnClickListener(null);
        filterSortClickView = null;
        priceSortClickView.setOnClickListener(null);
        priceSortClickView = null;
    }
}
