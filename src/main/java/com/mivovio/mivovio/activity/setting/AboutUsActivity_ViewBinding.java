/*
 * Looks up the three views AboutUsActivity uses in the given source view and stores them in the
 * activity's package-visible fields. On unbind it nulls them so the activity no longer holds its
 * layout.
 */
package com.mivovio.mivovio.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

/**
 * Binds the title bar, the name and the version text, and clears them again on unbind.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails with the quoted field name when the id is not in the layout or
    // its view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'versionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws instead of passing silently, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameTextView = null;
    target.versionTextView = null;
  }
}
