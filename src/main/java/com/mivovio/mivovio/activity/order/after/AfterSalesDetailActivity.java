/*
 * Shows one after-sales (return or exchange) request, found by a refund number that arrives in the
 * launch intent and is kept across recreation in saved state. loadData shows the loading page and
 * calls requestDetail, which asks the after-sales repository for the detail using the user's
 * token. The shared detailObserver stores the result, refills the goods list and calls bindDetail,
 * which fills the text views and, through updateButtons, picks which action button shows and tags
 * it with an operation code. Taps on that button go through onViewClicked and handleOperation to
 * cancel, fill in express information or contact customer service. requestDisposable also works as
 * an in-flight flag: requestDetail and cancelApplication do nothing while it is non-null.
 */
package com.mivovio.mivovio.activity.order.after;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.cart.OrderConfirmGoodsAdapter;
import com.mivovio.mivovio.activity.cart.OrderItemDecoration;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.CardSectionAdapter;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.trade.AfterSalesApi;
import com.mivovio.mivovio.trade.AfterSalesApiImpl;
import com.mivovio.mivovio.net.model2.AfterSalesOrderDetailModel;
import com.mivovio.mivovio.util.ClipboardUtils;
import com.mivovio.mivovio.util.ImageSizes;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Locale;

import wang.mycroft.countdowntextview.CountDownTextView;

/**
 * 退/换货详情
 */

public class AfterSalesDetailActivity extends BaseCommonActivity {

    /**
     * Key used for both the intent extra and the saved-state entry, so initData reads the same
     * name from either source.
     */
    private static final String AFTER_SALES_REFUND_NUMBER_EXTRA = "after_sales_refund_number.extra";
    private String afterSalesRefundNumber;
    /**
     * Null until the first successful load; the copy buttons, handleOperation and
     * cancelApplication read it, so they depend on the detail having loaded.
     */
    private AfterSalesOrderDetailModel afterSalesDetail;
    /**
     * Non-null while a detail request is pending; requestDetail and cancelApplication skip their
     * work then, detailObserver.onComplete clears it and onDestroy disposes it.
     */
    private Disposable requestDisposable;
    private AfterSalesApi repository;
    /**
     * The view fields below are assigned by AfterSalesDetailActivity_ViewBinding when
     * ButterKnife.bind runs in initView, and cleared by its unbind; they are not private so that
     * class can set them.
     */
    @SuppressWarnings("FieldCanBeLocal")
    View container;
    @SuppressWarnings("WeakerAccess")
    TitleBarView titleBar;
    @SuppressWarnings("WeakerAccess")
    TextView orderButton1;
    @SuppressWarnings("WeakerAccess")
    TextView orderButton2;
    @SuppressWarnings("WeakerAccess")
    LinearLayout operationContainer;
    /**
     * Shows either the plain status or a countdown built in bindDetail; its timer is cancelled in
     * onDestroy.
     */
    CountDownTextView statusText;
    TextView processTime;
    TextView processContent;
    TextView descriptionTitle;
    TextView descriptionContent;
    SimpleDraweeView avatarDraweeView;
    TextView nameText;
    TextView orderNumberText;
    TextView copyButton;
    TextView orderTimeText;
    TextView expressPrice;
    TextView orderTotalPrice;
    TextView sourceOrderNumber;
    TextView returnMoneyText;
    TextView returnReasonText;
    TextView afterSakesType;
    TextView goodsStatusText;
    TextView extraText;

    RecyclerView recyclerView;
    @SuppressWarnings("FieldCanBeLocal")
    private Gloading.Holder loadingHelper;

    private CardSectionAdapter goodsAdapter;
    /**
     * Request code for the express form; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int RC_FILL_IN_EXPRESS = 4369;

    {
        new ArrayList<>();
    }

    /**
     * Shared callback for every detail load. Each success replaces the goods section, so a reload
     * after the express form or a finished countdown shows the goods list once.
     */
    private final ResultCallback2<AfterSalesOrderDetailModel> detailObserver
            = new SimpleCallback<AfterSalesOrderDetailModel>() {
        // The model is stored before bindDetail runs, because bindDetail and its helpers read the
        // afterSalesDetail field rather than the argument.
        @Override
        public void onSuccess(AfterSalesOrderDetailModel data) {
            AfterSalesDetailActivity.this.loadingHelper.showLoadSuccess();
            AfterSalesDetailActivity.this.afterSalesDetail = data;//退/换 货详情信息
            Log.e("Logout", "onSuccess: " + data.getGoodsInfo().size());
            goodsAdapter.c();
            goodsAdapter.addSection(new OrderConfirmGoodsAdapter(data.getGoodsInfo()));
            goodsAdapter.notifyDataSetChanged();
            bindDetail();//绑定数据

        }

        // Switches the page to its failed state; the retry action set in initView shows loading
        // again and re-runs requestDetail.
        @Override
        public void onError(String msg) {

            AfterSalesDetailActivity.this.loadingHelper.showLoadFailed();

        }

        // Clearing the disposable lets the next requestDetail go through; dismissing the dialog
        // covers reloads started from onActivityResult.
        @Override
        public void onComplete() {
            AfterSalesDetailActivity.this.requestDisposable = null;
            AfterSalesDetailActivity.this.dismissLoadingDialog();
        }
    };

    /**
     * The refund number is the only extra and is what requestDetail later sends to the repository.
     */
    public static Intent newIntent(Context context, String afterSalesRefundNumber) {
        Intent startIntent = new Intent(context, AfterSalesDetailActivity.class);
        startIntent.putExtra(AFTER_SALES_REFUND_NUMBER_EXTRA, afterSalesRefundNumber);
        return startIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sales_detail;
    }

    /**
     * A recreated activity takes the number from the bundle written in onSaveInstanceState instead
     * of the intent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // 售后单号
            afterSalesRefundNumber = getIntent().getStringExtra(AFTER_SALES_REFUND_NUMBER_EXTRA);
        } else {
            afterSalesRefundNumber = savedInstanceState.getString(AFTER_SALES_REFUND_NUMBER_EXTRA);
        }
        repository = AfterSalesApiImpl.getInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 实例状态
        outState.putString(AFTER_SALES_REFUND_NUMBER_EXTRA, afterSalesRefundNumber);
    }

    /**
     * ButterKnife.bind must come first, since titleBar, container and recyclerView are null until
     * it runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(v -> finish());
        //加载loading
        Gloading.Holder loadingHolder = Gloading.getDefault().wrap(container);
        loadingHolder.withRetry(() -> {
            loadingHelper.showLoading();
            requestDetail();
        });
        // The retry lambda reads this field, which is assigned here before any retry can be
        // triggered.
        loadingHelper = loadingHolder;
        setupRecyclerView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // First load uses the full-page loading state, unlike later reloads, which use a dialog
        // over the current content.
        loadingHelper.showLoading();
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, whose finish action would call requestDetail, and disposes any
        // pending request before the activity is torn down.
        statusText.cancelTimer();
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // After express details are submitted the detail is reloaded so the status and buttons
        // reflect the new state.
        if (requestCode == RC_FILL_IN_EXPRESS && resultCode == RESULT_OK) {
            showLoadingDialog();
            requestDetail();
        }
    }

    /**
     * A call made while a request is pending is dropped, not queued, so a retry and a finished
     * countdown arriving together start only one load.
     */
    private void requestDetail() {
        if (requestDisposable == null) {
            requestDisposable = repository.loadAfterSalesDetail(detailObserver,
                    UserManager.getInstance().getToken(), afterSalesRefundNumber);
        }
    }

    /**
     * Order buttons carry an Integer tag set by updateButtons; a missing or non-Integer tag is
     * ignored. Copy actions need afterSalesDetail to be loaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copyButton://复制到剪切板
                copyText(afterSalesDetail.getOrderNumber());
                break;
            case R.id.copyReturnButton: //复制退货编号
                copyText(afterSalesDetail.getRefundNumber());
                break;
            case R.id.order_button_1: // 左
            case R.id.order_button_2: // 右
                Object tagObj = view.getTag();
                if (tagObj instanceof Integer) {
                    handleOperation((Integer) tagObj);
                }
                break;
        }
    }

    /**
     * Codes come from updateButtons: 1 asks to cancel, 2 opens the express form for a result, 3
     * passes the service number from UserManager to RongIM; any other value does nothing.
     */
    private void handleOperation(Integer operation) {

        switch (operation) {
            case 1://客户取消退/换
                showCancelDialog();
                break;
            case 2:
                startActivityForResult(FillInExpressActivity.newIntent(this, afterSalesDetail), RC_FILL_IN_EXPRESS);
                break;
            case 3:
                RongIM.getInstance().a(this, UserManager.getInstance().getServiceNumber(), "客服");
                break;
        }

    }

    /**
     * Only the positive button calls cancelApplication; the negative button has no listener and
     * just closes the dialog.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_cancel_application);
        builder.setMessage(R.string.message_confirm_cancel_application);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> cancelApplication());
        builder.show();
    }

    /**
     * Skips while a detail request is pending. Cancels by order id, not refund number; success
     * toasts the server's text, returns RESULT_OK to the caller and closes, while failure
     * dismisses the dialog and toasts the message.
     */
    private void cancelApplication() {
        if (requestDisposable != null) {
            return;
        }

        showLoadingDialog();
        repository.cancelAfterSales(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data) {

                requestDisposable = null;
                ToastUtils.showShort(data);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg) {

                requestDisposable = null;
                dismissLoadingDialog();
                ToastUtils.showShort(msg);
            }
        }, UserManager.getInstance().getToken(), afterSalesDetail.getOrderId());
    }

    /**
     * Both the order number and the refund number use this, so both show the same success toast.
     */
    private void copyText(String text) {

        if (ClipboardUtils.copyText(text)) {
            ToastUtils.showShort(R.string.toast_order_number_copied);
        } else {
            ToastUtils.showShort(R.string.toast_copy_failed);
        }
    }

    /**
     * The adapter is created here, before any load, because detailObserver.onSuccess writes
     * sections into goodsAdapter.
     */
    private void setupRecyclerView() {
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        // 竖向线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(AfterSalesDetailActivity.this));
        goodsAdapter = new CardSectionAdapter();
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.addItemDecoration(new OrderItemDecoration());
    }

    /**
     * A positive end time starts a countdown; zero or less shows only the status text. One
     * StringBuilder is reused for every labelled line.
     */
    private void bindDetail() {

        StringBuilder builder = new StringBuilder();

        operationContainer.setVisibility(View.VISIBLE);
        if (afterSalesDetail.getEndTime() <= 0) {
            statusText.setText(afterSalesDetail.getChineseStatus());
        } else {
            // End time is multiplied by 1000, so it is read in seconds: 90 gives 90000 ms, ticking
            // every 1000 ms. When it finishes the plain status is shown and the detail reloaded,
            // which rebinds with the new state.
            statusText.startTimer(afterSalesDetail.getEndTime() * 1000L, 1000L, millisUntilFinished -> {
                CharSequence text = TimeUtils.formatCountdown(afterSalesDetail.getChineseStatus(), millisUntilFinished);
                return text;
            }, () -> {
                statusText.setText(afterSalesDetail.getChineseStatus());
                requestDetail();
            }); // 倒计时
        }

        // Clearing the shared builder before each label keeps the previous line's text out of the
        // next one.
        builder.setLength(0);
        processTime.setText(builder.append("处理时间：").append(TimeUtils.formatCreateTime(afterSalesDetail.getAfterSalesCreateTime()))); // 处理时间
        Size avatarSize = ImageSizes.getStoreLogoSize();
        ImageLoader.b(avatarDraweeView, "http://img.shop.example" + afterSalesDetail.getStoreLogo(), avatarSize.getWidth(), avatarSize.getHeight());
        nameText.setText(afterSalesDetail.getStoreDesignerName());
        builder.setLength(0);
        orderNumberText.setText(builder.append("订单编号：").append(afterSalesDetail.getOrderNumber()));
        builder.setLength(0);
        orderTimeText.setText(builder.append("下单时间：").append(TimeUtils.formatCreateTime(afterSalesDetail.getOrderTime())));
        builder.setLength(0);
        expressPrice.setText(builder.append("邮　　费：").append("¥ ").append(afterSalesDetail.getOrderExpressPrice()));
        builder.setLength(0);
        orderTotalPrice.setText(builder.append("商品总价：").append("¥ ").append(afterSalesDetail.getTotalPrice()).append("（含邮费）"));
        builder.setLength(0);
        sourceOrderNumber.setText(builder.append("退款编号：").append(afterSalesDetail.getRefundNumber()));
        builder.setLength(0);
        returnMoneyText.setText(builder.append("退款金额：").append("¥ ").append(afterSalesDetail.getApplyMoney()));
        builder.setLength(0);
        returnReasonText.setText(builder.append("原　　因：").append(afterSalesDetail.getReasonText()));
        builder.setLength(0);
        afterSakesType.setText(builder.append("要　　求：").append(getAfterSalesTypeText(afterSalesDetail.getAfterSalesType())));
        builder.setLength(0);
        goodsStatusText.setText(builder.append("货物状态：").append(getSubOrderStatusText(afterSalesDetail.getSubOrderStatus())));
        builder.setLength(0);
        extraText.setText(builder.append("退款说明：").append(afterSalesDetail.getDescription()));
        // Runs last so a hiding case in updateButtons overrides the VISIBLE set at the top of this
        // method.
        updateButtons(afterSalesDetail.getOrderStatus()); // 根据退货状态更新按钮
    }

    /**
     * Status arrives as a string code. 7/10 offer cancel, 8/11 offer customer service, 13 offers
     * the express form; 9/12 (denied, showing the shop's reply), 14 and unknown codes hide the
     * buttons. orderButton1 is hidden in every case that shows buttons, and the tag on
     * orderButton2 selects the handleOperation branch.
     */
    private void updateButtons(String orderStatusText) {

        switch (orderStatusText) {
            case "7":
            case "10":
                orderButton1.setVisibility(View.GONE);
                orderButton2.setVisibility(View.VISIBLE);
                orderButton2.setText(R.string.cancel_application);//取消申请
                orderButton2.setTag(1);
                processContent.setText(R.string.description_apply_waiting_shop_confirm);//处理内容-等待商家确认
                break;
            case "8":
            case "11":
                orderButton1.setVisibility(View.GONE); // 左侧Button
                orderButton2.setVisibility(View.VISIBLE); // 右侧Button
                orderButton2.setText(R.string.contact_customer_service);
                orderButton2.setTag(3);
                processContent.setText(R.string.description_apply_return_success);// 处理内容-同意退货
                break;
            case "9":
            case "12":
                operationContainer.setVisibility(View.GONE);
                processContent.setText(String.format(Locale.CHINA,//处理结果
                        getString(R.string.format_deny_return_money), afterSalesDetail.getReply()));
                break;
            case "13":
                orderButton1.setVisibility(View.GONE);
                orderButton2.setVisibility(View.VISIBLE);
                orderButton2.setText(R.string.text_fill_in_express);// 填写物流单号
                orderButton2.setTag(2);
                processContent.setText(R.string.description_apply_fill_in_express);
                break;
            case "14":
                operationContainer.setVisibility(View.GONE);
                processContent.setText(R.string.description_waiting_store_received);//处理内容-等待商家收货
                break;
            default:
                operationContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Type 1 maps to array index 0 and 2 to index 1; any other value, including 0 or negatives,
     * gives the unknown-status text.
     */
    private String getAfterSalesTypeText(int refundStatus) {

        String[] afterSalesStatus = getResources().getStringArray(R.array.status_after_sales);
        if (refundStatus >= 1 && refundStatus <= 2) {
            return afterSalesStatus[refundStatus - 1];
        } else {
            return getString(R.string.unknown_status);
        }
    }

    /**
     * Same mapping as getAfterSalesTypeText on a different array: 1 or 2 pick index 0 or 1, other
     * values give the unknown-status text.
     */
    private String getSubOrderStatusText(int goodsStatus) {

        String[] afterSalesStatus = getResources().getStringArray(R.array.status_order);
        if (goodsStatus > 0 && goodsStatus <= 2) {
            return afterSalesStatus[goodsStatus - 1];
        } else {
            return getString(R.string.unknown_status);
        }
    }
}
