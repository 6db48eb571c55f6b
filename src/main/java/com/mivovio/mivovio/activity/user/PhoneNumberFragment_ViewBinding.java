/*
 * Binds a PhoneNumberFragment's views and handlers. The constructor looks up the input layout, the
 * clearable edit text and the verify-code button in the source view and stores them on the
 * fragment. It then attaches a text watcher and a debounced click listener that forward to the
 * fragment. The watcher and the button are kept in fields so that unbind can detach them; after
 * unbind the fragment's view fields are null, and unbind may be called only once.
 */
package com.mivovio.mivovio.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cxyzy.cet.ClearEditText;
import com.mivovio.mivovio.R;
import com.google.android.material.textfield.TextInputLayout;

public class PhoneNumberFragment_ViewBinding implements Unbinder {
  private PhoneNumberFragment target;

  private View pnEditTextView;

  private TextWatcher pnEditTextViewTextWatcher;

  private View verifyButtonView;

  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    target.pnEditLayout = Utils.findRequiredViewAsType(source, R.id.pn_edit_layout, "field 'pnEditLayout'", TextInputLayout.class);
    // The edit text is looked up once, and that one view serves both the field cast and the text
    // watcher.
    view = Utils.findRequiredView(source, R.id.pn_edit_text, "field 'pnEditText' and method 'onViewTextChanged'");
    target.pnEditText = Utils.castView(view, R.id.pn_edit_text, "field 'pnEditText'", ClearEditText.class);
    pnEditTextView = view;
    pnEditTextViewTextWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only the after-change callback forwards, passing the final Editable, so the fragment sees
      // each edit once it is in place; the other two callbacks are empty.
      public void afterTextChanged(Editable p0) {
        target.onViewTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(pnEditTextViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.get_verify_code_button, "field 'getVerifyCodeButton' and method 'onViewClicked'");
    target.getVerifyCodeButton = Utils.castView(view, R.id.get_verify_code_button, "field 'getVerifyCodeButton'", TextView.class);
    verifyButtonView = view;
    // The debounced listener ignores a click that arrives in the same main-thread frame as an
    // earlier one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(
          View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumberFragment target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pnEditLayout = null;
    target.pnEditText = null;
    target.getVerifyCodeButton = null;

    ((TextView) pnEditTextView).removeTextChangedListener(pnEditTextViewTextWatcher);
    // The watcher is cleared only after it has been removed from the edit text through this same
    // reference.
    pnEditTextViewTextWatcher = null;
    pnEditTextView = null;

    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
  }
}
