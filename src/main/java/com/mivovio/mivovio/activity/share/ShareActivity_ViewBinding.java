/*
 * Binds ShareActivity's six tappable views: the background container, the close view and the four
 * channel buttons. Each gets a debounced click listener that calls onViewClicked, which switches
 * on the view id. The views are kept in this binding so that unbind can detach their listeners. A
 * second unbind throws because target has already been nulled.
 */
package com.mivovio.mivovio.activity.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have been cleared.
   */
  private ShareActivity target;

  private View containerView;

  private View closeView;

  private View wechatLayout;

  private View qqLayout;

  private View friendGroupLayout;

  private View moreLayout;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // This id and the five below must match the cases in ShareActivity.onViewClicked, or a tap
    // reaches the switch and does nothing.
    view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
    containerView = view;
    // Debouncing drops a tap that arrives before the previous one is handled, so a double tap
    // can't send two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.close_view, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.wechat_layout, "method 'onViewClicked'");
    wechatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.qq_layout, "method 'onViewClicked'");
    qqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.friend_group_layout, "method 'onViewClicked'");
    friendGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.more_layout, "method 'onViewClicked'");
    moreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    containerView.setOnClickListener(null);
    containerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    wechatLayout.setOnClickListener(null);
    wechatLayout = null;
    qqLayout.setOnClickListener(null);
    qqLayout = null;
    friendGroupLayout.setOnClickListener(null);
    friendGroupLayout = null;
    moreLayout.setOnClickListener(null);
    moreLayout = null;
  }
}
