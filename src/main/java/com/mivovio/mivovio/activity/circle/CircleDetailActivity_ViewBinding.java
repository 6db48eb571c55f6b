/*
 * Binds CircleDetailActivity's view fields from an inflated view tree and routes clicks on six
 * views to its onViewClicked. unbind undoes this. The constructor fills every view field the
 * activity reads and keeps each clickable view in a field of its own. That lets unbind detach the
 * listeners after clearing the activity's fields. unbind can run only once.
 */
package com.mivovio.mivovio.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CircleDetailActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. viewBack is the only one
   * with no matching activity field.
   */
  private View viewReplyImage;

  private View viewDrawee;

  private View viewStar;

  private View viewDelete;

  private View viewLikeCount;

  private View viewBack;

  /**
   * Each required lookup throws when the id is missing from source, or when a typed lookup finds
   * another view type. The quoted field or method name is used in that error message.
   */
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a click listener, before it is stored in its own field.
    View view;
    target.replyEditText = Utils.findRequiredViewAsType(source, R.id.reply_edit_text, "field 'replyEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reply_image_view, "field 'replyImageView' and method 'onViewClicked'");
    target.replyImageView = Utils.castView(view, R.id.reply_image_view, "field 'replyImageView'", ImageView.class);
    viewReplyImage = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive right after another
    // handled click. A quick double tap on reply, like or delete therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.drawee_view, "field 'draweeView' and method 'onViewClicked'");
    target.draweeView = Utils.castView(view, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    viewDrawee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.star_view, "field 'starView' and method 'onViewClicked'");
    target.starView = Utils.castView(view, R.id.star_view, "field 'starView'", ImageView.class);
    viewStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_view, "field 'deleteView' and method 'onViewClicked'");
    target.deleteView = Utils.castView(view, R.id.delete_view, "field 'deleteView'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.viewCountView = Utils.findRequiredViewAsType(source, R.id.view_count_view, "field 'viewCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_count_view, "field 'likeCountView' and method 'onViewClicked'");
    target.likeCountView = Utils.castView(view, R.id.like_count_view, "field 'likeCountView'", TextView.class);
    viewLikeCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.repliedCountView = Utils.findRequiredViewAsType(source, R.id.replied_count_view, "field 'repliedCountView'", TextView.class);
    target.replyRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recycler_view, "field 'replyRecyclerView'", RecyclerView.class);
    // The back view has no field in the activity. It is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second unbind fails fast instead of touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbind. Code in the
    // activity that runs later and uses them will meet null.
    target.replyEditText = null;
    target.replyImageView = null;
    target.refreshLayout = null;
    target.draweeView = null;
    target.nameTextView = null;
    target.dateTextView = null;
    target.starView = null;
    target.deleteView = null;
    target.contentTextView = null;
    target.recyclerView = null;
    target.viewCountView = null;
    target.likeCountView = null;
    target.repliedCountView = null;
    target.replyRecyclerView = null;

    // Removing the listeners drops the views' references to these listeners and, through them, to
    // the activity.
    viewReplyImage.setOnClickListener(null);
    viewReplyImage = null;
    viewDrawee.setOnClickListener(null);
    viewDrawee = null;
    viewStar.setOnClickListener(null);
    viewStar = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewLikeCount.setOnClickListener(null);
    viewLikeCount = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
