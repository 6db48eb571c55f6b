/*
 * Connects GoodsActivity's view fields to the views under a given root and sends six tap targets
 * to one handler, and unbind() undoes both. The constructor does every lookup once. It stores the
 * views in the activity's fields and keeps the tapped views in clickViews. unbind() then clears
 * the fields and listeners through the same target reference and array. The two calls pair up:
 * unbind() is valid once per binding, after the constructor, and a second call fails.
 */
package com.mivovio.mivovio.activity.goods;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.cart.ShoppingCartView;

/**
 * Binds GoodsActivity's views and sends the clicks of the feature row, the brand row, collect,
 * cart, add to cart and buy now to onViewClicked(View).
 */
public class GoodsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind() sets it to null, so it also marks whether the binding has
     * already been cleared.
     */
    private GoodsActivity target;

    /**
     * The click views are kept so unbind() can remove their listeners.
     */
    private View[] clickViews;

    /**
     * source is the root searched for every id, so it must already hold the activity's layout.
     * Utils.findRequiredViewAsType throws, naming the field, when an id is absent or the view has
     * another type, so a layout change fails here at once rather than as a later null.
     */
    public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.picture_recycler_view, "field 'pictureRecyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
        target.originalPriceTextView = Utils.findRequiredViewAsType(source, R.id.original_price_text_view, "field 'originalPriceTextView'", TextView.class);
        target.featureTextView = Utils.findRequiredViewAsType(source, R.id.feature_text_view, "field 'featureTextView'", TextView.class);
        target.brandDraweeView = Utils.findRequiredViewAsType(source, R.id.brand_drawee_view, "field 'brandDraweeView'", SimpleDraweeView.class);
        target.brandTextView = Utils.findRequiredViewAsType(source, R.id.brand_text_view, "field 'brandTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
        target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recycler_view, "field 'detailRecyclerView'", RecyclerView.class);
        // recommendLabel and guessLabel are plain Views, so findRequiredView is used without a
        // cast.
        target.recommendLabel = Utils.findRequiredView(source, R.id.recommend_label, "field 'recommendLabel'");
        target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommendRecyclerView'", RecyclerView.class);
        target.guessLabel = Utils.findRequiredView(source, R.id.guess_label, "field 'guessLabel'");
        target.guessRecyclerView = Utils.findRequiredViewAsType(source, R.id.guess_recycler_view, "field 'guessRecyclerView'", RecyclerView.class);
        target.collectView = Utils.findRequiredViewAsType(source, R.id.collect_view, "field 'collectView'", TextView.class);
        target.shoppingCartView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_view, "field 'shoppingCartView'", ShoppingCartView.class);

        // feature_text_view, collect_view and shopping_cart_view are looked up a second time and
        // give the views already held in fields. brand_layout, add_cart_button and buy_button have
        // no field and are found only to take the click.
        int[] clickIds = {R.id.feature_text_view, R.id.brand_layout, R.id.collect_view,
                R.id.shopping_cart_view, R.id.add_cart_button, R.id.buy_button};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            // The description string names the handler, so a missing clickable id is reported
            // against onViewClicked.
            View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i] = view;
            // The debouncing listener drops repeat taps in quick succession.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    // p is the view that got the tap, so one handler can serve all six ids.
                    target.onViewClicked(p);
                }
            });
        }
    }

    @Override
    public void unbind() {
        GoodsActivity target = this.target;
        // A second unbind() throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so the binding counts as unbound even if a later step throws.
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views of the layout
        // being torn down.
        target.titleBar = null;
        target.nestedScrollView = null;
        target.pictureRecyclerView = null;
        target.titleTextView = null;
        target.priceTextView = null;
        target.originalPriceTextView = null;
        target.featureTextView = null;
        target.brandDraweeView = null;
        target.brandTextView = null;
        target.descriptionTextView = null;
        target.detailRecyclerView = null;
        target.recommendLabel = null;
        target.recommendRecyclerView = null;
        target.guessLabel = null;
        target.guessRecyclerView = null;
        target.collectView = null;
        target.shoppingCartView = null;

        // Listeners are removed so the views no longer hold the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Dropping the array releases the views, so the binding keeps neither views nor the
        // activity.
        clickViews = null;
    }
}
