/*
 * Wires CircleEditActivity's view fields to layout views by id and routes submit-button clicks to
 * onViewClicked; unbind reverses this. Each required lookup throws if the view is absent or of the
 * wrong type.
 */
package com.mivovio.mivovio.activity.circle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleEditActivity_ViewBinding implements Unbinder {

    private CircleEditActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View submitView;

    public CircleEditActivity_ViewBinding(CircleEditActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
        target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", TextView.class);
        submitView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CircleEditActivity target = this.target;
        // Bindings can be cleared once; a second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.submitButton = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
