/*
 * Assigns ConversationActivity's titleBar from the inflated view and clears it again in unbind.
 * Because target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.mivovio.mivovio.activity.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // Throws if R.id.titleBar is missing from the layout or is not a TitleBarView.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
