/*
 * Shows a paged, pull-to-refresh list of orders of one order type, with each order as its own
 * section in a sectioned adapter. Page loads go through the repository to ordersCallback, which on
 * page 1 replaces the sections and otherwise appends them. A single pendingRequest slot is shared
 * by list loads and order actions, so a new call is ignored while one is in flight. A successful
 * confirm or cancel empties the list and reloads page 1. The Gloading holder wraps the view and
 * switches between loading, failed and content states. The orders list lives on the fragment, so a
 * recreated view rebuilds its sections without a request.
 */
package com.mivovio.mivovio.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.order.after.ChooseAfterSalesGoodsActivity;
import com.mivovio.mivovio.adapter.recycler.EmptyStateAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.net.model2.OrderListModel;
import com.mivovio.mivovio.util.OrderStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.c_2;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseLoadingFragment
{
    /*======================== FIELD ========================*/
    private static final String ORDER_TYPE_KEY = "order_type.args";

    /**
     * Read in onCreate and used for both EmptyStateAdapter and every loadOrderList call, so each
     * fragment instance lists one order type.
     */
    private int orderType;
    private SectionedRecyclerViewAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private Gloading.Holder loadingService;
    private com.mivovio.mivovio.trade.OrderApi repository;
    /**
     * This list outlives the view: onViewCreated rebuilds sections from it, onResume loads only
     * when it is empty, and onError uses it to choose between the failure page and keeping the
     * list.
     */
    private final List<OrderListModel> orders = new ArrayList<>();
    /**
     * The last page loaded successfully; load-more asks for the page after it, so a currentPage of
     * 2 requests page 3.
     */
    private int currentPage = 0;
    /**
     * The page of the list request in flight, set by loadOrders before the call and reset to 0 in
     * onComplete.
     */
    private int requestedPage = 0;
    /**
     * The one request slot for both list loads and order actions; while it is non-null,
     * loadOrders, confirmReceipt, cancelAfterSales and cancelOrder do nothing.
     */
    private Disposable pendingRequest;

    private final ResultCallback2<List<OrderListModel>> ordersCallback = new SimpleCallback<List<OrderListModel>>()
    {
        @Override public void onSuccess(List<OrderListModel> models)
        {
            loadingService.showLoadSuccess();
            // The page counter advances only on success, so a failed load-more is retried with the
            // same page number.
            currentPage = requestedPage;
            // A page-1 result replaces everything; any other page appends its orders below the
            // existing sections.
            if (requestedPage == 1)
            {
                orders.clear();
                adapter.c();
            }
            for (OrderListModel each : models)
            {
                orders.add(each);
                // Orders and sections are added in the same order, one section per order.
                adapter.addSection(createOrderSection(each));
            }
        }

        @Override public void onError(String msg)
        {
            // With nothing shown, the failure page with its retry action appears; otherwise the
            // list already on screen stays visible.
            if (orders.isEmpty())
            {
                loadingService.showLoadFailed();
            }
            else
            {
                if (requestedPage == 1)
                {
                    loadingService.showLoadSuccess();
                }
                else
                {
                    loadingService.showLoadSuccess();
                }
            }
        }

        @Override public void onComplete()
        {
            requestedPage = 0;
            pendingRequest = null;
            // One notifyDataSetChanged covers all sections added or removed by onSuccess.
            adapter.notifyDataSetChanged();
            // The state is checked for both refreshing and loading, so whichever gesture started
            // the request is the one that gets finished; the refresh finish uses a 1500 ms delay.
            if (refreshLayout.getState() == RefreshState.Refreshing)
            {
                refreshLayout.finishRefresh(1500);
            }
            if (refreshLayout.getState() == RefreshState.Loading)
            {
                refreshLayout.finishLoadMore();
            }
        }
    };
    /**
     * A pull-to-refresh always asks for page 1, while load-more asks for currentPage + 1; both go
     * through loadOrders and are dropped while a request is pending.
     */
    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener()
    {
        @Override public void onRefresh(RefreshLayout refreshLayout)
        {
            loadOrders(1);
        }

        @Override public void onLoadMore(RefreshLayout refreshLayout)
        {
            loadOrders(currentPage + 1);
        }
    };
    /**
     * Shared by confirmReceipt and cancelAfterSales.
     */
    private final ResultCallback2<String> actionCallback = new SimpleCallback<String>()
    {
        @Override public void onSuccess(String result)
        {
            ToastUtils.showShort(result);
            // Emptying the list first means a failed reload leaves the loading holder state in
            // place of stale orders. The action's request is done, so the reload may start; it
            // stays the pending request, which onDestroyView disposes.
            orders.clear();
            pendingRequest = null;
            loadOrders(1);
        }

        @Override public void onError(String msg)
        {
            ToastUtils.showShort(msg);
            // The slot is freed before the loading view is hidden, so the user can start another
            // action right after the error toast.
            pendingRequest = null;
            hideLoading();
        }

        @Override public void onComplete()
        {
            hideLoading();
        }
    };
    /**
     * Used by cancelOrder on both of its request paths; on success it reloads page 1, and on error
     * it frees the slot, like actionCallback.
     */
    private final ResultCallback2<Object> cancelCallback = new SimpleCallback<Object>()
    {
        @Override public void onSuccess(Object ignored)
        {
            ToastUtils.showShort("取消订单成功");
            orders.clear();
            pendingRequest = null;
            loadOrders(1);
        }

        @Override public void onError(String msg)
        {
            ToastUtils.showShort(msg);
            pendingRequest = null;
            hideLoading();
        }

        @Override public void onComplete()
        {
            hideLoading();
        }
    };

    /*======================== PUBLIC METHOD ========================*/

    public static OrderListFragment newInstance(int orderType)
    {
        // The order type travels in the arguments bundle, which onCreate reads on first creation.
        Bundle args = new Bundle();
        args.putInt(ORDER_TYPE_KEY, orderType);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On a restore, the value saved by onSaveInstanceState is used instead of the arguments.
        if (savedInstanceState == null)
        {
            orderType = getArguments().getInt(ORDER_TYPE_KEY);
        }
        else
        {
            orderType = savedInstanceState.getInt(ORDER_TYPE_KEY);
        }
        repository = com.mivovio.mivovio.trade.OrderApiImpl.getInstance();
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(ORDER_TYPE_KEY, orderType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.common_refresh_linear_recycler_view, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The adapter is recreated with each view, which is why onViewCreated re-adds sections
        // from orders.
        adapter = new EmptyStateAdapter(orderType);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new OrderDividerDecoration());

        Gloading.Holder holder = Gloading.getDefault().wrap(view);
        // The retry action on the failure page shows loading again and requests page 1.
        holder.withRetry(() -> {
            loadingService.showLoading();
            loadOrders(1);
        });
        loadingService = holder;

        // The holder's wrapper is returned in place of the inflated layout, so its loading and
        // failure views can stand in for the list.
        return loadingService.getWrapper();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // An empty list means the first load is still to come from onResume. A non-empty one comes
        // from an earlier view and is rebuilt without a network request.
        if (orders.isEmpty())
        {
            loadingService.showLoading();
        }
        else
        {
            for (OrderListModel each : orders)
            {
                adapter.addSection(createOrderSection(each));
            }
            loadingService.showLoadSuccess();
        }
    }

    @Override public void onResume()
    {
        super.onResume();
        // Returning to a fragment that already has orders does not reload it; only an empty list
        // triggers page 1.
        if (orders.isEmpty())
        {
            loadOrders(1);
        }
    }

    @Override public void onDestroyView()
    {
        // The request is disposed and the slot cleared before the adapter and holder are dropped,
        // because the callbacks use both; the cleared slot also lets the next view load again.
        com.mycroft.androidlib.util.RxUtils.dispose(pendingRequest);
        pendingRequest = null;
        adapter.c();
        adapter = null;
        loadingService = null;
        super.onDestroyView();
    }

    /*======================== PRIVATE METHOD ========================*/

    private void loadOrders(int page)
    {
        // Calls made while any request is pending are ignored. requestedPage is set before the
        // request starts, so ordersCallback reads the page it belongs to.
        if (pendingRequest == null)
        {
            requestedPage = page;
            pendingRequest = repository.loadOrderList(ordersCallback, com.mivovio.mivovio.account.UserManager.getInstance().getCurrentUser().getUid(), orderType, page);
        }
    }

    /**
     * Builds one section for a single order and routes its clicks to this fragment; it is returned
     * as c_2 so it can go to addSection.
     */
    private c_2 createOrderSection(OrderListModel model)
    {
        com.mivovio.mivovio.activity.order.list.OrderListAdapter section = new com.mivovio.mivovio.activity.order.list.OrderListAdapter(model);
        section.setOnOrderClickListener(new OrderSectionCallback());
        return section;
    }

    private class OrderSectionCallback implements com.mivovio.mivovio.activity.order.list.OrderListAdapter.OnOrderClickListener
    {
        @Override public void onOrderClick(OrderListModel order)
        {
            openOrderDetail(order);
        }

        @Override public void onOrderButtonClick(OrderListModel order, int buttonType)
        {
            handleOperation(order, buttonType);
        }
    }

    /**
     * Maps a button type code to an action: 272 asks for confirmation before cancelling, 273 and
     * 278 open the detail, 274 confirms receipt, 275 and 276 open the after-sales goods screen for
     * the order number, and 277 runs cancelAfterSales; any other code does nothing.
     */
    public final void handleOperation(OrderListModel item, int buttonType)
    {
        switch (buttonType)
        {
            case 272:
                showCancelDialog(item);
                break;
            case 273:
            case 278:
                openOrderDetail(item);
                break;
            case 274:
                confirmReceipt(item);
                break;
            case 275:
            case 276:
                startActivity(ChooseAfterSalesGoodsActivity.newIntent(getContext(), item.getOrderNumber()));
                break;
            case 277:
                cancelAfterSales(item);
                break;
            default:
                break;
        }
    }

    private void openOrderDetail(OrderListModel item)
    {
        // The detail screen opens only for statuses that OrderStatus.isNormalStatus accepts; for
        // others a tap does nothing.
        if (OrderStatus.isNormalStatus(item.getOrderStatus()))
        {
            startActivity(OrderDetailActivity.createIntent(getContext(), item.getOrderNumber(), item.getOrderId(), item.getTradeNum(), item.getOrderStatus()));
        }
    }

    private void confirmReceipt(OrderListModel item)
    {
        if (pendingRequest == null)
        {
            // The result goes to actionCallback, which shows a toast and, on success, reloads page
            // 1.
            pendingRequest = repository.confirmReceipt(actionCallback, com.mivovio.mivovio.account.UserManager.getInstance().getUid(), item.getOrderNumber());
        }
    }

    private void cancelAfterSales(OrderListModel item)
    {
        if (pendingRequest == null)
        {
            // The loading view is shown only when the request actually starts, and actionCallback
            // hides it again.
            showLoading();
            pendingRequest = repository.cancelOrder(actionCallback, com.mivovio.mivovio.account.UserManager.getInstance().getUid(), item.getOrderNumber());
        }
    }

    private void showCancelDialog(OrderListModel item)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.cancel_order);
        builder.setMessage(R.string.dialog_message_cancel_order);
        builder.setNegativeButton(R.string.cancel, null);
        // Only the positive button acts; the negative button just closes the dialog.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> cancelOrder(item));
        builder.show();
    }

    private void cancelOrder(OrderListModel item)
    {
        if (pendingRequest == null)
        {
            // A status of "1" selects remindDelivery; any other status selects verifyPayment with
            // the trade number and order id. Both report to cancelCallback.
            if (item.getOrderStatus().equals("1"))
            {
                pendingRequest = repository.remindDelivery(cancelCallback, com.mivovio.mivovio.account.UserManager.getInstance().getUid(), item.getOrderNumber());
            }
            else
            {
                pendingRequest = repository.verifyPayment(cancelCallback, com.mivovio.mivovio.account.UserManager.getInstance().getUid(), item.getTradeNum(), item.getOrderId());
            }
        }
    }

}
