/*
 * Shows paged search results for either articles or videos, chosen by the isNews flag given to
 * createIntent, with the keyword as the title. loadPage allows one ServerApi.searchNewsOrVideoPage
 * request at a time and records its page in requestPage. searchCallback promotes that page to
 * currentPage, replaces or extends items from the document or video part of the response, and
 * refreshes the adapter that shares the list. The keyword and flag travel under fixed keys through
 * createIntent, initData and onSaveInstanceState. The flag also picks the adapter mode and the
 * detail screen opened on a tap.
 */
package com.mivovio.mivovio.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.news.NewsDetailActivity;
import com.mivovio.mivovio.activity.video.PlaybackDetailActivity;
import com.mivovio.mivovio.adapter.recycler.NewsAndVideosSearchAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.AllSearchItemData;
import com.mivovio.mivovio.net.model.NewsAndVideoSearchModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsOrVideoSearchActivity extends BaseCommonActivity {
	TitleBarView titleBar;
	RecyclerView recyclerView;
	SmartRefreshLayout refreshLayout;

	private NewsAndVideosSearchAdapter adapter;

	private final List<AllSearchItemData> items;

	/**
	 * Non-null while a request is outstanding; loadPage refuses new requests until onComplete
	 * clears it.
	 */
	private io.reactivex.disposables.Disposable disposable;
	/** 下拉刷新与上拉加载更多 */
	private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
		@Override
		public void onLoadMore(RefreshLayout refreshLayout) {
			// Example: with pages 1 and 2 loaded, currentPage is 2, so this requests page 3; a
			// failed page leaves currentPage unchanged, so the next pull asks for it again.
			loadPage(currentPage + 1);
		}

		@Override
		public void onRefresh(RefreshLayout refreshLayout) {
			loadPage(1);
		}
	};
	/** 当前请求数据的页码 */
	private int currentPage;
	/** 正在请求的页码 */
	private int requestPage;
	/** 搜索的关键词 */
	private String keywords;
	/** 是否是搜索文章 */
	private boolean isNews;

	private final ResultCallback<NewsAndVideoSearchModel> searchCallback = new ResultCallback<NewsAndVideoSearchModel>() {
		@Override
		public void onSuccess(NewsAndVideoSearchModel data) {
			currentPage = requestPage;
			if (requestPage == 1) {
				items.clear();
			}

			// The response carries both lists, and only the one matching this screen's mode is
			// kept.
			if (isNews) {
				items.addAll(data.getDocument());
			} else {
				items.addAll(data.getVideo());
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onError(Throwable throwable) {
			ToastUtils.showShort(throwable.getMessage());
		}

		@Override
		public void onComplete() {
			// Clearing disposable lets loadPage start again. Checking both indicator states also
			// closes a pull that loadPage ignored while this request ran.
			requestPage = 0;
			disposable = null;
			if (refreshLayout.getState() == RefreshState.Refreshing) {
				// SmartRefreshLayout takes 1500 as the delay in milliseconds before the header
				// closes.
				refreshLayout.finishRefresh(1500);
			}

			if (refreshLayout.getState() == RefreshState.Loading) {
				refreshLayout.finishLoadMore();
			}
		}
	};

	public NewsOrVideoSearchActivity() {
		this.items = new ArrayList<>();
		this.currentPage = 0;
		this.requestPage = 1;
	}

	public static Intent createIntent(Context context, String keywords, boolean isNews) {
		Intent intent = new Intent(context, NewsOrVideoSearchActivity.class);
		intent.putExtra("keywords.extra", keywords);
		intent.putExtra("is_news.extra", isNews);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_search_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			keywords = getIntent().getStringExtra("keywords.extra");
			// A missing extra means articles here, while restored state without the key would read
			// false; createIntent always writes the flag.
			isNews = getIntent().getBooleanExtra("is_news.extra", true);
		} else {
			keywords = savedInstanceState.getString("keywords.extra");
			isNews = savedInstanceState.getBoolean("is_news.extra");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("keywords.extra", keywords);
		outState.putBoolean("is_news.extra", isNews);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ButterKnife.bind(this);

		titleBar.setCloseClickListener(v -> finish());

		titleBar.setTitle(keywords);
		refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

		// The adapter's third argument is true for videos, so it is the inverse of isNews.
		adapter = new NewsAndVideosSearchAdapter(items, keywords, !isNews);
		adapter.setOnItemClickListener((adapter, view, position) -> {
			if (isNews) {
				startActivity(NewsDetailActivity.newIntent(this, items.get(position).getId()));
			} else {
				startActivity(PlaybackDetailActivity.newIntent(this, items.get(position).getId()));
			}
		});
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		loadPage(1);
	}

	private void loadPage(int page) {
		// A second request made during loading is dropped, not queued.
		if (disposable != null) {
			return;
		}

		requestPage = page;
		disposable = ServerApi.searchNewsOrVideoPage(searchCallback, keywords, isNews, page);
	}
}
