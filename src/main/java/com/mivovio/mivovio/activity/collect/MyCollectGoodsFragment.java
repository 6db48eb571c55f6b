/*
 * Pages through the user's collected goods: tapping a row opens the goods screen, and tapping a
 * row's child view toggles whether that goods is collected. loadGoods and goodsObserver follow a
 * page-1-replaces, later-pages-append scheme, tracked by requestPage and currentPage and guarded
 * by requestDisposable as a busy flag. Collect toggles use a separate collectDisposable, so a
 * toggle can run beside a list load but only one toggle runs at a time. onResume fetches page 1
 * whenever the list is empty.
 */
package com.mivovio.mivovio.activity.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.adapter.recycler.MyCollectGoodsAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.net.model.MyCollectGoodsModel;
import com.mivovio.mivovio.net.model.User;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyCollectGoodsFragment extends BaseLoadingFragment {

    private SmartRefreshLayout refreshLayout;
    private MyCollectGoodsAdapter goodsAdapter;
    private Gloading.Holder loadingHolder;
    private Disposable requestDisposable;
    /**
     * Busy flag for the collect toggle, kept apart from requestDisposable so the two requests do
     * not block each other.
     */
    private Disposable collectDisposable;
    /**
     * The same list is handed to the adapter, so a click position indexes it directly.
     */
    private final List<MyCollectGoodsModel> goodsList = new ArrayList<>();
    private int currentPage = 0;
    private int requestPage = 0;

    public static MyCollectGoodsFragment newInstance() {
        Bundle args = new Bundle();
        MyCollectGoodsFragment fragment = new MyCollectGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect_goods, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout.setEnableLoadMore(false);
        goodsAdapter = new MyCollectGoodsAdapter(recyclerView, inflater, goodsList);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(GoodsActivity.createIntent(getContext(),
                        goodsList.get(position).getColl_id()));
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An is_colloection value of 1 counts as collected, and that current state is
                // passed so toggleCollect requests the opposite.
                toggleCollect(view, UserManager.getInstance().getCurrentUser(),
                        goodsList.get(position).getColl_id(),
                        1 == goodsList.get(position).getIs_colloection());
            }
        });

        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setLoadMoreView(new FrescoLoadMoreView());
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                loadGoods(currentPage + 1);
            }
        }, recyclerView);
        goodsAdapter.disableLoadMoreIfNotFullPage();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                loadGoods(1);
            }
        });

        // The fragment returns the wrapper rather than the inflated view, so the loading and
        // failed states can cover the list; loading shows until the first result.
        loadingHolder = Gloading.getDefault().wrap(view);
        loadingHolder.withRetry(new Runnable() {
            @Override public void run() {
                loadingHolder.showLoading();
                loadGoods(1);
            }
        });
        loadingHolder.showLoading();
        return loadingHolder.getWrapper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and whenever the fragment comes back with nothing listed; a
        // non-empty list is not refreshed here.
        if (goodsList.isEmpty()) {
            loadGoods(1);
        }
    }

    @Override
    public void onDestroyView() {
        // Both requests are stopped and the view references dropped because the callbacks touch
        // the adapter and the loading holder.
        RxUtils.dispose(requestDisposable, collectDisposable);
        requestDisposable = null;
        collectDisposable = null;
        AdapterUtils.detachRecyclerView(goodsAdapter);
        goodsAdapter = null;
        loadingHolder = null;
        super.onDestroyView();
    }

    private void loadGoods(int page) {
        if (null != requestDisposable) {
            return;
        }
        // The page is recorded before the request so the observer knows whether to replace or
        // append.
        requestPage = page;
        requestDisposable = ServerApi.getCollectedGoods(goodsObserver,
                UserManager.getInstance().getUid(), page);
    }

    private final ResultCallback<List<MyCollectGoodsModel>> goodsObserver =
            new ResultCallback<List<MyCollectGoodsModel>>() {
        @Override public void onSuccess(List<MyCollectGoodsModel> data) {
            loadingHolder.showLoadSuccess();

            // An empty page clears the list only for page 1 and leaves currentPage unchanged.
            // Fewer than 6 goods listed passes true to loadMoreEnd, so 3 goods pass true and 10
            // pass false.
            if (data.isEmpty()) {
                if (1 == requestPage) {
                    goodsList.clear();
                }
                goodsAdapter.loadMoreEnd(goodsList.size() < 6);
                goodsAdapter.notifyDataSetChanged();
                return;
            }

            currentPage = requestPage;
            if (1 == requestPage) {
                goodsList.clear();
            } else {
                goodsAdapter.loadMoreComplete();
            }
            goodsList.addAll(data);

            if (1 == requestPage) {
                goodsAdapter.setNewData(goodsList);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
        }

        @Override public void onError(Throwable throwable) {
            // With nothing listed the full failed view offers retry; otherwise only the load-more
            // footer reports the failure.
            if (goodsList.isEmpty()) {
                loadingHolder.showLoadFailed();
            } else {
                goodsAdapter.loadMoreFail();
            }
        }

        @Override public void onComplete() {
            // Clears the busy flag and ends a running pull-to-refresh after 1500 ms.
            requestPage = 0;
            requestDisposable = null;
            if (RefreshState.Refreshing == refreshLayout.getState()) {
                refreshLayout.finishRefresh(1500);
            }
        }
    };

    private void toggleCollect(final View view, User user,
                               final String goodsId, final boolean isCollected) {
        if (null != collectDisposable) {
            return;
        }

        // Dims the tapped view right away, to 0.4 when uncollecting and 1 when collecting. The
        // stored flag only changes on success, and onError restores the previous alpha. For a
        // collected item, the request sends false and success stores 0.
        view.setAlpha(isCollected ? 0.4f : 1f);
        collectDisposable = ServerApi.collectGoods(new ResultCallback<String>() {
            @Override public void onSuccess(String data) {
                // Updates the first row whose id matches and stops there; duplicates further down
                // keep their old flag.
                for (MyCollectGoodsModel model : goodsList) {
                    if (TextUtils.equals(goodsId, model.getColl_id())) {
                        model.setIs_colloection(isCollected ? 0 : 1);
                        goodsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override public void onError(Throwable throwable) {
                view.setAlpha(isCollected ? 1f : 0.4f);
                ToastUtils.showShort(R.string.toast_error_collect);
            }

            @Override public void onComplete() {
                // Cleared only here, so a new toggle is refused until this request completes.
                collectDisposable = null;
            }
        }, user.getUid(), goodsId, !isCollected);
    }
}
