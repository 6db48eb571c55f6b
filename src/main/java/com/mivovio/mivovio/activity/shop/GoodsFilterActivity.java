/*
 * Shows a paged, sortable list of goods of one type and fetches it again whenever the sort tab or
 * the filter selection changes. Sort tab clicks set sortType and call reloadGoods.
 * GoodsFilterFragment publishes its selection through the activity-scoped FilterViewModel, and
 * filterObserver turns that selection into filterParams. Both paths end in loadGoods, which sends
 * one request at a time and uses requestDisposable as the guard. goodsObserver then copies
 * requestPage into loadedPage and either replaces or extends goodsList. The views are injected by
 * the generated binding inside ButterKnife.bind, so initView binds before it touches titleBar or
 * the list.
 */
package com.mivovio.mivovio.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.adapter.recycler.GoodsFilterAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.viewmodel.FilterViewModel;
import com.mivovio.mivovio.net.model.Goods;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.androidlib.util.RxUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GoodsFilterActivity extends BaseCommonActivity {

    /**
     * These keys serve both as intent extras in createIntent and as saved-state keys, which lets
     * initData read either source the same way.
     */
    private static final String GOODS_TYPE_KEY = "goods_type.extra";

    private static final String TYPE_NAME_KEY = "type_name.extra";

    /**
     * showFilterFragment looks the panel up by this tag, so an existing hidden panel is shown
     * again instead of a second one being added.
     */
    private static final String FILTER_FRAGMENT_TAG = "filter_fragment.tag";

    /**
     * The view fields are package-private and unannotated because GoodsFilterActivity_ViewBinding
     * assigns them directly and nulls them again on unbind.
     */
    TextView normalSortView;

    TextView newestSortView;

    TextView hotSortView;

    /**
     * This is bound from price_view, while price sort clicks arrive from price_sort_view; the
     * arrow drawable on this view shows the price sort direction.
     */
    TextView priceView;

    TextView filterSortView;

    TitleBarView titleBar;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    private String goodsType;

    private String typeName;

    /**
     * Non-null while a goods request is pending; loadGoods refuses to start another until
     * onComplete or reloadGoods sets it back to null.
     */
    private Disposable requestDisposable;

    /**
     * A scratch buffer that is reset for each filter group while filterObserver joins the selected
     * option ids.
     */
    private final StringBuilder idsBuilder = new StringBuilder();

    /**
     * The adapter wraps this same list, so every change is followed by notifyDataSetChanged, and
     * click positions index it directly.
     */
    private final List<Goods> goodsList = new ArrayList<>();

    private FilterViewModel filterViewModel;

    /**
     * Sort codes: 1 normal, 2 newest, 3 hot, 4 price with the up arrow, 5 price with the down
     * arrow; clearSortSelection relies on this value to know which tab to unselect.
     */
    private int sortType;

    /**
     * current page displayed
     */
    private int loadedPage = 0;

    /**
     * Page to be loaded
     */
    private int requestPage = 0;

    private GoodsFilterAdapter goodsAdapter;

    /**
     * Maps each filter group id to a comma-joined list of selected option ids, plus the price
     * group id to "min,max"; it is sent with every goods request.
     */
    private final ArrayMap<String, String> filterParams = new ArrayMap<>();

    /**
     * Rebuilds filterParams from scratch for each new selection list. The list's last element is
     * handled as the price group, and every earlier element is an option group.
     */
    private final Observer<List<GoodsFilterSelection>> filterObserver = item -> {
        filterParams.clear();
        // The loop stops before the last element because that element carries the price range and
        // is added separately.
        for (int i = 0; i < item.size() - 1; i++) {
            GoodsFilterSelection data = item.get(i);
            List<Integer> list = data.getSelectedPositions();
            if (list != null && list.size() > 0) {
                idsBuilder.setLength(0);
                for (Integer j : data.getSelectedPositions()) {
                    idsBuilder.append(data.getItemData().getData().get(j).getId()).append(",");
                }
                // Drops the trailing comma: selected positions [0, 2] whose options have ids 7 and
                // 9 give "7,9". Groups with no selection get no entry at all.
                filterParams.put(data.getItemData().getId(),
                        idsBuilder.substring(0, idsBuilder.length() - 1));
            }
        }
        boolean hasFilter = true;
        String minPrice = filterViewModel.getMinPrice();
        String maxPrice = filterViewModel.getMaxPrice();
        // The filter counts as inactive only when no group has a selection and the prices are 0
        // and Integer.MAX_VALUE, the pair the fragment writes when both price fields are left
        // empty.
        if (filterParams.isEmpty()
                && TextUtils.equals("0", minPrice)
                && PriceFormatter.parseInt(maxPrice, -1) == Integer.MAX_VALUE) {
            hasFilter = false;
        }
        GoodsFilterSelection wrapper = item.get(item.size() - 1);
        // The price entry is added whether or not hasFilter is set, so each request sent from here
        // carries a price range.
        filterParams.put(wrapper.getItemData().getId(), minPrice + "," + maxPrice);
        // The filter tab's bold, selected look follows whether a filter is active; this also
        // undoes the selection set when the panel was opened.
        if (hasFilter) {
            filterSortView.setSelected(true);
            filterSortView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        else {
            filterSortView.setSelected(false);
            filterSortView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        // A new filter starts again from page 1. Unlike reloadGoods this does not dispose a
        // pending request, so loadGoods ignores the call while one is still running.
        requestPage = 1;
        loadGoods(sortType, requestPage);
    };

    private final ResultCallback<List<Goods>> goodsObserver = new ResultCallback<List<Goods>>() {

        @Override
        public void onSuccess(List<Goods> data) {
            // The requested page becomes the loaded one only on success, so the next load-more
            // asks for loadedPage + 1.
            loadedPage = requestPage;
            // Page 1 replaces the list and scrolls to the top; any later page is appended.
            if (requestPage == 1) {
                goodsList.clear();
                recyclerView.scrollToPosition(0);
            }
            goodsList.addAll(data);
            goodsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            // On error goodsList and loadedPage stay as they were, so a repeated load-more asks
            // for the same page again.
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Clears the pending marker so loadGoods accepts the next request, and ends whichever
            // refresh or load-more animation the layout is running.
            dismissLoadingDialog();
            requestDisposable = null;
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1500);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    };

    /**
     * typeName is shown as the title bar text; goodsType is passed to the server with every list
     * request.
     */
    public static Intent createIntent(Context context, String goodsType, String typeName) {
        Intent intent = new Intent(context, GoodsFilterActivity.class);
        intent.putExtra(GOODS_TYPE_KEY, goodsType);
        intent.putExtra(TYPE_NAME_KEY, typeName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_filter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the launching intent, so the values survive when the
        // activity is recreated.
        if (savedInstanceState == null) {
            goodsType = getIntent().getStringExtra(GOODS_TYPE_KEY);
            typeName = getIntent().getStringExtra(TYPE_NAME_KEY);
        }
        else {
            goodsType = savedInstanceState.getString(GOODS_TYPE_KEY);
            typeName = savedInstanceState.getString(TYPE_NAME_KEY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(GOODS_TYPE_KEY, goodsType);
        outState.putString(TYPE_NAME_KEY, typeName);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The view model is scoped to this activity, so GoodsFilterFragment, which asks its
        // activity for the same class, gets this same instance.
        filterViewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        filterViewModel.getWrapperList().observe(this, filterObserver);

        // Binding has to come before any use of the injected views below.
        ButterKnife.bind(this);
        titleBar.setTitle(typeName);
        titleBar.setCloseClickListener(v -> finish());

        goodsAdapter = new GoodsFilterAdapter(goodsList);
        goodsAdapter.setLoadMoreView(new FrescoLoadMoreView());
        // Load-more asks for the page after the last successful one rather than after requestPage,
        // so a page that failed is requested again.
        refreshLayout.setOnLoadMoreListener(refresh -> {
            requestPage = loadedPage + 1;
            loadGoods(sortType, requestPage);
        });
        goodsAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(GoodsActivity.createIntent(this, goodsList.get(position).getId())));
        // The empty view is attached to goodsAdapter, so this has to run after the adapter is
        // created.
        initEmptyView();
        recyclerView.setAdapter(goodsAdapter);
    }

    private void initEmptyView() {
        TextView emptyView = (TextView) getLayoutInflater()
                .inflate(R.layout.empty_search_result, recyclerView, false);
        emptyView.setText(R.string.empty_search_goods);
        emptyView.setGravity(Gravity.CENTER);
        goodsAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load selects the normal sort and fetches page 1 behind the loading dialog.
        selectNormalSort();
    }

    private void selectNormalSort() {
        sortType = 1;
        normalSortView.setSelected(true);
        normalSortView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        reloadGoods();
    }

    /**
     * Does nothing while a request is pending. Each request uses the current user id, goodsType
     * and the filterParams as they stand.
     */
    private void loadGoods(int orderType, int page) {
        if (requestDisposable == null) {
            requestDisposable =
                    ServerApi.getGoodsList(
                            goodsObserver, UserManager.getInstance().getUid(), goodsType,
                            orderType, page, filterParams
                    );
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request so its callback does not touch views or the adapter after
        // destruction.
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        AdapterUtils.detachRecyclerView(goodsAdapter);
        goodsAdapter = null;
        super.onDestroy();
    }

    /**
     * The binding routes clicks here. Clicking the tab already selected returns early, except for
     * price, which flips its direction.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.normal_sort_view: // none sort
                if (sortType == 1) {
                    return;
                }
                clearSortSelection();
                normalSortView.setSelected(true);
                normalSortView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                sortType = 1;
                reloadGoods();
                break;
            case R.id.newest_sort_view:
                if (sortType == 2) {
                    return;
                }
                clearSortSelection();
                newestSortView.setSelected(true);
                newestSortView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                sortType = 2;
                reloadGoods();
                break;
            case R.id.hot_sort_view:
                if (sortType == 3) {
                    return;
                }
                clearSortSelection();
                hotSortView.setSelected(true);
                hotSortView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                sortType = 3;
                reloadGoods();
                break;
            case R.id.price_sort_view:
                // Price toggles between 4 (up arrow) and 5 (down arrow). Price is already the
                // selected tab here, so clearSortSelection is skipped. From any other sort, the
                // first click selects price with code 4.
                if (sortType == 5) {
                    priceView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getDrawable(R.mipmap.icon_sort_up), null);
                    sortType = 4;
                    reloadGoods();
                    return;
                }
                if (sortType == 4) {
                    priceView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getDrawable(R.mipmap.icon_sort_down), null);
                    sortType = 5;
                    reloadGoods();
                    return;
                }
                clearSortSelection();
                priceView.setSelected(true);
                priceView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                priceView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getDrawable(R.mipmap.icon_sort_up), null);
                sortType = 4;
                reloadGoods();
                break;
            case R.id.filter_sort_view:
                // Marks the filter tab while the panel is open; filterObserver later sets or
                // clears it depending on whether a filter is active.
                filterSortView.setSelected(true);
                filterSortView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                showFilterFragment();
                break;
        }
    }

    /**
     * Resets paging and shows the loading indicator. A request that is already pending is
     * cancelled so the new one can start.
     */
    private void reloadGoods() {
        // Disposing the pending request lets the guard in loadGoods pass. Setting loadedPage to 0
        // makes a load-more that arrives before the reply ask for page 1.
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        loadedPage = 0;
        requestPage = 1;
        showLoadingDialog(true);
        loadGoods(sortType, requestPage);
    }

    private void showFilterFragment() {
        // GoodsFilterFragment hides itself instead of being removed, so on later opens it is found
        // here and shown with its selections kept.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, GoodsFilterFragment.newInstance(), FILTER_FRAGMENT_TAG)
                    .addToBackStack(FILTER_FRAGMENT_TAG)
                    .commit();
        }
        else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    /**
     * Unselects the tab that matches the current sortType, so it must run before sortType is
     * changed. Codes 4 and 5 both reset priceView and set its neutral arrow.
     */
    private void clearSortSelection() {
        if (sortType == 1) {
            normalSortView.setSelected(false);
            normalSortView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        else if (sortType == 2) {
            newestSortView.setSelected(false);
            newestSortView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        else if (sortType == 3) {
            hotSortView.setSelected(false);
            hotSortView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        else if (sortType == 4) {
            priceView.setSelected(false);
            priceView
                    .setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getDrawable(R.mipmap.icon_sort_nothing), null);
            priceView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        else if (sortType == 5) {
            priceView.setSelected(false);
            priceView
                    .setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getDrawable(R.mipmap.icon_sort_nothing), null);
            priceView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }
}
