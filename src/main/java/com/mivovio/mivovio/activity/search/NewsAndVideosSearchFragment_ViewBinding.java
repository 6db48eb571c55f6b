/*
 * Looks up the fragment's two labels, two lists and two search views by id in the inflated view,
 * and fails with the field's name if one is missing or of the wrong type. Each search view gets a
 * debouncing click listener that forwards to onViewClicked. Both views are also kept in
 * articleView and videoView, so unbind can remove those listeners after clearing the fragment's
 * view fields. Calling unbind more than once fails.
 */
package com.mivovio.mivovio.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class NewsAndVideosSearchFragment_ViewBinding implements Unbinder {
  private NewsAndVideosSearchFragment target;

  /**
   * Held only so unbind can remove the click listeners, since the fragment's own fields are nulled
   * first.
   */
  private View articleView;
  private View videoView;

  public NewsAndVideosSearchFragment_ViewBinding(final NewsAndVideosSearchFragment target,
      View source) {
    this.target = target;

    target.articleLabelText = Utils.findRequiredViewAsType(source, R.id.article_label_text, "field 'articleLabelText'", TextView.class);
    target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'articleRecyclerView'", RecyclerView.class);
    // The untyped lookup is used because this view also gets a listener; castView then checks that
    // it is a TextView.
    View view = Utils.findRequiredView(source, R.id.search_article_view, "field 'searchArticleView' and method 'onViewClicked'");
    target.searchArticleView = Utils.castView(view, R.id.search_article_view, "field 'searchArticleView'", TextView.class);
    articleView = view;
    // ButterKnife's DebouncingOnClickListener filters clicks that arrive in quick succession,
    // keeping a quick double tap from opening the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoLabelText = Utils.findRequiredViewAsType(source, R.id.video_label_text, "field 'videoLabelText'", TextView.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_video_view, "field 'searchVideoView' and method 'onViewClicked'");
    target.searchVideoView = Utils.castView(view, R.id.search_video_view, "field 'searchVideoView'", TextView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsAndVideosSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleLabelText = null;
    target.articleRecyclerView = null;
    target.searchArticleView = null;
    target.videoLabelText = null;
    target.videoRecyclerView = null;
    target.searchVideoView = null;

    // Removing the listeners stops later clicks on these views from reaching the fragment after
    // unbind.
    articleView.setOnClickListener(null);
    articleView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
