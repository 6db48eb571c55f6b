/*
 * Shows paged goods search results for a keyword passed in its Intent. Pull-to-refresh reloads
 * page 1, and load-more asks for the page after the last one that succeeded. loadPage starts one
 * ServerApi.searchGoods request at a time and records its page in loadingPage. searchCallback then
 * makes that page the current one, replaces or extends goodsList, and refreshes the adapter, which
 * shares that same list. The keyword travels under one key through createIntent, initData and
 * onSaveInstanceState, and onDestroy releases the pending request and the adapter.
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
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.adapter.recycler.GoodsSearchAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.DesignerAndGoodsSearchModel;
import com.mivovio.mivovio.net.model.SearchGoodsItemModel;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends BaseCommonActivity {
	TitleBarView titleBar;
	RecyclerView recyclerView;
	SmartRefreshLayout refreshLayout;

	private GoodsSearchAdapter adapter;

	/**
	 * Handed directly to the adapter and changed in place by the callback, so it must never be
	 * replaced by another list.
	 */
	private final List<SearchGoodsItemModel> goodsList;

	/**
	 * Non-null while a search request is outstanding; loadPage uses it as the in-flight guard and
	 * onComplete clears it.
	 */
	private io.reactivex.disposables.Disposable disposable;
	/** 下拉刷新与上拉加载更多 */
	private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
		@Override
		public void onLoadMore(RefreshLayout refreshLayout) {
			// Example: after pages 1 and 2 have loaded, currentPage is 2, so this asks for page 3;
			// if page 3 fails, currentPage stays 2 and the next pull asks for page 3 again.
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
	private int loadingPage;
	/** 搜索的关键词 */
	private String keywords;

	private final ResultCallback<DesignerAndGoodsSearchModel> searchCallback = new ResultCallback<DesignerAndGoodsSearchModel>() {
		@Override
		public void onSuccess(DesignerAndGoodsSearchModel data) {
			// Only a successful response moves currentPage forward, to the page that was
			// requested.
			currentPage = loadingPage;
			// Page 1 means a new search or a refresh, so earlier results are dropped instead of
			// appended to.
			if (loadingPage == 1) {
				goodsList.clear();
			}

			goodsList.addAll(data.getDynamic());
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onError(Throwable throwable) {
			ToastUtils.showShort(throwable.getMessage());
		}

		@Override
		public void onComplete() {
			// Clearing disposable lets loadPage start the next request. Both indicator states are
			// checked, so a pull that loadPage ignored while this request ran is also closed here.
			loadingPage = 0;
			disposable = null;
			if (refreshLayout.getState() == RefreshState.Refreshing) {
				// SmartRefreshLayout takes 1500 as the delay in milliseconds before the refresh
				// header closes.
				refreshLayout.finishRefresh(1500);
			}

			if (refreshLayout.getState() == RefreshState.Loading) {
				refreshLayout.finishLoadMore();
			}
		}
	};

	public GoodsSearchActivity() {
		this.goodsList = new ArrayList<>();
		// currentPage 0 means nothing has loaded yet, so a load-more before any success would
		// request page 0 + 1 = 1.
		this.currentPage = 0;
		this.loadingPage = 1;
	}

	public static Intent createIntent(Context context, String keywords) {
		Intent intent = new Intent(context, GoodsSearchActivity.class);
		intent.putExtra("keywords.extra", keywords);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_goods;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			keywords = getIntent().getStringExtra("keywords.extra");
		} else {
			keywords = savedInstanceState.getString("keywords.extra");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("keywords.extra", keywords);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ButterKnife.bind(this);

		titleBar.setCloseClickListener(v -> finish());

		// Relies on initData having already set keywords.
		titleBar.setTitle(keywords);
		refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

		adapter = new GoodsSearchAdapter(goodsList, keywords);
		adapter.setOnItemClickListener((adapter, view, position) -> {
			startActivity(GoodsActivity.createIntent(this, goodsList.get(position).getId()));
		});
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		loadPage(1);
	}

	@Override
	protected void onDestroy() {
		// The pending request is released before adapter is set to null, because onSuccess calls
		// adapter.notifyDataSetChanged.
		RxUtils.dispose(disposable);
		disposable = null;
		AdapterUtils.detachRecyclerView(adapter);
		adapter = null;
		super.onDestroy();
	}

	private void loadPage(int page) {
		// A request is already running, so the new page is dropped rather than queued, and a
		// second pull during loading starts nothing.
		if (disposable != null) {
			return;
		}

		loadingPage = page;
		disposable = ServerApi.searchGoods(searchCallback, keywords, page);
	}
}
