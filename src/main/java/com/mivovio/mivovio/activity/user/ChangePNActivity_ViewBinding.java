/*
 * Fills ChangePNActivity's title bar and its two text fields from the inflated layout. Clicks on
 * the send-code button and the confirm button both go to onViewClicked, which tells them apart by
 * view id. The button views are kept so that unbind can detach their listeners.
 */
package com.mivovio.mivovio.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

/**
 * Binds the title bar and the two fields, and routes both buttons to onViewClicked.
 */
public class ChangePNActivity_ViewBinding implements Unbinder {
  private ChangePNActivity target;

  private View sendCodeButtonView;
  private View confirmButtonView;

  /**
   * Every lookup is required, so a missing id or a wrong view class throws at bind time instead of
   * leaving a null field.
   */
  public ChangePNActivity_ViewBinding(final ChangePNActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'phoneEditText'", EditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_button, "method 'onViewClicked'");
    sendCodeButtonView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has re-enabled
    // clicks after the last one, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onViewClicked'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePNActivity target = this.target;
    // Unbinding twice throws; the listeners are removed so the buttons no longer keep the activity
    // reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.phoneEditText = null;
    target.codeEditText = null;

    sendCodeButtonView.setOnClickListener(null);
    sendCodeButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
