/*
 * Connects the action_view tap in FashionerApplyResultActivity's layout to its onViewClicked, and
 * removes that listener on unbind.
 */
package com.mivovio.mivovio.activity.fashioner.apply;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class FashionerApplyResultActivity_ViewBinding implements Unbinder {
  private FashionerApplyResultActivity target;

  private View actionView;

  public FashionerApplyResultActivity_ViewBinding(FashionerApplyResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_view, "method 'onViewClicked'");
    actionView = view;
    // The listener is debounced, so a quick second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws. The listener is cleared so the view stops calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
