/*
 * Shows article results and video results from a search model passed in as an argument, each in
 * its own list, with both adapters also given the search keywords. newInstance packs the keywords
 * and model into the arguments. onCreate reads them back, or reads them from saved state on
 * recreation, and copies both result lists once per instance. onCreateView then builds the two
 * adapters over those lists. Tapping an item opens its news or playback detail screen, and the two
 * search views open NewsOrVideoSearchActivity for the same keywords.
 */
package com.mivovio.mivovio.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.news.NewsDetailActivity;
import com.mivovio.mivovio.activity.video.PlaybackDetailActivity;
import com.mivovio.mivovio.adapter.recycler.NewsAndVideosSearchAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.net.model.AllSearchItemData;
import com.mivovio.mivovio.net.model.NewsAndVideoSearchModel;

import java.util.ArrayList;
import java.util.List;

public class NewsAndVideosSearchFragment extends BaseLoadingFragment {
  TextView articleLabelText;
  RecyclerView articleRecyclerView;
  TextView searchArticleView;
  TextView videoLabelText;
  RecyclerView videoRecyclerView;
  TextView searchVideoView;

  private Unbinder unbinder;

  private NewsAndVideosSearchAdapter articleAdapter;
  private NewsAndVideosSearchAdapter videoAdapter;

  private NewsAndVideoSearchModel searchModel;

  /**
   * Filled in onCreate rather than onCreateView, so a view that is rebuilt reuses the same items
   * without adding them twice.
   */
  private final List<AllSearchItemData> articles;
  private final List<AllSearchItemData> videos;

  private String keywords;

  /**
   * onCreate and onSaveInstanceState use the same two keys, so all three places must stay in step.
   */
  public static NewsAndVideosSearchFragment newInstance(String keywords,
                                                        NewsAndVideoSearchModel searchModel) {
    Bundle args = new Bundle();
    args.putString("search_keywords.args", keywords);
    args.putParcelable("search_type.args", searchModel);
    NewsAndVideosSearchFragment fragment = new NewsAndVideosSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public NewsAndVideosSearchFragment() {
    this.articles = new ArrayList<>();
    this.videos = new ArrayList<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      keywords = getArguments().getString("search_keywords.args");
      searchModel = getArguments().getParcelable("search_type.args");
    } else {
      keywords = savedInstanceState.getString("search_keywords.args");
      searchModel = savedInstanceState.getParcelable("search_type.args");
    }

    articles.addAll(searchModel.getDocument());
    videos.addAll(searchModel.getVideo());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("search_keywords.args", keywords);
    outState.putParcelable("search_type.args", searchModel);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_news_and_videos_search, container, false);
    unbinder = ButterKnife.bind(this, view);

    // The third argument is false for the article list and true for the video list;
    // NewsOrVideoSearchActivity passes !isNews in the same place.
    articleAdapter = new NewsAndVideosSearchAdapter(articles, keywords, false);
    articleAdapter.setOnItemClickListener((adapter, view1, position) -> {
      // position indexes articles directly, which holds because the adapter was built over this
      // same list.
      startActivity(NewsDetailActivity.newIntent(getContext(), articles.get(position).getId()));
    });
    articleRecyclerView.setAdapter(articleAdapter);
    articleAdapter.setEmptyView(inflater.inflate(R.layout.empty_search_result, articleRecyclerView, false));

    videoAdapter = new NewsAndVideosSearchAdapter(videos, keywords, true);
    videoAdapter.setOnItemClickListener((adapter, view1, position) -> {
      startActivity(PlaybackDetailActivity.newIntent(getContext(), videos.get(position).getId()));
    });
    videoRecyclerView.setAdapter(videoAdapter);
    videoAdapter.setEmptyView(inflater.inflate(R.layout.empty_search_result, articleRecyclerView, false));

    // The link to a full search is hidden when a category has no results, leaving only that list's
    // empty view.
    if (articles.isEmpty()) {
      searchArticleView.setVisibility(View.GONE);
    } else {
      searchArticleView.setVisibility(View.VISIBLE);
    }

    if (videos.isEmpty()) {
      searchVideoView.setVisibility(View.GONE);
    } else {
      searchVideoView.setVisibility(View.VISIBLE);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    // The adapters are detached and released before unbind clears the view fields they were
    // attached to.
    AdapterUtils.detachRecyclerView(articleAdapter);
    articleAdapter = null;
    AdapterUtils.detachRecyclerView(videoAdapter);
    videoAdapter = null;
    unbinder.unbind();
    unbinder = null;
    super.onDestroyView();
  }

  /**
   * Bound as the click handler of both search views. The boolean passed to createIntent is true
   * for articles and false for videos. Nothing opens when getFragmentManager returns null.
   */
  public void onViewClicked(View view) {
    FragmentManager fm = getFragmentManager();
    if (fm == null) {
      return;
    }

    switch (view.getId()) {
      case R.id.search_article_view:
        startActivity(NewsOrVideoSearchActivity.createIntent(getContext(), keywords, true));
        break;
      case R.id.search_video_view:
        startActivity(NewsOrVideoSearchActivity.createIntent(getContext(), keywords, false));
        break;
    }
  }
}
