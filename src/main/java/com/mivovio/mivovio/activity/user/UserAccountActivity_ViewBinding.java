/*
 * Binds UserAccountActivity's title bar, container and four text views. It routes clicks on the
 * change-phone, QQ, WeChat and Weibo rows to the activity's onViewClicked, which switches on the
 * clicked view's id. Each clickable row is kept in a field so unbind can remove its listener.
 * unbind also nulls the activity's view fields and throws if called a second time.
 */
package com.mivovio.mivovio.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.view.bar.TitleBarView;
import com.yalantis.ucrop.R;

public class UserAccountActivity_ViewBinding implements Unbinder {
  private UserAccountActivity target;

  private View changePnLayoutView;

  private View qqLayoutView;

  private View wechatLayoutView;

  private View weiboLayoutView;

  public UserAccountActivity_ViewBinding(final UserAccountActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    // container is found as a plain View because the activity only hands it to Gloading for
    // wrapping.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.pnText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.pn_text, "field 'pnText'", TextView.class);
    target.qqBindText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.qq_bind_text, "field 'qqBindText'", TextView.class);
    target.wechatBindText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.wechat_bind_text, "field 'wechatBindText'", TextView.class);
    target.weiboBindText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.weibo_bind_text, "field 'weiboBindText'", TextView.class);
    // The four rows are found only for their click handlers and are not stored on the activity.
    // Each listener passes the clicked view along so one method can serve all four.
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.change_pn_layout, "method 'onViewClicked'");
    changePnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.qq_layout, "method 'onViewClicked'");
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.wechat_layout, "method 'onViewClicked'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.weibo_layout, "method 'onViewClicked'");
    weiboLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAccountActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.container = null;
    target.pnText = null;
    target.qqBindText = null;
    target.wechatBindText = null;
    target.weiboBindText = null;

    // Removing each listener before dropping the row drops the anonymous listener's hold on the
    // activity.
    changePnLayoutView.setOnClickListener(null);
    changePnLayoutView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    weiboLayoutView.setOnClickListener(null);
    weiboLayoutView = null;
  }
}
