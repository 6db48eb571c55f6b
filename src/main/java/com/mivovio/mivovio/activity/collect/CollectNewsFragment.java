/*
 * Shows the current user's collected news as a paged list with pull-to-refresh,
 * scroll-to-load-more and a collect button on each row. Page requests go through loadPage, which
 * allows one request at a time. pageObserver merges each result into the items list that the
 * adapter draws, and its onComplete clears the in-flight marker. Collect toggles go through
 * toggleCollect, which has its own in-flight marker. The items list outlives the view, so the
 * lifecycle methods check whether it is empty to choose between the loading state and the existing
 * data.
 */
package com.mivovio.mivovio.activity.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.news.NewsDetailActivity;
import com.mivovio.mivovio.activity.video.VideoDetailActivity;
import com.mivovio.mivovio.adapter.recycler.MyCollectNewsAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.MyCollectNewsModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CollectNewsFragment extends BaseLoadingFragment {

    /**
     * Backing list shared with the adapter; as a fragment field it survives onDestroyView, and a
     * recreated view reuses it.
     */
    private final List<MyCollectNewsItem> items = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private MyCollectNewsAdapter adapter;
    private com.billy.android.loading.Gloading.Holder loadingService;
    /**
     * Non-null while a page request is in flight; loadPage ignores calls until
     * pageObserver.onComplete or onDestroyView clears it.
     */
    private Disposable requestDisposable;
    private Disposable collectDisposable;

    /**
     * Last page that returned at least one model; load-more asks for the one after it, so after
     * page 2 arrives the next scroll requests page 3.
     */
    private int loadedPage = 0;
    /**
     * Page of the pending request, read by pageObserver to tell a first-page reload (1) from an
     * append; reset to 0 when the request completes.
     */
    private int requestPage = 0;

    public static CollectNewsFragment newInstance() {
        Bundle args = new Bundle();
        CollectNewsFragment fragment = new CollectNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_refresh_linear_recycler_view, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Pull-up loading is left to the adapter's load-more footer, so the refresh layout only
        // handles pull-down.
        refreshLayout.setEnableLoadMore(false);

        adapter = new MyCollectNewsAdapter(recyclerView, inflater, items);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);

        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new FrescoLoadMoreView());
        adapter.setOnLoadMoreListener(() -> loadPage(loadedPage + 1), recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        refreshLayout.setOnRefreshListener(layout -> loadPage(1));

        // The returned wrapper, not the inflated layout, becomes the fragment's view, so the
        // loading, failure and success states can cover the list; retry restarts from page 1.
        loadingService = com.billy.android.loading.Gloading.getDefault().wrap(view);
        loadingService.withRetry(() -> {
            loadingService.showLoading();
            loadPage(1);
        });
        return loadingService.getWrapper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only an empty list shows the loading state; items kept from an earlier view are shown
        // directly.
        if (items.isEmpty()) {
            loadingService.showLoading();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending calls are disposed and both markers cleared, so a recreated view can start new
        // requests instead of being blocked by stale ones.
        RxUtils.dispose(requestDisposable, collectDisposable);
        requestDisposable = null;
        collectDisposable = null;
        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with no items requests page 1 again, for example after an earlier failure
        // or an empty first page.
        if (items.isEmpty()) {
            loadPage(1);
        } else {
            loadingService.showLoadSuccess();
        }
    }

    private void loadPage(int page) {
        if (requestDisposable != null) {
            return;
        }
        requestPage = page;
        requestDisposable = ServerApi.getCollectedNews(pageObserver, UserManager.getInstance().getUid(), page);
    }

    private void toggleCollect(View view, User user, String srcId, boolean isCollected) {
        if (collectDisposable != null) {
            return;
        }
        // The button changes its look before the server answers: removing a collection
        // (isCollected true) dims it to 0.4, and adding one sets it to 1; onError reverses this.
        view.setAlpha(isCollected ? 0.4F : 1F);
        collectDisposable = ServerApi.collectNews(new ResultCallback<String>() {
            @Override
            public void onSuccess(String newsDetailModel) {
                // Finds the row by its collected id, flips its flag (1 becomes 0 after
                // uncollecting) and redraws; only the first match changes.
                for (MyCollectNewsItem item : items) {
                    if (TextUtils.equals(srcId, item.getNewsModel().getColl_id())) {
                        item.getNewsModel().setIs_colloection(!isCollected ? 1 : 0);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.setAlpha(isCollected ? 1F : 0.4F);
                ToastUtils.showShort(R.string.toast_error_collect);
            }

            @Override
            public void onComplete() {
                // Clearing the marker here lets the next toggle through; until then further taps
                // are ignored.
                collectDisposable = null;
            }
        }, user.getUid(), srcId, !isCollected);
    }

    private final ResultCallback<List<MyCollectNewsModel>> pageObserver = new ResultCallback<List<MyCollectNewsModel>>() {
        @Override
        public void onSuccess(List<MyCollectNewsModel> models) {
            loadingService.showLoadSuccess();
            // An empty page stops loading, and on page 1 it also empties the list. The flag passed
            // to loadMoreEnd is true when fewer than five items are listed: 3 items give true, 12
            // give false. loadedPage is left unchanged.
            if (models.isEmpty()) {
                if (1 == requestPage) {
                    items.clear();
                }
                adapter.loadMoreEnd(items.size() < 5);
                adapter.notifyDataSetChanged();
                return;
            }
            loadedPage = requestPage;
            // 第一页刷新数据
            if (1 == requestPage) {
                items.clear();
            } else {
                adapter.loadMoreComplete();
            }
            for (MyCollectNewsModel model : models) {
                items.add(new MyCollectNewsItem(model));
            }
            if (1 == requestPage) {
                adapter.setNewData(items);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable t) {
            // With nothing shown, the whole view switches to the failure state with its retry;
            // otherwise only the load-more footer reports the failure.
            if (items.isEmpty()) {
                loadingService.showLoadFailed();
            } else {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onComplete() {
            requestPage = 0;
            requestDisposable = null;
            // A pull-down refresh is ended with a 1500 ms delay once the request finishes.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1500);
            }
        }
    };

    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        MyCollectNewsItem item = items.get(position);
        // Only type values 1 and 2 open a screen; any other parsed value, including the fallback 0
        // passed here, leaves the tap without effect.
        switch (PriceFormatter.parseInt(item.getNewsModel().getCate_type(), 0)) {
            case 1: {
                // 图文资闻
                startActivity(NewsDetailActivity.newIntent(getContext(), item.getNewsModel().getColl_id()));
                break;
            }
            case 2: {
                // 视频资闻
                startActivity(VideoDetailActivity.createIntent(getContext(), item.getNewsModel().getColl_id()));
                break;
            }
        }
    };

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        MyCollectNewsItem item = items.get(position);
        // 喜欢按钮
        toggleCollect(
                view,
                UserManager.getInstance().getCurrentUser(),
                items.get(position).getNewsModel().getColl_id(),
                item.getNewsModel().getIs_colloection() == 1
        );
    };
}
