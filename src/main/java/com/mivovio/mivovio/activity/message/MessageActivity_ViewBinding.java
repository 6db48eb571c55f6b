/*
 * Binds MessageActivity's views by id and attaches a debouncing click listener to five of them,
 * each forwarding to onViewClicked. This object also keeps the clickable views in its own fields,
 * so unbind can remove their listeners after clearing the activity's fields. Each lookup throws if
 * a required view is missing or has the wrong type.
 */
package com.mivovio.mivovio.activity.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.view.bar.TitleBarView;
import com.yalantis.ucrop.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept only so unbind can detach the listener; star_container is the one view that is both a
   * field on the activity and a click target.
   */
  private View starContainerView;

  private View openButtonView;

  private View closeView;

  private View commentContainerView;

  private View notificationContainerView;

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.messageHintLayout = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.message_hint_layout, "field 'messageHintLayout'", FrameLayout.class);
    target.commentContentText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.comment_content_text, "field 'commentContentText'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.time_text_view, "field 'timeTextView'", TextView.class);
    // Reused for every clickable lookup; each result is copied into its own field before the next
    // assignment.
    View view;
    // The description names both the field and the method because this view serves both, and it
    // appears in the exception message if the view is missing.
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.star_container, "field 'starContainer' and method 'onViewClicked'");
    target.starContainer = view;
    starContainerView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // it ignores a second tap on any bound view that comes before the main thread re-enables the
    // flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.starContentText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.star_content_text, "field 'starContentText'", TextView.class);
    target.timeTextView2 = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.time_text_view2, "field 'timeTextView2'", TextView.class);
    target.notificationContentText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.notification_content_text, "field 'notificationContentText'", TextView.class);
    target.timeTextView3 = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.time_text_view3, "field 'timeTextView3'", TextView.class);
    // Bound only for its click method, so it has no field on the activity, only the local
    // reference.
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.open_button, "method 'onViewClicked'");
    openButtonView = view;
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
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.comment_container, "method 'onViewClicked'");
    commentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.notification_container, "method 'onViewClicked'");
    notificationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds these views after
    // unbinding.
    target.titleBar = null;
    target.container = null;
    target.messageHintLayout = null;
    target.commentContentText = null;
    target.timeTextView = null;
    target.starContainer = null;
    target.starContentText = null;
    target.timeTextView2 = null;
    target.notificationContentText = null;
    target.timeTextView3 = null;

    // Each anonymous listener captured target, so removing it drops the views' reference back to
    // the activity.
    starContainerView.setOnClickListener(null);
    starContainerView = null;
    openButtonView.setOnClickListener(null);
    openButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    commentContainerView.setOnClickListener(null);
    commentContainerView = null;
    notificationContainerView.setOnClickListener(null);
    notificationContainerView = null;
  }
}
