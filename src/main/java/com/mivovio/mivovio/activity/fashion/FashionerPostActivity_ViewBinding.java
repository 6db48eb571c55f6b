/*
 * Binds the title bar, the two text fields and the image list of FashionerPostActivity from the
 * inflated layout by id, failing if a view is missing or has the wrong type. unbind nulls those
 * fields and may run only once; a second call throws IllegalStateException.
 */
package com.mivovio.mivovio.activity.fashion;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class FashionerPostActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private FashionerPostActivity target;

  public FashionerPostActivity_ViewBinding(FashionerPostActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", EditText.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_edit_text, "field 'contentEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FashionerPostActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.titleEditText = null;
    target.contentEditText = null;
    target.recyclerView = null;
  }
}
