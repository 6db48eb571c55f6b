/*
 * Shows one type of after-sales orders as a paged list with pull-to-refresh and load-more, and
 * lets the user cancel an application or open its detail. Page loads and cancel requests share
 * requestDisposable, so a new one starts only when none is in flight. loadOrders fetches every
 * page; its callback replaces or extends the orders list, refreshes the adapter and ends the
 * refresh or load-more gesture. The type comes from the arguments or the saved state. A successful
 * return from the detail screen (request code 17) or a successful cancel reloads page 1.
 */
package com.mivovio.mivovio.activity.order.after;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.recycler.AfterSalesAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.trade.AfterSalesApi;
import com.mivovio.mivovio.trade.AfterSalesApiImpl;
import com.mivovio.mivovio.net.model2.AfterSalesListOrderModel;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesListFragment extends BaseLoadingFragment {

    /**
     * Not cleared in onDestroyView, so a recreated view can show orders that were already loaded
     * without waiting for a request.
     */
    private final List<AfterSalesListOrderModel> orders = new ArrayList<>();
    private AfterSalesApi afterSalesApi;

    // region ViewHolder

    private SmartRefreshLayout refreshLayout;
    private Gloading.Holder loadingHolder;
    private AfterSalesAdapter orderAdapter;

    // endregion


    // region Essential

    private int afterSalesType;
    /**
     * Non-null while a list load or a cancel request is in flight; loadOrders and cancelOrder both
     * do nothing while it is set.
     */
    private Disposable requestDisposable;

    /**
     * The type is stored under "type.args", the same key onCreate reads and onSaveInstanceState
     * writes.
     */
    public static AfterSalesListFragment newInstance(int afterSalesType) {
        Bundle args = new Bundle();
        args.putInt("type.args", afterSalesType);
        AfterSalesListFragment fragment = new AfterSalesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the type comes from the arguments; after recreation it comes from the
        // state saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            afterSalesType = getArguments().getInt("type.args");
        } else {
            afterSalesType = savedInstanceState.getInt("type.args");
        }
        afterSalesApi = AfterSalesApiImpl.getInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type.args", afterSalesType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_refresh_linear_recycler_view, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        orderAdapter = new AfterSalesAdapter(orders, inflater, recyclerView, afterSalesType);
        // Tapping a row opens the detail for its refund number with request code 17, which
        // onActivityResult answers by reloading page 1.
        orderAdapter.setOnItemClickListener((adapter, view1, position) -> startActivityForResult(
                AfterSalesDetailActivity.newIntent(getContext(), orders.get(position).getRefundNumber()), 17));
        orderAdapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(orderAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), R.drawable.divider_order);
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);

        // The inflated view is wrapped, and the wrapper is returned as the fragment's view, so the
        // loading, failed and success states can cover the list.
        Gloading.Holder loadingHolder = Gloading.getDefault().wrap(view);
        // Retry reads the field, not the local holder; the field is assigned before the wrapper is
        // returned, so it is set by the time retry can be pressed.
        loadingHolder.withRetry(() -> {
            this.loadingHolder.showLoading();
            loadOrders(1);
        });
        this.loadingHolder = loadingHolder;
        return this.loadingHolder.getWrapper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Orders kept from an earlier view skip the loading state and are shown at once.
        if (orders.isEmpty()) {
            loadingHolder.showLoading();
        } else {
            loadingHolder.showLoadSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes any in-flight request and clears the guard so a later loadOrders is not
        // skipped; the adapter and holder are nulled because they belong to the destroyed view.
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        AdapterUtils.detachRecyclerView(orderAdapter);
        orderAdapter = null;
        loadingHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here, not in onCreateView; while the list stays empty, for
        // example after a load that returned no orders, each resume asks for page 1 again.
        if (orders.isEmpty()) {
            loadOrders(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            loadOrders(1);
        }
    }

    // endregion


    // region Load

    private int loadedPage = 0;
    /**
     * loadedPage is the last page that loaded successfully and the base for load-more; requestPage
     * is the page of the in-flight request, reset to 0 in onComplete.
     */
    private int requestPage = 0;

    /**
     * A call made while another request is in flight is dropped, not queued: pulling to refresh
     * during a load-more leaves only the load-more running.
     */
    private void loadOrders(int page) {
        if (requestDisposable == null) {
            requestPage = page;
            requestDisposable = afterSalesApi.loadAfterSalesOrders(orderListObserver, UserManager.getInstance().getUid(), afterSalesType, page);
        }
    }

    private final ResultCallback2<List<AfterSalesListOrderModel>> orderListObserver = new SimpleCallback<List<AfterSalesListOrderModel>>() {
        @Override
        public void onSuccess(List<AfterSalesListOrderModel> data) {
            loadingHolder.showLoadSuccess();
            loadedPage = requestPage;
            // Page 1 replaces the list and any other page appends. With pages 1 and 2 loaded,
            // loadedPage is 2 and load-more asks for 3; a refresh asks for 1, clears the orders
            // and sets loadedPage back to 1.
            if (requestPage == 1) {
                orders.clear();
            }
            orders.addAll(data);
        }

        @Override
        public void onError(String msg) {
            loadingHolder.showLoadFailed();
        }

        @Override
        public void onComplete() {
            // The guard is released here, so the next loadOrders can start only after this runs;
            // hideLoading also removes the loading shown by cancelOrder before a reload.
            hideLoading();
            orderAdapter.notifyDataSetChanged();
            requestPage = 0;
            requestDisposable = null;
            // The two states are checked separately: a refresh is ended after a 1500 ms delay, a
            // load-more at once.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1500);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    };

    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            loadOrders(1);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Asks for the page after the last one that succeeded.
            loadOrders(loadedPage + 1);
        }
    };

    /**
     * The first button asks to cancel the application; the second opens the same detail screen as
     * tapping the row, with the same request code 17.
     */
    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        switch (view.getId()) {
            case R.id.order_button_1:
                confirmCancel(orders.get(position));
                break;
            case R.id.order_button_2:
                startActivityForResult(AfterSalesDetailActivity.newIntent(getContext(), orders.get(position).getRefundNumber()), 17);
                break;
        }
    };

    // endregion


    // region Cancel

    private void confirmCancel(final AfterSalesListOrderModel afterSalesListOrderModel) {
        // The negative button has no listener, so it only dismisses the dialog; the positive one
        // sends the cancel for the given order.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(R.string.cancel_application);
        alertDialogBuilder.setMessage(R.string.message_confirm_cancel_application);
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> cancelOrder(afterSalesListOrderModel));
        alertDialogBuilder.show();
    }

    private void cancelOrder(AfterSalesListOrderModel afterSalesListOrderModel) {
        // The cancel is sent with the order id, not the refund number that the detail screen uses.
        if (requestDisposable == null) {
            showLoading();
            requestDisposable = afterSalesApi.cancelAfterSales(cancelObserver,
                    UserManager.getInstance().getUid(),
                    afterSalesListOrderModel.getOrderId());
        }
    }

    private final ResultCallback2<String> cancelObserver = new SimpleCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // The guard is cleared before loadOrders(1), which would otherwise skip the reload;
            // the loading shown by cancelOrder stays up until that reload's onComplete hides it.
            requestDisposable = null;
            ToastUtils.showShort(data);
            loadOrders(1);
        }

        @Override
        public void onError(String msg) {
            // On failure the list is left as it is and the server message is shown.
            requestDisposable = null;
            hideLoading();
            ToastUtils.showShort(msg);
        }

        // Left empty because onSuccess and onError each release the guard themselves.
        @Override
        public void onComplete() {
        }
    };

    // endregion

}
