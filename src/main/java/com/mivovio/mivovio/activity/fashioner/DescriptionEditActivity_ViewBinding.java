/*
 * Assigns the title bar, the error message text and the description field of
 * DescriptionEditActivity from the inflated layout, each looked up by id and cast to its type.
 * unbind nulls those three fields; because target is cleared as well, a second unbind throws
 * IllegalStateException.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class DescriptionEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind.
   */
  private DescriptionEditActivity target;

  public DescriptionEditActivity_ViewBinding(DescriptionEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.errorMessageText = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'errorMessageText'", TextView.class);
    target.infoEditText = Utils.findRequiredViewAsType(source, R.id.info_edit_text, "field 'infoEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    DescriptionEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.errorMessageText = null;
    target.infoEditText = null;
  }
}
