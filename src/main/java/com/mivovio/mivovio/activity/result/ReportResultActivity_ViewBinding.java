/*
 * Connects the action view in ReportResultActivity's layout to its onViewClicked method, and
 * disconnects it later. The view is looked up as required, so a layout without R.id.action_view
 * fails at bind time. The listener drops taps that follow each other too quickly. unbind removes
 * the listener and throws IllegalStateException if it is called a second time.
 */
package com.mivovio.mivovio.activity.result;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class ReportResultActivity_ViewBinding implements Unbinder {
    private ReportResultActivity target;

    private View actionView;

    public ReportResultActivity_ViewBinding(ReportResultActivity target, View source) {
        this.target = target;

        View view;
        actionView = Utils.findRequiredView(source, R.id.action_view, "method 'onViewClicked'");
        view = actionView;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReportResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        actionView.setOnClickListener(null);
        actionView = null;
    }
}
