/*
 * Connects PlaybackDetailActivity to its layout. The constructor looks up each required view by
 * id, casts it into the activity's field, and gives the cart, avatar, star and close views
 * debounced click listeners that all call the activity's onViewClicked. unbind reverses this by
 * nulling the activity's fields and removing those listeners, and it can succeed only once per
 * binding.
 */
package com.mivovio.mivovio.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.expand.ExpandableTextView;
import com.mivovio.mivovio.view.video.MivovioVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

public class PlaybackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private PlaybackDetailActivity target;

  /**
   * These fields hold the clicked views themselves, kept only so that unbind can detach their
   * listeners.
   */
  private View shoppingCartClickListener;
  private View draweeClickListener;
  private View starClickListener;
  private View closeClickListener;

  /**
   * source is the root searched for every id, and a missing required view fails the lookup with
   * the quoted description, so the layout must contain the views for all fifteen fields plus the
   * close view.
   */
  public PlaybackDetailActivity_ViewBinding(PlaybackDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView' and method 'onViewClicked'");
    target.shoppingCartView = Utils.castView(view, R.id.shopping_cart_view, "field 'shoppingCartView'", ImageView.class);
    shoppingCartClickListener = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MivovioVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.drawee_view, "field 'draweeView' and method 'onViewClicked'");
    target.draweeView = Utils.castView(view, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    draweeClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.star_view, "field 'starView' and method 'onViewClicked'");
    target.starView = Utils.castView(view, R.id.star_view, "field 'starView'", ImageView.class);
    starClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", ExpandableTextView.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.recommendPlaybackView = Utils.findRequiredViewAsType(source, R.id.recommend_playback_view, "field 'recommendPlaybackView'", TextView.class);
    target.countPlaybackTextView = Utils.findRequiredViewAsType(source, R.id.count_playback_text_view, "field 'countPlaybackTextView'", TextView.class);
    target.playbackViewPager = Utils.findRequiredViewAsType(source, R.id.playback_view_pager, "field 'playbackViewPager'", ViewPager.class);
    // The close view has no field and is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.close_image_view, "method 'onViewClicked'");
    closeClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind() {
    // Reads target and then nulls it before clearing anything, so a second unbind throws instead
    // of clearing twice.
    PlaybackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingCartView = null;
    target.nestedScrollView = null;
    target.videoPlayer = null;
    target.draweeView = null;
    target.nameTextView = null;
    target.starView = null;
    target.titleTextView = null;
    target.dateTextView = null;
    target.descriptionTextView = null;
    target.recommendView = null;
    target.countTextView = null;
    target.viewPager = null;
    target.recommendPlaybackView = null;
    target.countPlaybackTextView = null;
    target.playbackViewPager = null;

    // Each listener captured the activity, so besides dropping the view reference the listener is
    // removed from its view.
    shoppingCartClickListener.setOnClickListener(null);
    shoppingCartClickListener = null;
    draweeClickListener.setOnClickListener(null);
    draweeClickListener = null;
    starClickListener.setOnClickListener(null);
    starClickListener = null;
    closeClickListener.setOnClickListener(null);
    closeClickListener = null;
  }
}
