/*
 * Connects GalleryBackgroundEditActivity's title bar and list fields to views under a root view,
 * and sends upload button clicks to target.onViewClicked() through a debouncing listener. unbind
 * clears the fields and the listener, and throws if called a second time.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class GalleryBackgroundEditActivity_ViewBinding implements Unbinder {
  private GalleryBackgroundEditActivity target;

  /**
   * The upload button is not a field on the target; it is kept here only so unbind can remove its
   * listener.
   */
  private View viewUploadButton;

  public GalleryBackgroundEditActivity_ViewBinding(final GalleryBackgroundEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    viewUploadButton = Utils.findRequiredView(source, R.id.upload_button, "method 'onViewClicked'");
    // Rapid repeat taps are dropped by the debouncing listener, so one tap starts one upload
    // attempt.
    viewUploadButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryBackgroundEditActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;

    viewUploadButton.setOnClickListener(null);
    viewUploadButton = null;
  }
}
