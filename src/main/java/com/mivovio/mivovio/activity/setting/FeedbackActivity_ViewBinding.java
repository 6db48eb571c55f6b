/*
 * Binds FeedbackActivity's title bar and feedback field by id and makes the submit button call its
 * onViewClicked through a DebouncingOnClickListener, which ignores rapid repeat taps. unbind
 * undoes all of this.
 */
package com.mivovio.mivovio.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

/**
 * Binds the title bar and the feedback field, and routes the submit button to onViewClicked.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for the button.
   */
  private View submitButtonView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedback_edit_text, "field 'feedbackEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'onViewClicked'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.feedbackEditText = null;

    // The listener captures the activity, so it is removed along with the field references.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
