/*
 * Connects InvitationCodeDialogFragment to its inflated layout. The constructor, run by
 * ButterKnife.bind, sets the code input field and routes clicks on both buttons to the fragment's
 * onViewClicked. unbind clears the field and detaches both listeners.
 */
package com.mivovio.mivovio.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.tuo.customview.VerificationCodeView;

public class InvitationCodeDialogFragment_ViewBinding implements Unbinder {
    private InvitationCodeDialogFragment target;

    private View getButtonView;
    private View submitButtonView;

    /**
     * Every lookup is required, so a layout missing one of these ids fails here with the given
     * description rather than later with a null field.
     */
    public InvitationCodeDialogFragment_ViewBinding(InvitationCodeDialogFragment target, View source) {
        this.target = target;

        target.codeInputView = Utils.findRequiredViewAsType(source, R.id.codeInputView, "field 'codeInputView'", VerificationCodeView.class);
        View view = Utils.findRequiredView(source, R.id.getButton, "method 'onViewClicked'");
        getButtonView = view;
        // The debouncing listener drops a repeat click that comes in quick succession, so a double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.submitButton, "method 'onViewClicked'");
        submitButtonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InvitationCodeDialogFragment target = this.target;
        // A second unbind throws, so each bind must be matched by exactly one unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.codeInputView = null;

            getButtonView.setOnClickListener(null);
            getButtonView = null;
            submitButtonView.setOnClickListener(null);
            submitButtonView = null;
        }
    }
}
