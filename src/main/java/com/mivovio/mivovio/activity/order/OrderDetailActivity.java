/*
 * Shows a single order. The order keys come from the launch intent or from saved state, the detail
 * is loaded from OrderApi each time the screen starts, and the returned model is bound into the
 * status, address, goods, price and payment views. One field, requestDisposable, guards every
 * network action here: each action starts only when it is null, and each callback clears it again,
 * so only one request runs at a time. The order status string chooses which operation buttons
 * appear. Each button's tag holds an operation code that handleOperation dispatches to a payment,
 * express, receipt, after-sales or cancel action. Several of these actions reload the detail on
 * success, so the views and buttons follow the new status.
 */
package com.mivovio.mivovio.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.order.after.ChooseAfterSalesGoodsActivity;
import com.mivovio.mivovio.adapter.recycler.OrderDetailGoodsAdapter;
import com.mivovio.mivovio.dialog.ExpressInfoDialogFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.payment.PayCallback;
import com.mivovio.mivovio.payment.PaymentHelper;
import com.mivovio.mivovio.payment.WeChatPayHelper;
import com.mivovio.mivovio.trade.OrderApi;
import com.mivovio.mivovio.trade.OrderApiImpl;
import com.mivovio.mivovio.net.model2.ExpressInfoModel;
import com.mivovio.mivovio.net.model2.OrderDetailModel;
import com.mivovio.mivovio.net.model2.PaymentInfoModel;
import com.mivovio.mivovio.net.model2.SubOrderListModel;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.util.ClipboardUtils;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.view.radio.RadioGroupPlus;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

import wang.mycroft.countdowntextview.CountDownTextView;

/**
 * 订单详情页
 * <p>
 */
public class OrderDetailActivity extends BaseCommonActivity {
    /**
     * Builds the launch intent. The four extra keys must stay identical to the ones read in
     * initData and written in onSaveInstanceState, or a restored activity loses its order.
     */
    public static Intent createIntent(Context context, String orderNumber, String orderId, String tradeNum, String orderStatus) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_number.extra", orderNumber);
        intent.putExtra("order_Id.extra", orderId);
        intent.putExtra("order_tradeNum.extra", tradeNum);
        intent.putExtra("order_status.extra", orderStatus);
        return intent;
    }

    /**
     * View fields are filled by OrderDetailActivity_ViewBinding when ButterKnife.bind runs in
     * initView, and they are set back to null by that binding's unbind.
     */
    ImageView customerServiceView;
    View operationContainer;
    NestedScrollView nestedScrollView;
    TextView orderButton1;
    TextView orderButton2;
    TextView orderButton3;
    CountDownTextView statusText;
    TextView consigneeText;
    TextView phoneText;
    TextView addressTextView;
    SimpleDraweeView draweeView;
    TextView nameTextView;
    RecyclerView recyclerView;
    TextView orderNumberText;
    TextView orderTimeText;
    TextView orderChannelText;
    TextView orderRemarkText;
    TextView countTextView;
    TextView priceTextView;
    TextView expressPriceText;
    View labelTotalText;
    TextView totalPriceText;
    RadioButton alipayCheckView;
    RadioButton wechatCheckView;
    RadioGroupPlus payChannelRadioGroup;

    /**
     * Created in initView over the scroll view. It is nulled in onDestroy, so callbacks that
     * arrive after destruction must not reach it.
     */
    private com.billy.android.loading.Gloading.Holder loadingHolder;
    /**
     * Holds the one request in flight, or null when there is none. Every request method checks it
     * before starting and every callback resets it, so a tap made while any request is running is
     * ignored. This includes a detail reload, which is skipped while another action holds the
     * field.
     */
    private Disposable requestDisposable;
    /**
     * Shared by every composed label in bindOrderDetail. Each use starts with setLength(0), so
     * text from the previous label never leaks into the next one.
     */
    private final StringBuilder textBuilder = new StringBuilder();

    private OrderApi orderApi;

    /**
     * 适配器
     */
    private OrderDetailGoodsAdapter goodsAdapter;

    private String orderNumber;
    /**
     * 订单id
     */
    private String orderId;
    private String orderStatus;

    /**
     * 交易号
     */
    private String tradeNum;

    /**
     * 支付宝支付
     */
    private PaymentHelper alipayPayer;
    /**
     * 微信支付
     */
    private WeChatPayHelper wechatPayer;

    /**
     * Null until the first successful load. orderDetailCallback.onError uses that null to decide
     * whether to show the failure page or keep the content already shown.
     */
    private OrderDetailModel orderDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh launch reads the extras written by createIntent. A recreated activity reads the
        // same keys back from the bundle that onSaveInstanceState filled.
        if (savedInstanceState == null) {
            orderNumber = getIntent().getStringExtra("order_number.extra");
            orderId = getIntent().getStringExtra("order_Id.extra");
            tradeNum = getIntent().getStringExtra("order_tradeNum.extra");
            orderStatus = getIntent().getStringExtra("order_status.extra");
        } else {
            orderNumber = savedInstanceState.getString("order_number.extra");
            orderId = savedInstanceState.getString("order_Id.extra");
            tradeNum = savedInstanceState.getString("order_tradeNum.extra");
            orderStatus = savedInstanceState.getString("order_status.extra");
        }
        // The API instance is fetched here and used by every request method below.
        orderApi = OrderApiImpl.getInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("order_number.extra", orderNumber);
        outState.putString("order_Id.extra", orderId);
        outState.putString("order_tradeNum.extra", tradeNum);
        outState.putString("order_status.extra", orderStatus);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Wraps the scroll view, so the loading, failure and success states replace its content.
        // Retry shows loading and asks for the detail again; that call does nothing while a
        // request is still held.
        com.billy.android.loading.Gloading.Holder holder = com.billy.android.loading.Gloading.getDefault().wrap(nestedScrollView);
        holder.withRetry(() -> {
            loadingHolder.showLoading();
            requestOrderDetail();
        });
        // The retry lambda reads the field only when retry is pressed, by which time this
        // assignment has run.
        loadingHolder = holder;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Only the loading state is shown here. The request itself starts in onStart, which also
        // fetches again each time the activity comes back to the foreground.
        loadingHolder.showLoading();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that its finish callback cannot call requestOrderDetail
        // during teardown. The pending request is then disposed and the field cleared.
        statusText.cancelTimer();
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        AdapterUtils.detachRecyclerView(goodsAdapter);
        goodsAdapter = null;
        loadingHolder = null;
        super.onDestroy();
    }

    private void bindOrderDetail() {
        customerServiceView.setVisibility(View.VISIBLE);
        operationContainer.setVisibility(View.VISIBLE);

        // bindOrderDetail runs again on every reload, so any countdown still running from the
        // previous bind is cancelled before a new one may start.
        statusText.cancelTimer();
        if (orderDetail.getEndTime() > 0L) {
            // endTime is multiplied by 1000 and ticks every 1000 ms; for example, 900 becomes
            // 900000. Each tick formats the status text with the time left. When the timer ends,
            // the plain status is shown and the detail is reloaded so a server-side status change
            // appears.
            statusText.startTimer(orderDetail.getEndTime() * 1000L, 1000L, millisUntilFinished -> TimeUtils.formatCountdown(orderDetail.getChineseStatus(), millisUntilFinished), () -> {
                statusText.setText(orderDetail.getChineseStatus());
                requestOrderDetail();
            });
        } else {
            statusText.setText(orderDetail.getChineseStatus());
        }

        consigneeText.setText(orderDetail.getConsignee());
        phoneText.setText(orderDetail.getPhoneNumber());

        textBuilder.setLength(0);
        textBuilder.append(orderDetail.getArea())
                .append(" ")
                .append(orderDetail.getStreet_area());
        addressTextView.setText(textBuilder);

        int size = getResources().getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
        // The square image size comes from a dimension resource. The store logo path from the
        // model is appended to a fixed host prefix.
        com.facebook.fresco.helper.ImageLoader.b(draweeView, "http://img.storefront.example" + orderDetail.getStoreLogo(), size, size);
        nameTextView.setText(orderDetail.getStoreName());
        // A new adapter over the sub-orders is created on every bind and replaces the one set
        // before.
        goodsAdapter = new OrderDetailGoodsAdapter(orderDetail.getSubOrders());
        recyclerView.setAdapter(goodsAdapter);

        textBuilder.setLength(0);
        textBuilder.append("订单编号：")
                .append(orderDetail.getOrderNumber());
        orderNumberText.setText(textBuilder);

        textBuilder.setLength(0);
        textBuilder.append("下单时间：")
                .append(TimeUtils.formatCreateTime(orderDetail.getAddtime()));
        orderTimeText.setText(textBuilder);

        textBuilder.setLength(0);
        textBuilder.append("支付方式：")
                .append(orderDetail.getPayChannelText());
        orderChannelText.setText(textBuilder);

        textBuilder.setLength(0);
        textBuilder.append("留言备注：")
                .append(orderDetail.getRemark());
        orderRemarkText.setText(textBuilder);

        textBuilder.setLength(0);
        // Goods counts of all sub-orders are summed; for example, sub-orders with 2 and 3 goods
        // show 商品总计：5件.
        int totalCount = 0;
        for (SubOrderListModel subOrder : orderDetail.getSubOrders()) {
            totalCount += subOrder.getGoodsCount();
        }
        textBuilder.append("商品总计：")
                .append(totalCount)
                .append("件");
        countTextView.setText(textBuilder);

        textBuilder.setLength(0);
        // The price, freight and paid amount are appended exactly as the model returns them, after
        // the currency sign.
        textBuilder.append("¥ ")
                .append(orderDetail.getTotalPrice());
        priceTextView.setText(textBuilder);

        textBuilder.setLength(0);
        textBuilder.append("¥ ")
                .append(orderDetail.getOrderFreight());
        expressPriceText.setText(textBuilder);

        textBuilder.setLength(0);
        textBuilder.append("¥ ")
                .append(orderDetail.getRealyPrice());
        totalPriceText.setText(textBuilder);

        // 待支付
        if (TextUtils.equals("1", orderDetail.getOrderStatus())) {
            payChannelRadioGroup.setVisibility(View.VISIBLE);
            payChannelRadioGroup.check(R.id.alipay_check_view);
        } else {
            payChannelRadioGroup.setVisibility(View.GONE);
        }

        updateOperationButtons(orderDetail.getOrderStatus());
    }

    /**
     * 更新操作按钮，按钮的 tag 保存对应的操作类型
     *
     * @param orderStatus 订单状态
     */
    private void updateOperationButtons(String orderStatus) {
        // The status string is first mapped to an operation index. Any value outside "0" to "5"
        // leaves it at -1.
        int operation = -1;
        switch (orderStatus) {
            case "0":
                operation = 5;
                break;
            case "1":
                operation = 0;
                break;
            case "2":
                operation = 1;
                break;
            case "3":
                operation = 2;
                break;
            case "4":
                operation = 3;
                break;
            case "5":
                operation = 4;
                break;
        }
        // Example: status "3" maps to index 2, which shows view-express (tag 288) and
        // confirm-received (tag 277). Statuses "0" and "5", and unknown ones, fall to the default
        // case and hide the whole container. bindOrderDetail makes the container visible again
        // before this runs. Each case sets the visibility of every button it uses, because the
        // same three buttons are reused across reloads.
        switch (operation) {
            case 0:
                orderButton1.setVisibility(View.GONE);
                orderButton2.setVisibility(View.VISIBLE);
                orderButton3.setVisibility(View.VISIBLE);
                orderButton2.setText(R.string.cancel_order);
                orderButton3.setText(R.string.pay_now);
                // Tags are the operation codes that handleOperation switches on.
                orderButton2.setTag(272);
                orderButton3.setTag(273);
                break;
            case 1:
                orderButton1.setVisibility(View.GONE);
                orderButton2.setVisibility(View.VISIBLE);
                orderButton3.setVisibility(View.VISIBLE);
                orderButton2.setText(R.string.remind_express);
                orderButton3.setText(R.string.cancel_order);
                orderButton2.setTag(274);
                orderButton3.setTag(272);
                break;
            case 2:
                orderButton1.setVisibility(View.GONE);
                orderButton2.setVisibility(View.VISIBLE);
                orderButton3.setVisibility(View.VISIBLE);
                orderButton2.setText(R.string.text_order_button_view_express);
                orderButton3.setText(R.string.confirm_received);
                orderButton2.setTag(288);
                orderButton3.setTag(277);
                break;
            case 3:
                orderButton1.setVisibility(View.GONE);
                orderButton2.setVisibility(View.GONE);
                orderButton3.setVisibility(View.VISIBLE);
                orderButton3.setText(R.string.text_order_button_apply_after_service);
                orderButton3.setTag(275);
                break;
            default:
                operationContainer.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Reached through the binding's debouncing click listeners and dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.customer_service_view:
                RongIM.getInstance().a(this, UserManager.getInstance().getServiceNumber(), "客服");
                break;
            case R.id.copy_button:
                copyOrderNumber();
                break;
            case R.id.close_view:
                finish();
                break;
            case R.id.order_button_1:
            case R.id.order_button_2:
            case R.id.order_button_3:
                // Order buttons carry the tag set in updateOperationButtons. A button that was
                // never tagged does nothing.
                Object tag = view.getTag();
                if (tag != null) {
                    handleOperation((Integer) tag);
                }
                break;
            case R.id.wechat_layout:
                payChannelRadioGroup.check(R.id.wechat_check_view);
                break;
            case R.id.alipay_layout:
                payChannelRadioGroup.check(R.id.alipay_check_view);
                break;
        }
    }

    private void requestOrderDetail() {
        if (requestDisposable == null) {
            // The guard is cleared in orderDetailCallback.onComplete, which also dismisses any
            // loading dialog that was showing.
            requestDisposable = orderApi.loadOrderDetail(orderDetailCallback, UserManager.getInstance().getUid(), orderNumber);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestOrderDetail();
    }

    /**
     * 复制订单号
     */
    private void copyOrderNumber() {
        // Reads the loaded model, so it copies the number from the last successful load.
        if (ClipboardUtils.copyText(orderDetail.getOrderNumber())) {
            ToastUtils.showShort(R.string.toast_order_number_copied);
        } else {
            ToastUtils.showShort(R.string.toast_copy_failed);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Ignored while another request runs. The loading dialog stays up until a callback
        // dismisses it: directly on error, or through the reload's onComplete after success.
        if (requestDisposable == null) {
            showLoadingDialog();
            requestDisposable = orderStatus.equals("1") ? orderApi.remindDelivery(new ObjectTaskCallback(this::requestOrderDetail), UserManager.getInstance().getUid(), orderNumber) :
                    orderApi.verifyPayment(new ObjectTaskCallback(this::requestOrderDetail), UserManager.getInstance().getUid(), tradeNum, orderId);
        }
    }

    /**
     * 提醒发货
     */
    private void remindExpress() {
        if (requestDisposable == null) {
            showLoadingDialog();
            // This success path shows a toast and dismisses the dialog itself; it does not reload
            // the detail.
            requestDisposable = orderApi.confirmReceipt(new StringTaskCallback(() -> {
                ToastUtils.showShort(R.string.toast_remind_express_success);
                dismissLoadingDialog();
            }), UserManager.getInstance().getUid(), orderNumber);
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        if (requestDisposable == null) {
            showLoadingDialog();
            requestDisposable = orderApi.cancelOrder(new StringTaskCallback(this::requestOrderDetail), UserManager.getInstance().getUid(), orderNumber);
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        if (requestDisposable == null) {
            showLoadingDialog();
            // On success the screen is closed instead of being reloaded.
            requestDisposable = orderApi.deleteOrder(new StringTaskCallback(this::finish), UserManager.getInstance().getUid(), orderNumber);
        }
    }

    /**
     * 获取物流信息
     */
    private void loadExpressInfo() {
        if (requestDisposable == null) {
            showLoadingDialog();
            requestDisposable = orderApi.loadExpressInfo(new SimpleCallback<ExpressInfoModel>() {
                @Override
                public void onSuccess(ExpressInfoModel data) {
                    // The guard is cleared before the dialog is shown, so actions started from the
                    // express dialog are not blocked.
                    requestDisposable = null;
                    dismissLoadingDialog();
                    showExpressInfo(data);
                }

                @Override
                public void onError(String msg) {
                    requestDisposable = null;
                    dismissLoadingDialog();
                    ToastUtils.showShort(msg);
                }
            }, UserManager.getInstance().getUid(), orderNumber);
        }
    }

    /**
     * 显示物流信息
     *
     * @param expressInfoModel 物流信息
     */
    private void showExpressInfo(ExpressInfoModel expressInfoModel) {
        ExpressInfoDialogFragment.newInstance(expressInfoModel).show(getSupportFragmentManager(), "express_info_fragment.tag");
    }

    /**
     * Callback for detail loads. On error it keeps whatever detail is already on screen and shows
     * the failure page only when nothing has loaded yet.
     */
    private final ResultCallback2<OrderDetailModel> orderDetailCallback = new ResultCallback2<OrderDetailModel>() {
        @Override
        public void onSuccess(OrderDetailModel data) {
            loadingHolder.showLoadSuccess();
            // The model is stored before binding, because bindOrderDetail and the countdown read
            // the field rather than a parameter.
            orderDetail = data;
            bindOrderDetail();
        }

        @Override
        public void onError(String msg) {
            if (orderDetail == null) {
                loadingHolder.showLoadFailed();
            }
        }

        @Override
        public void onComplete() {
            requestDisposable = null;
            dismissLoadingDialog();
        }
    };


    /**
     * 请求支付
     */
    private void requestPayment() {
        if (requestDisposable == null) {
            showLoadingDialog();
            // Alipay checked sends channel "1"; anything else sends "2". For example, with WeChat
            // checked the channel is "2".
            boolean alipay = (payChannelRadioGroup.getCheckedRadioButtonId() == R.id.alipay_check_view);
            String payChannel = alipay ? "1" : "2";
            requestDisposable = orderApi.loadPaymentInfo(paymentInfoCallback, UserManager.getInstance().getUid(), payChannel, orderNumber);
        }
    }

    private final ResultCallback2<PaymentInfoModel> paymentInfoCallback = new SimpleCallback<PaymentInfoModel>() {
        @Override
        public void onSuccess(PaymentInfoModel data) {
            // The guard is cleared before payment starts, so the reload triggered by a payment
            // result can run.
            requestDisposable = null;
            dismissLoadingDialog();
            startPayment(data);
        }

        @Override
        public void onError(String msg) {
            requestDisposable = null;
            dismissLoadingDialog();
            ToastUtils.showShort(msg);
        }
    };

    /**
     * 发起支付
     *
     * @param paymentInfoModel 支付信息
     */
    private void startPayment(PaymentInfoModel paymentInfoModel) {
        // A non-empty URL selects Alipay. Failing that, a non-empty partnerid selects WeChat with
        // the signed fields from the model. With neither, only a toast is shown. Each helper is
        // created on first use and reused afterwards.
        if (!TextUtils.isEmpty(paymentInfoModel.getUrl())) {
            if (alipayPayer == null) {
                alipayPayer = new PaymentHelper();
            }
            alipayPayer.payOrder(this, paymentInfoModel.getUrl(), payResultListener);
        } else if (!TextUtils.isEmpty(paymentInfoModel.getPartnerid())) {
            if (wechatPayer == null) {
                wechatPayer = new WeChatPayHelper();
            }
            wechatPayer.pay(this,
                    paymentInfoModel.getAppid(),
                    paymentInfoModel.getPartnerid(),
                    paymentInfoModel.getPrepayid(),
                    paymentInfoModel.getPackageX(),
                    paymentInfoModel.getNoncestr(),
                    paymentInfoModel.getTimestamp(),
                    paymentInfoModel.getSign());
        } else {
            ToastUtils.showShort(R.string.toast_no_payment_info);
        }
    }

    /**
     * Alipay results arrive here. On success the dialog is shown and the detail reloaded, and
     * orderDetailCallback.onComplete dismisses the dialog again.
     */
    private PayCallback payResultListener = new PayCallback() {
        @Override
        public void onSuccess(String resultInfo) {
            ToastUtils.showShort(resultInfo);
            showLoadingDialog();
            requestOrderDetail();
        }

        @Override
        public void onFailure(String resultInfo) {
            ToastUtils.showShort(resultInfo);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort(R.string.cancel_pay);
        }
    };

    /**
     * Codes match the tags set on the order buttons. An unknown code does nothing.
     */
    public final void handleOperation(int operation) {
        switch (operation) {
            // 立即付款
            case 273:
                requestPayment();
                break;
            // 提醒发货
            case 274:
                remindExpress();
                break;
            // 查看物流
            case 288:
                loadExpressInfo();
                break;
            // 确认收货
            case 277:
                confirmReceipt();
                break;
            // 删除订单
            case 281:
                deleteOrder();
                break;
            // 申请售后
            case 275:
                startActivity(ChooseAfterSalesGoodsActivity.newIntent(OrderDetailActivity.this, orderNumber));
                break;
            case 276:
                startActivity(ChooseAfterSalesGoodsActivity.newIntent(OrderDetailActivity.this, orderNumber));
                break;
            // 取消订单
            case 272:
                cancelOrder();
                break;
            // 联系客服
            case 289:
                RongIM.getInstance().a(this, UserManager.getInstance().getServiceNumber(), "客服");
                break;
            default:
                break;
        }
    }

    /**
     * Callback for actions that return a string. On success it clears the guard before running the
     * task, so a task that calls requestOrderDetail passes that method's null check. It leaves the
     * dialog to the task. On error it shows the failure page over the content and dismisses the
     * dialog.
     */
    private class StringTaskCallback extends SimpleCallback<String> {
        private final Runnable successTask;

        public StringTaskCallback(Runnable successTask) {
            this.successTask = successTask;
        }

        @Override
        public void onSuccess(String data) {
            requestDisposable = null;
            Runnable task = successTask;
            if (task != null) {
                task.run();
            }
        }

        @Override
        public void onError(String msg) {
            requestDisposable = null;
            loadingHolder.showLoadFailed();
            dismissLoadingDialog();
        }
    }

    /**
     * Same flow as StringTaskCallback, for actions whose result type is Object.
     */
    private class ObjectTaskCallback extends SimpleCallback<Object> {
        private final Runnable successTask;

        public ObjectTaskCallback(Runnable successTask) {
            this.successTask = successTask;
        }

        @Override
        public void onSuccess(Object data) {
            requestDisposable = null;
            Runnable task = successTask;
            if (task != null) {
                task.run();
            }
        }

        @Override
        public void onError(String msg) {
            requestDisposable = null;
            loadingHolder.showLoadFailed();
            dismissLoadingDialog();
        }
    }
}
