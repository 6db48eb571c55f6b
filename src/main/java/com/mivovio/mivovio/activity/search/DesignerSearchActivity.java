/*
 * Shows one keyword's designer search results as a paged, pull-to-refresh list and opens a
 * designer's profile when a row is tapped. The keywords come from the launch intent or the saved
 * state, and they feed the title, the adapter and every request. loadPage starts a server request
 * for one page. searchCallback merges the answer into items, the list the adapter displays: page 1
 * replaces the list and later pages append to it. The disposable field doubles as an in-flight
 * flag, so only one request runs at a time, and onComplete clears it and closes whichever refresh
 * or load-more indicator is showing.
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
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.adapter.recycler.DesignerSearchAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.DesignerAndGoodsSearchModel;
import com.mivovio.mivovio.net.model.DesignerSearchItemModel;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.billy.android.loading.Gloading;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DesignerSearchActivity extends BaseCommonActivity {

    TitleBarView titleBar;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private DesignerSearchAdapter adapter;
    private String keywords;

    private Gloading.Holder loadingService;

    /**
     * The same "keywords.extra" key is read back in initData and reused for the saved state.
     */
    public static Intent newIntent(Context context, String searchKeywords) {
        Intent intent = new Intent(context, DesignerSearchActivity.class);
        intent.putExtra("keywords.extra", searchKeywords);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the keywords come from the intent; after
        // recreation they come from the value stored by onSaveInstanceState.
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
        // ButterKnife.bind fills titleBar, recyclerView and refreshLayout through
        // DesignerSearchActivity_ViewBinding, and every later line here needs them.
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(view -> finish());
        titleBar.setTitle(keywords);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        adapter = new DesignerSearchAdapter(items, keywords);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes items directly, so the click relies on the adapter showing items in
            // the same order.
            startActivity(DesignerInfoActivity.getStartIntent(this, items.get(position).getUid()));
        });
        adapter.setEmptyView(R.layout.empty_search_result, recyclerView);

        recyclerView.setAdapter(adapter);

        // Gloading wraps refreshLayout to overlay loading, failure and success states. The retry
        // lambda reads loadingService only when it runs, after the assignment below, and restarts
        // from page 1.
        Gloading.Holder holder = Gloading.getDefault().wrap(refreshLayout);
        holder.withRetry(() -> {
            loadingService.showLoading();
            loadPage(1);
        });
        loadingService = holder;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load shows the full-screen loading state; refresh and load-more use the
        // refresh layout's own indicators instead.
        loadingService.showLoading();
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending request before the adapter it would update is released.
        RxUtils.dispose(disposable);
        disposable = null;

        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;

        super.onDestroy();
    }

    /**
     * Created with the activity, before initView hands this same instance to the adapter; the
     * callback changes it and then notifies the adapter.
     */
    private final List<DesignerSearchItemModel> items = new ArrayList<>();

    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // The next page follows the last one that loaded: once page 1 succeeds, loadedPage is
            // 1 and load-more asks for page 2.
            loadPage(loadedPage + 1);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            loadPage(1);
        }
    };

    /**
     * loadedPage advances only on success, so a failed load-more asks for the same page again next
     * time. requestPage holds the page of the request in flight, for onSuccess to read.
     */
    private int loadedPage = 0;
    private int requestPage = 1;
    private Disposable disposable;

    private void loadPage(final int page) {
        // only one request at a time
        if (disposable != null) {
            return;
        }

        // Recorded before the call so the callback knows whether it received page 1, which
        // replaces the list, or a later page, which is appended.
        requestPage = page;
        disposable = ServerApi.searchDesigners(searchCallback, keywords, page);
    }

    private final ResultCallback<DesignerAndGoodsSearchModel> searchCallback = new ResultCallback<DesignerAndGoodsSearchModel>() {
        @Override
        public void onSuccess(DesignerAndGoodsSearchModel result) {
            loadingService.showLoadSuccess();
            loadedPage = requestPage;
            // Page 1 means a first load, a retry or a pull-to-refresh, so old results are dropped:
            // with 20 items shown, a page-1 answer of 10 leaves 10.
            if (requestPage == 1) {
                items.clear();
            }
            items.addAll(result.getTalent());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            // The full-screen failure view, whose retry reloads page 1, appears only when nothing
            // is shown yet; with results on screen the error is only toasted.
            if (items.isEmpty()) {
                loadingService.showLoadFailed();
            }
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Clearing disposable lets loadPage send the next request.
            requestPage = 0;
            disposable = null;
            // Both states are checked because the request may have come from either gesture;
            // finishRefresh(1500) closes the header after a 1500 ms delay.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1500);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    };
}
