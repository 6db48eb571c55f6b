/*
 * Looks up the article screen's views and stores them in its fields. Clicks on five of them (star,
 * cart, reply button, close and share) go to onViewClicked. unbind nulls the fields and removes
 * those five listeners. All fields are set in the constructor, so the activity can use them only
 * after binding. The five click views are kept here so unbind can reach them again.
 */
package com.mivovio.mivovio.activity.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.X5WebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the check there relies on that to catch a second call.
   */
  private NewsDetailActivity target;

  private View starClickView;
  private View shoppingCartClickView;
  private View replyClickView;
  private View closeClickView;
  private View shareClickView;

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    // One lookup serves both the field and the click listener. The description names both, so the
    // exception thrown for a missing id says which binding failed.
    View view = Utils.findRequiredView(source, R.id.star_view, "field 'starView' and method 'onViewClicked'");
    target.starView = Utils.castView(view, R.id.star_view, "field 'starView'", ImageView.class);
    starClickView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView' and method 'onViewClicked'");
    target.shoppingCartView = Utils.castView(view, R.id.shopping_cart_view, "field 'shoppingCartView'", ImageView.class);
    shoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", X5WebView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.reply_image_view, "field 'replyImageView' and method 'onViewClicked'");
    target.replyImageView = Utils.castView(view, R.id.reply_image_view, "field 'replyImageView'", ImageView.class);
    replyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.replyEditText = Utils.findRequiredViewAsType(source, R.id.reply_edit_text, "field 'replyEditText'", EditText.class);
    // Close and share have no field, so only their views are kept and their listeners set.
    view = Utils.findRequiredView(source, R.id.close_image_view, "method 'onViewClicked'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_view, "method 'onViewClicked'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Since target is nulled just below, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.dateTextView = null;
    target.starView = null;
    target.shoppingCartView = null;
    target.titleTextView = null;
    target.mRecyclerView = null;
    target.mWebView = null;
    target.mNestedScrollView = null;
    target.replyImageView = null;
    target.replyEditText = null;

    // Removing the listeners means these views stop referring to the activity through them.
    starClickView.setOnClickListener(null);
    starClickView = null;
    shoppingCartClickView.setOnClickListener(null);
    shoppingCartClickView = null;
    replyClickView.setOnClickListener(null);
    replyClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
