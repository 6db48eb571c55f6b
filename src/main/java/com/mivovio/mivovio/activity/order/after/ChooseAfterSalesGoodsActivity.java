/*
 * Lets the user pick one sub-order of a main order for after-sales. The main order number comes
 * from the launch intent or from saved state. The order detail is fetched through OrderApi with
 * the current user's uid, the store name is shown, and only sub-orders not in an after-sales
 * status are listed. Confirming opens ChooseAfterSalesTypeActivity for the chosen sub-order, and
 * an OK result from that screen is passed back as this screen's own OK result. A single disposable
 * field keeps at most one detail request running.
 */
package com.mivovio.mivovio.activity.order.after;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.ChooseAfterSalesGoodsAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.trade.OrderApi;
import com.mivovio.mivovio.trade.OrderApiImpl;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.util.OrderStatus;
import com.mivovio.mivovio.net.model2.OrderDetailModel;
import com.mivovio.mivovio.net.model2.SubOrderListModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.jakewharton.rxbinding3.view.RxView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择要退换货/售后的商品
 */
public class ChooseAfterSalesGoodsActivity extends BaseCommonActivity {

    /**
     * Key shared by the launch intent and the saved-instance bundle, so initData reads the order
     * number the same way from either source.
     */
    private static final String ORDER_NUMBER_EXTRA = "order_number.extra";

    // 请求码
    private static final int REQUEST_CODE_AFTER_SALES_TYPE = 0x1100;

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.confirmButton)
    TextView confirmButton;

    private OrderApi repository;

    private String orderNumber;

    private ChooseAfterSalesGoodsAdapter adapter;
    /**
     * Handed to the adapter in initView; onSuccess appends to this same list and then notifies the
     * adapter.
     */
    private List<SubOrderListModel> selectableSubOrders = new ArrayList<>();

    private Gloading.Holder loadingController;
    private Disposable disposable;


    /**
     * 订单详情请求结果观察者（从这里获取子订单信息）
     */
    private final ResultCallback2<OrderDetailModel> orderDetailObserver
            = new SimpleCallback<OrderDetailModel>() {
        @Override
        public void onSuccess(OrderDetailModel data) {
            loadingController.showLoadSuccess();

            nameText.setText(data.getStoreName());

            // For example, if three sub-orders are returned and one is already in after-sales, two
            // rows are shown.
            for (SubOrderListModel subOrder : data.getSubOrders()) {
                if (!OrderStatus.isAfterServiceStatus(subOrder.getOrderStatus())) {
                    // 选择适用的子订单，不在售后中的子订单
                    selectableSubOrders.add(subOrder);
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String error) {
            loadingController.showLoadFailed();
        }

        @Override
        public void onComplete() {
            // Clearing the reference lets requestOrderDetail start a new request, for example on
            // retry.
            disposable = null;
        }
    };


    /**
     * 返回一个用于开启该 Activity 的 Intent
     *
     * @param context     上下文
     * @param orderNumber 主订单编号
     * @return intent
     */
    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull String orderNumber) {
        Intent intent = new Intent(context, ChooseAfterSalesGoodsActivity.class);
        intent.putExtra(ORDER_NUMBER_EXTRA, orderNumber);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_after_sales_goods;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            orderNumber = getIntent().getStringExtra(ORDER_NUMBER_EXTRA);
        } else {
            orderNumber = savedInstanceState.getString(ORDER_NUMBER_EXTRA);
        }

        repository = OrderApiImpl.getInstance();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(ORDER_NUMBER_EXTRA, orderNumber);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must run first, because the view fields used below are null until it does.
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());

        // Only the first click in each 500 ms window reaches submitSelectedGoods: taps at 0, 200
        // and 600 ms submit twice, at 0 and 600. The subscription is handed to the base class
        // through addDisposable.
        addDisposable(RxView.clicks(confirmButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> submitSelectedGoods()));

        adapter = new ChooseAfterSalesGoodsAdapter(selectableSubOrders, recyclerView);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Wraps the whole activity, so the loading, failure and retry states cover the full
        // screen; retry shows loading again and re-requests the detail.
        loadingController = Gloading.getDefault().wrap(this);
        loadingController.withRetry(() -> {
            loadingController.showLoading();
            requestOrderDetail();
        });
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Relies on loadingController having been created in initView.
        loadingController.showLoading();
        requestOrderDetail();
    }


    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps its callbacks from touching views after destroy.
        RxUtils.dispose(disposable);
        disposable = null;

        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;

        super.onDestroy();
    }


    private void submitSelectedGoods() {
        // A null selection means nothing was chosen; a toast is shown and the user stays on this
        // screen.
        SubOrderListModel selectedSubOrder = adapter.getSelectedItem();
        if (selectedSubOrder == null) {
            ToastUtils.showShort(R.string.toast_no_return_goods_selected);
            return;
        }

        startActivityForResult(
                ChooseAfterSalesTypeActivity.newIntent(this, selectedSubOrder.getOrderNumber()),
                REQUEST_CODE_AFTER_SALES_TYPE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the type screen closes this one and reports OK to its own caller;
        // a cancel leaves the user here to choose again.
        if (requestCode == REQUEST_CODE_AFTER_SALES_TYPE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    private void requestOrderDetail() {
        // Skipped while a request is running, so retries never overlap.
        if (disposable == null) {
            disposable = repository.loadOrderDetail(orderDetailObserver,
                    UserManager.getInstance().getUid(), orderNumber);
        }

    }
}
