/*
 * Connects StreamingActionFragment to its layout. It looks up each required view by id, assigns
 * the fragment's view fields, and routes taps on the avatar, message, setting and close views to
 * onViewClicked through debounced listeners. unbind reverses every assignment and listener, and it
 * may run only once per binding.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.barrage.BarrageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class StreamingActionFragment_ViewBinding implements Unbinder {
    private StreamingActionFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners. The setting and
     * close views have no field on the fragment.
     */
    private View avatarClickView;
    private View messageClickView;
    private View settingClickView;
    private View closeClickView;

    public StreamingActionFragment_ViewBinding(StreamingActionFragment target, View source) {
        this.target = target;

        // The required-view lookups throw when the id is absent from the layout, and the error
        // names the field or method that needed it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
        // The avatar view is both assigned to a field and made clickable, so it is fetched once,
        // cast, and then given its listener.
        View view = Utils.findRequiredView(source, R.id.avatar_drawee_view, "field 'avatarDraweeView' and method 'onViewClicked'");
        target.avatarDraweeView = Utils.castView(view, R.id.avatar_drawee_view, "field 'avatarDraweeView'", SimpleDraweeView.class);
        avatarClickView = view;
        // Quick repeated taps are dropped before they reach onViewClicked, which protects the
        // dialogs and sheets opened there from being launched twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_view, "field 'messageView' and method 'onViewClicked'");
        target.messageView = Utils.castView(view, R.id.message_view, "field 'messageView'", ImageView.class);
        messageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrage_view, "field 'barrageView'", BarrageView.class);
        target.goodsContainer = Utils.findRequiredView(source, R.id.goods_container, "field 'goodsContainer'");
        // The setting view only gets a click listener, with no fragment field; the close view
        // below is handled the same way.
        view = Utils.findRequiredView(source, R.id.setting_view, "method 'onViewClicked'");
        settingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_view, "method 'onViewClicked'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StreamingActionFragment target = this.target;
        // A second unbind throws. The fragment calls unbind once in onDestroyView and then drops
        // its reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.draweeView = null;
        target.avatarDraweeView = null;
        target.messageView = null;
        target.barrageView = null;
        target.goodsContainer = null;

        // Removing the listeners stops the views from keeping the fragment alive through the click
        // callbacks.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        messageClickView.setOnClickListener(null);
        messageClickView = null;
        settingClickView.setOnClickListener(null);
        settingClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
