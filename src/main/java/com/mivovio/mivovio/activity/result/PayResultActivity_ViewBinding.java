/*
 * Connects PayResultActivity's layout to its infoText field and its onViewClicked handler, and
 * undoes that wiring. The constructor looks up both views as required, so a layout without either
 * id fails at bind time. Repeated taps on the action view are debounced. unbind clears the field
 * and the listener and may run only once.
 */
package com.mivovio.mivovio.activity.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    private View actionView;

    public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
        this.target = target;

        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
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
        PayResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the clearing steps, so a second unbind call fails at the
        // IllegalStateException check above.
        this.target = null;

        target.infoText = null;

        actionView.setOnClickListener(null);
        actionView = null;
    }
}
