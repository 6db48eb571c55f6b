/*
 * Lists one designer's goods in pages, filtered through a FilterViewModel shared with
 * GoodsFilterFragment. Each new filter selection rebuilds filterParams and reloads from page 1.
 * Pull-up load-more asks for the page after the last one loaded. requestDisposable allows one
 * request at a time. requestedPage records which page is in flight, and loadedPage moves forward
 * only on success. The designer id and name come from the intent, or from the saved state after
 * recreation.
 */
package com.mivovio.mivovio.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.shop.GoodsFilterFragment;
import com.mivovio.mivovio.activity.shop.GoodsFilterSelection;
import com.mivovio.mivovio.adapter.recycler.DesginerGoodsFilterAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.viewmodel.FilterViewModel;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DesignerGoodsFilterActivity extends BaseCommonActivity {
    TitleBarView titleBar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private final List<FashionerGoodsModel> goods = new ArrayList<>();
    /**
     * Last page that loaded; a failed load-more leaves it unchanged, so the next pull retries the
     * same page.
     */
    private int loadedPage = 0;
    private int requestedPage = 0;
    /**
     * Filter id mapped to a comma-joined value; loadGoods sends it with every page request.
     */
    private final ArrayMap<String, String> filterParams = new ArrayMap<>();
    private final StringBuilder idBuilder = new StringBuilder();
    private FilterViewModel viewModel;
    private final Observer<List<GoodsFilterSelection>> filterObserver =
            item -> {
                filterParams.clear();
                // Every entry but the last holds selected option positions; the last one holds the price range.
                for (int i = 0; i < item.size() - 1; i++) {
                    GoodsFilterSelection data = item.get(i);
                    List<Integer> list = data.getSelectedPositions();
                    // Filters with no selection are left out, not sent empty.
                    if (list == null || list.size() <= 0) {
                        continue;
                    }

                    idBuilder.setLength(0);
                    for (Integer index : data.getSelectedPositions()) {
                        idBuilder.append(data.getItemData().getData().get(index).getId()).append(",");
                    }
                    filterParams.put(data.getItemData().getId(), idBuilder.substring(0, idBuilder.length() - 1));
                }
                String minPrice = viewModel.getMinPrice();
                String maxPrice = viewModel.getMaxPrice();
                GoodsFilterSelection wrapper = item.get(item.size() - 1);
                // The price range is always sent as "min,max" from the view model, for example
                // "100" and "500" give "100,500".
                filterParams.put(wrapper.getItemData().getId(), minPrice + "," + maxPrice);
                // Any filter change starts again from page 1, which replaces a request in flight.
                loadGoods(1);
            };
    private DesginerGoodsFilterAdapter adapter;
    private Disposable requestDisposable;
    private final ResultCallback<UserCenterModel> userCenterCallback = new ResultCallback<UserCenterModel>() {
        @Override
        public void onSuccess(UserCenterModel data) {
            // Page 1 replaces the list and scrolls back to the top; later pages are appended.
            loadedPage = requestedPage;
            if (requestedPage == 1) {
                goods.clear();
                recyclerView.scrollToPosition(0);
            }
            goods.addAll(data.getGoods());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        // Runs after both success and error, so the refresh or load-more indicator always stops; a
        // refresh ends after a 1500 ms delay.
        @Override
        public void onComplete() {
            dismissLoadingDialog();
            requestDisposable = null;
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1_500);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    };
    private String designerId;
    private String designerName;

    /**
     * The two extras are read back in initData under the same keys.
     */
    public static Intent newIntent(Context context, String designerId, String designerName) {
        Intent intent = new Intent(context, DesignerGoodsFilterActivity.class);
        intent.putExtra("designer_id.extra", designerId);
        intent.putExtra("designer_name.extra", designerName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_designer_goods_filter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the values come from the saved state written in onSaveInstanceState,
        // not from the intent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            designerId = intent.getStringExtra("designer_id.extra");
            designerName = intent.getStringExtra("designer_name.extra");
        } else {
            designerId = savedInstanceState.getString("designer_id.extra");
            designerName = savedInstanceState.getString("designer_name.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("designer_id.extra", designerId);
        outState.putString("designer_name.extra", designerName);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        // The view model needs the designer id before the observer is attached, because the filter
        // data depends on it.
        viewModel.setDesignerId(designerId);
        viewModel.getWrapperList().observe(this, filterObserver);
        ButterKnife.bind(this);
        titleBar.setTitle(designerName);
        titleBar.setCloseClickListener(v -> finish());
        titleBar.setActionClickListener(v -> showFilterFragment());
        adapter = new DesginerGoodsFilterAdapter(goods, designerName);
        adapter.setLoadMoreView(new FrescoLoadMoreView());
        // Always asks for the page after the last one that succeeded.
        refreshLayout.setOnLoadMoreListener(refresh -> loadGoods(loadedPage + 1));
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            startActivity(GoodsActivity.createIntent(DesignerGoodsFilterActivity.this, goods.get(position).getId()));
        });
        showEmptyView();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter shows this view when the list is empty, for example when no goods match the
     * filters.
     */
    private void showEmptyView() {
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.empty_search_result, recyclerView, false);
        emptyView.setText(R.string.empty_search_goods);
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadGoods(1);
    }

    /**
     * page 1 means reload: the success callback clears the list before adding the page's goods.
     */
    private void loadGoods(int page) {
        // One request at a time. A page-1 reload replaces the request in flight; other calls
        // made while loading are ignored.
        if (requestDisposable != null) {
            if (page != 1) return;
            com.mycroft.androidlib.util.RxUtils.dispose(requestDisposable);
            requestDisposable = null;
        }

        requestedPage = page;
        // The designer id is written into the filter map under key "4" on every request, since the
        // observer clears the map on each filter change.
        filterParams.put("4", designerId);
        requestDisposable = ServerApi.getUserCenter(
                userCenterCallback,
                UserManager.getInstance().getUid(),
                designerId,
                page,
                filterParams
        );
    }

    @Override
    protected void onDestroy() {
        com.mycroft.androidlib.util.RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;
        super.onDestroy();
    }

    /**
     * The filter fragment is created once and kept by tag. Later taps show the existing one, so
     * earlier selections stay. Adding it to the back stack lets Back close it.
     */
    private void showFilterFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("filter_fragment.tag");
        if (fragment == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.yalantis.ucrop.R.id.container, GoodsFilterFragment.newInstance(), "filter_fragment.tag")
                    .addToBackStack("filter_fragment.tag")
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .commit();
        }
    }
}
