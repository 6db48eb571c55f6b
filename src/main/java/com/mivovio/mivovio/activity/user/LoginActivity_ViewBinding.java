/*
 * Fills LoginActivity's view fields from the inflated layout and wires its listeners. Text changes
 * on the phone field go to onViewTextChanged, and clicks on the get-code and login buttons go to
 * onViewClicked. unbind reverses all of this by clearing the fields and detaching each listener,
 * and it may run only once.
 */
package com.mivovio.mivovio.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cxyzy.cet.ClearEditText;
import com.mivovio.mivovio.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private LoginActivity target;

    /**
     * These view and listener references are kept so unbind can remove exactly the listeners added
     * here.
     */
    private View pnEditTextView;
    private TextWatcher pnTextWatcher;
    private View getVerifyCodeView;
    private View loginButtonView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        // Required lookups: ButterKnife throws if the id is missing from the layout or the view
        // has another type, and the message names the field.
        target.closeView = Utils.findRequiredViewAsType(source, R.id.closeView, "field 'closeView'", ImageView.class);
        target.qqLoginView = Utils.findRequiredViewAsType(source, R.id.qqLoginView, "field 'qqLoginView'", ImageView.class);
        target.wechatLoginView = Utils.findRequiredViewAsType(source, R.id.wechatLoginView, "field 'wechatLoginView'", ImageView.class);
        target.userProtocolText = Utils.findRequiredViewAsType(source, R.id.userProtocolText, "field 'userProtocolText'", TextView.class);
        target.privacyProtocolText = Utils.findRequiredViewAsType(source, R.id.privacyProtocolText, "field 'privacyProtocolText'", TextView.class);
        target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.al_phoneNumberLayout, "field 'phoneNumberLayout'", LinearLayout.class);
        target.codeLayout = Utils.findRequiredViewAsType(source, R.id.al_codeLayout, "field 'codeLayout'", LinearLayout.class);
        target.pnEditLayout = Utils.findRequiredViewAsType(source, R.id.pn_edit_layout, "field 'pnEditLayout'", TextInputLayout.class);
        // Looked up as a plain View first because the same view fills pnEditText and also receives
        // the text watcher.
        View view = Utils.findRequiredView(source, R.id.pn_edit_text, "field 'pnEditText' and method 'onViewTextChanged'");
        target.pnEditText = Utils.castView(view, R.id.pn_edit_text, "field 'pnEditText'", ClearEditText.class);
        pnEditTextView = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks are empty.
        pnTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onViewTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(pnTextWatcher);
        target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEditText'", EditText.class);
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countDownView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.get_verify_code_button, "method 'onViewClicked'");
        getVerifyCodeView = view;
        // The debouncing listener ignores a click that follows right after another one, then
        // passes the clicked view to onViewClicked so it can switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_button, "method 'onViewClicked'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeView = null;
        target.qqLoginView = null;
        target.wechatLoginView = null;
        target.userProtocolText = null;
        target.privacyProtocolText = null;
        target.phoneNumberLayout = null;
        target.codeLayout = null;
        target.pnEditLayout = null;
        target.pnEditText = null;
        target.verifyCodeEditText = null;
        target.countDownView = null;

        ((TextView) pnEditTextView).removeTextChangedListener(pnTextWatcher);
        pnTextWatcher = null;
        pnEditTextView = null;
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
