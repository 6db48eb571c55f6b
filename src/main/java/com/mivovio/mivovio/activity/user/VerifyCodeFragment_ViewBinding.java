/*
 * Binds VerifyCodeFragment's code field, countdown text and login button, and sends debounced
 * login-button clicks to its onViewClicked. unbind nulls these fields, removes the click listener
 * and throws IllegalStateException if called twice.
 */
package com.mivovio.mivovio.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
  private VerifyCodeFragment target;

  private View loginButtonView;

  public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEditText'", EditText.class);
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countDownView'", TextView.class);
    // The login button is found once and serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here before anything else is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyCodeEditText = null;
    target.countDownView = null;
    target.loginButton = null;

    // Removing the listener drops the anonymous class's hold on the fragment, which the button
    // would otherwise keep.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
