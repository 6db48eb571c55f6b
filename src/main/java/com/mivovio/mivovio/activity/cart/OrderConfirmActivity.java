/*
 * Confirms an order passed in as a GeneratedOrderModel. It shows the address, one adapter section
 * per brand, freight, totals, an optional coupon and the pay channel. A delivery or pickup order
 * is then submitted, and the payment reply goes either to a web pay helper with its own callback
 * or to the WeChat helper. The WeChat outcome comes back later as a sticky PayPrepareResult event,
 * matched against prepayId, which saved state carries across recreation. payDisposable allows only
 * one submission in flight, and the address and coupon come back through onActivityResult.
 */
package com.mivovio.mivovio.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.designer.CardBagActivity;
import com.mivovio.mivovio.activity.order.AddressManagerActivity;
import com.mivovio.mivovio.activity.result.PayResultActivity;
import com.mivovio.mivovio.adapter.recycler.CardSectionAdapter;
import com.mivovio.mivovio.dialog.InvitationCodeDialogFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.payment.PayCallback;
import com.mivovio.mivovio.payment.PaymentHelper;
import com.mivovio.mivovio.payment.WeChatPayHelper;
import com.mivovio.mivovio.trade.OrderApi;
import com.mivovio.mivovio.trade.OrderApiImpl;
import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.net.model2.CouponsModel;
import com.mivovio.mivovio.net.model2.PaymentInfoModel;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.radio.RadioGroupPlus;
import com.mivovio.mivovio.wrapper.EmptyHolder;
import com.mivovio.mivovio.wrapper.PayPrepareResult;
import com.mycroft.androidlib.util.CollectionUtils;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends BaseCommonActivity {
    /**
     * The order model travels as a Parcelable extra and is required: initView reads it without a
     * null check.
     */
    public static Intent newIntent(Context context, GeneratedOrderModel orderModel) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra(EXTRA_DATA, orderModel);
        return intent;
    }

    /**
     * Used for both the intent extra and the saved-state entry, so a restored activity reads the
     * model from the same key.
     */
    private static final String EXTRA_DATA = "generated_order.extra";
    private static final String EXTRA_ADDRESS_TYPE = "address_type.extra";
    private static final String EXTRA_PREPAY_ID = "";

    /**
     * The two codes tell onActivityResult whether an address or a coupon came back.
     */
    private static final int REQUEST_CODE_EDIT_ADDRESS = 26208;
    private static final int REQUEST_CODE_USE_COUPON = 26209;

    TitleBarView titleBar;
    ConstraintLayout addressLayout;
    TextView addAddressText;
    TextView nameTextView;
    TextView addressTextView;
    TextView pnTextView;
    RecyclerView recyclerView;
    RadioGroupPlus payChannelRadioGroup;
    TextView totalInfoText;
    TextView totalPriceText;
    TextView totalFreightText;
    TextView addressTypeDesc;
    TextView selectCoupons;
    /**
     * True means delivery to selectedAddress and false means pickup; a fresh launch starts in
     * delivery mode.
     */
    private boolean deliveryMode;
    private GeneratedOrderModel orderModel;
    /**
     * Set only by showAddress when the address has a phone number; both submit paths refuse while
     * it is null.
     */
    private AddressModel selectedAddress;
    private CouponsModel selectedCoupon;
    /**
     * All goods of every brand section in one list, filled by initGoodsList; the submitted cart
     * ids come from here.
     */
    private final List<GeneratedOrderModel.OrderGoodsBean.GoodsBean> goodsList = new ArrayList<>();
    private CardSectionAdapter orderAdapter;
    private OrderApi paymentService;
    /**
     * Set only on the WeChat path, so onPayEvent can tell which payment an event belongs to.
     */
    private String prepayId;
    /**
     * Computed by updatePriceText as the total minus any coupon, and passed to PayResultActivity.
     */
    private String actualPayMoney;
    private WeChatPayHelper weChatPayHelper;
    private PaymentHelper webPayHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(v -> finish());
        // orderModel is read from here on, so initData must already have loaded it.
        updateDeliveryTypeView();

        showAddress(orderModel.getAddress());
        initGoodsList();
        updatePriceText();
        selectDefaultPayChannel();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On a fresh launch only the model comes from the intent; a restore also brings back
        // prepayId, so a payment event that arrives after recreation still matches.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            orderModel = intent.getParcelableExtra(EXTRA_DATA);
            this.deliveryMode = true;
        } else {
            orderModel = savedInstanceState.getParcelable(EXTRA_DATA);
            prepayId = savedInstanceState.getString(EXTRA_PREPAY_ID);
            this.deliveryMode = savedInstanceState.getBoolean(EXTRA_ADDRESS_TYPE, true);
        }
        paymentService = OrderApiImpl.getInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_DATA, orderModel);
        outState.putString(EXTRA_PREPAY_ID, prepayId);
        outState.putBoolean(EXTRA_ADDRESS_TYPE, deliveryMode);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(payDisposable);
        payDisposable = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscriber is sticky and registered only while resumed, so a result posted while the
        // user was in the pay app is delivered on return.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayPrepareResult eventWeChatPayResult) {
        // Events are ignored unless a WeChat payment is pending and the event's prepareId equals
        // it.
        if (!TextUtils.isEmpty(prepayId)) {
            if (TextUtils.equals(prepayId, eventWeChatPayResult.prepareId)) {
                EventBus.getDefault().postSticky(new EmptyHolder());
                // Only a payResult of 1 opens the result screen; any other value still sets
                // RESULT_OK and closes.
                if (1 == eventWeChatPayResult.payResult) {
                    startActivity(PayResultActivity.newIntent(this, actualPayMoney));
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_type_select:
                // Switching mode only changes the label and whether the address block shows; the
                // submit path is chosen at pay time.
                deliveryMode = !deliveryMode;
                updateDeliveryTypeView();
                break;
            case R.id.address_layout:
                startActivityForResult(AddressManagerActivity.newIntent(this, true),
                        REQUEST_CODE_EDIT_ADDRESS);
                break;
            case R.id.alipay_layout:
                payChannelRadioGroup.check(R.id.alipay_check_view);
                break;
            case R.id.wechat_layout:
                payChannelRadioGroup.check(R.id.wechat_check_view);
                break;
            case R.id.pay_button:
                if (deliveryMode) {
                    submitDeliveryOrder();
                } else {
                    submitPickupOrder();
                }
                break;
            case R.id.select_coupons:
                // The order total goes to the coupon picker, presumably so it can judge which
                // coupons apply.
                String total = orderModel.getAll().getAll_total_price();
                startActivityForResult(CardBagActivity.Companion.newIntentWithMoney(this,total), REQUEST_CODE_USE_COUPON);
                break;
        }
    }

    private void updateDeliveryTypeView() {
        CharSequence ssb;
        if (deliveryMode) {
            ssb = new SpanUtils().append("配送").setBold().setForegroundColor(getResources().getColor(R.color.color_streaming_text))
                    .append("（根据所选地址发货）").setFontSize(com.blankj.utilcode.util.ConvertUtils.sp2px(14))
                    .setForegroundColor(getResources().getColor(R.color.color_common_label_not_important)).create();
            // The address block shows only in delivery mode.
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            ssb = new SpanUtils().append("自提").setBold().setForegroundColor(getResources().getColor(R.color.color_streaming_text)).create();
            addressLayout.setVisibility(View.GONE);
        }
        addressTypeDesc.setText(ssb);
    }

    /**
     * Submits a pickup order: same checks as delivery, but no address id or brand remarks are
     * sent. A selected address is still required.
     */
    private void submitPickupOrder() {
        // 检查是否绑定邀请码
        if (TextUtils.isEmpty(UserManager.getInstance().getCurrentUser().getYoubian_code())) {
            ToastUtils.showShort(R.string.toast_invitation_code_not_bind);
            // 显示弹窗
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("invitation_code.tag");
            // The dialog is looked up by tag first, so repeated taps reuse one fragment instead of
            // stacking dialogs.
            if (fragment == null) {
                fragment = InvitationCodeDialogFragment.newInstance();
            }
            InvitationCodeDialogFragment dialogFragment = (InvitationCodeDialogFragment) fragment;
            if (!dialogFragment.isVisible()) {
                dialogFragment.show(getSupportFragmentManager(),
                        "invitation_code.tag");
            }
            return;
        }
        if (payDisposable != null) {
            return;
        }
        if (selectedAddress == null) {
            ToastUtils.showShort(R.string.toast_no_address);
            return;
        }
        String userId = UserManager.getInstance().getCurrentUser().getUid();
        // 1：支付宝支付，2：微信支付
        boolean checkAli = payChannelRadioGroup.getCheckedRadioButtonId()
                == R.id.alipay_check_view;
        // Any state other than Alipay checked, including none, sends "2".
        String payChannel = checkAli ? "1" : "2";
        if (goodsList.isEmpty()) {
            return;
        }
        ArrayList<String> carIds = new ArrayList<>(goodsList.size() - 1);
        for (GeneratedOrderModel.OrderGoodsBean.GoodsBean info : goodsList) {
            carIds.add(info.getCar_id());
        }
        if (CollectionUtils.isEmpty(carIds)) {
            ToastUtils.showShort(R.string.toast_order_confirm_no_goods);
            return;
        }
        // The dialog is dismissed by paymentObserver or payCallback.
        showLoadingDialog(false);
        // The coupon id is sent only when a coupon was chosen, otherwise null.
        payDisposable = paymentService.submitCartOrder(paymentObserver, userId, payChannel,
                carIds, null,selectedCoupon==null?null:selectedCoupon.getId());

    }

    /**
     * Submits a delivery order in order: invitation code bound, no request in flight, address
     * chosen, goods present. Then it collects per-brand remarks and calls submitOrder with the
     * address id.
     */
    private void submitDeliveryOrder() {
        // 检查是否绑定邀请码
        if (TextUtils.isEmpty(UserManager.getInstance().getCurrentUser().getYoubian_code())) {
            ToastUtils.showShort(R.string.toast_invitation_code_not_bind);
            // 显示弹窗
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("invitation_code.tag");
            if (fragment == null) {
                fragment = InvitationCodeDialogFragment.newInstance();
            }
            InvitationCodeDialogFragment dialogFragment = (InvitationCodeDialogFragment) fragment;
            if (!dialogFragment.isVisible()) {
                dialogFragment.show(getSupportFragmentManager(),
                        "invitation_code.tag");
            }
            return;
        }

        if (payDisposable != null) {
            return;
        }

        if (selectedAddress == null) {
            ToastUtils.showShort(R.string.toast_no_address);
            return;
        }
        String userId = UserManager.getInstance().getCurrentUser().getUid();
        String addressId = selectedAddress.getId();
        // 1：支付宝支付，2：微信支付
        boolean checkAli = payChannelRadioGroup.getCheckedRadioButtonId()
                == R.id.alipay_check_view;
        String payChannel = checkAli ? "1" : "2";
        if (goodsList.isEmpty()) {
            return;
        }
        ArrayList<String> carIds = new ArrayList<>(goodsList.size() - 1);
        for (GeneratedOrderModel.OrderGoodsBean.GoodsBean info : goodsList) {
            carIds.add(info.getCar_id());
        }
        if (CollectionUtils.isEmpty(carIds)) {
            ToastUtils.showShort(R.string.toast_order_confirm_no_goods);
            return;
        }

        Map<String, String> brandRemarkMap = new ArrayMap<>();
        OrderBrandGoodsAdapter goodsAdapter;
        CharSequence remarks;

        // Each section is cast to OrderBrandGoodsAdapter, since initGoodsList adds only those;
        // non-empty remarks are keyed by brand uid, and empty ones are left out of the map.
        for (int i = 0; i < orderAdapter.getSectionCount(); i++) {
            goodsAdapter = (OrderBrandGoodsAdapter) orderAdapter.getSection(i);
            remarks = goodsAdapter.getRemarks();
            if (!TextUtils.isEmpty(remarks)) {
                brandRemarkMap.put(goodsAdapter.getOrderGoods().getBrand().getUid(), remarks.toString());
            }
        }
        showLoadingDialog(false);
        payDisposable = paymentService.submitOrder(paymentObserver, userId, addressId, payChannel,
                carIds, null, brandRemarkMap, null,selectedCoupon==null?null:selectedCoupon.getId());
    }

    private Disposable payDisposable;
    private final ResultCallback2<PaymentInfoModel> paymentObserver =
            new ResultCallback2<PaymentInfoModel>() {
                @Override
                public void onSuccess(PaymentInfoModel payModel) {
                    // A non-empty URL wins: it goes to the web pay helper. Failing that, a
                    // partnerid selects WeChat, and with neither the user only sees a toast.
                    if (!TextUtils.isEmpty(payModel.getUrl())) {
                        if (webPayHelper == null) {
                            webPayHelper = new PaymentHelper();
                        }
                        webPayHelper.payOrder(OrderConfirmActivity.this, payModel.getUrl(),
                                payCallback);
                        return;
                    }
                    if (!TextUtils.isEmpty(payModel.getPartnerid())) {
                        // Stored before launching WeChat so the later PayPrepareResult can be
                        // matched in onPayEvent.
                        prepayId = payModel.getPrepayid();
                        if (weChatPayHelper == null) {
                            weChatPayHelper = new WeChatPayHelper();
                        }
                        weChatPayHelper.pay(OrderConfirmActivity.this,
                                payModel.getAppid(),
                                payModel.getPartnerid(),
                                payModel.getPrepayid(),
                                payModel.getPackageX(),
                                payModel.getNoncestr(),
                                payModel.getTimestamp(),
                                payModel.getSign());
                        return;
                    }
                    ToastUtils.showShort(R.string.toast_no_payment_info);

                    // The two pay paths return before this line, leaving dismissal to onComplete
                    // or the pay callbacks.
                    dismissLoadingDialog();
                }

                @Override
                public void onError(String msg) {
                    dismissLoadingDialog();
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onComplete() {
                    // Clearing the guard lets the user submit again after an error or a finished
                    // attempt.
                    payDisposable = null;
                    dismissLoadingDialog();
                }
            };

    /**
     * Handles web pay results: success, failure and cancel all set RESULT_OK and close, but only
     * success opens the result screen and posts EmptyHolder.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess(String resultInfo) {
            dismissLoadingDialog();
            EventBus.getDefault().postSticky(new EmptyHolder());
            startActivity(PayResultActivity.newIntent(OrderConfirmActivity.this,
                    actualPayMoney));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String resultInfo) {
            dismissLoadingDialog();
            ToastUtils.showShort(R.string.pay_failure);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onCancel() {
            dismissLoadingDialog();
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT_ADDRESS) {
            if (resultCode == RESULT_OK) {
                // AddressManagerActivity returns the picked address under "address.result";
                // showAddress ignores it if it is null or has no phone.
                AddressModel addressModel = data.getParcelableExtra("address.result");
                showAddress(addressModel);
            }
        }else  if (requestCode == REQUEST_CODE_USE_COUPON) {
            if (resultCode == RESULT_OK) {
                // The chosen coupon replaces any earlier one; updatePriceText then recomputes the
                // price shown and actualPayMoney.
                selectedCoupon = (CouponsModel) data.getSerializableExtra(CardBagActivity.Companion.getResultKey());
                selectCoupons.setText("-" + selectedCoupon.getDiscount_amount());
                updatePriceText();
            }
        }
    }

    private void showAddress(AddressModel address) {
        // With no usable address the add prompt shows and any earlier selectedAddress stays as it
        // was.
        if (address == null || TextUtils.isEmpty(address.getMobile_phone())) {
            addAddressText.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.GONE);
            addressTextView.setVisibility(View.GONE);
            pnTextView.setVisibility(View.GONE);
        } else {
            selectedAddress = address;
            addAddressText.setVisibility(View.GONE);
            nameTextView.setVisibility(View.VISIBLE);
            addressTextView.setVisibility(View.VISIBLE);
            pnTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(address.getConsignee());
            addressTextView.setText(address.getArea());
            // Shown as area, a space, then street, on one line.
            addressTextView.append(" ");
            addressTextView.append(address.getStreet_area());
            pnTextView.setText(address.getMobile_phone());
        }
    }

    private void initGoodsList() {
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        orderAdapter = new CardSectionAdapter();
        // Freight is summed as BigDecimal from each brand's string value, for example "8" plus
        // "12.5" gives 20.5. It is shown as a yuan amount with at least two decimals, 20.50.
        BigDecimal freightPrice = new BigDecimal(0);
        for (GeneratedOrderModel.OrderGoodsBean orderBrandGoods : orderModel.getGoods()) {
            // 构建适配器
            orderAdapter.addSection(new OrderBrandGoodsAdapter(orderBrandGoods));

            // 累加运费
            freightPrice = freightPrice.add(new BigDecimal(orderBrandGoods.getBrand().getBrand_freight()));

            // 搜集所有商品
            goodsList.addAll(orderBrandGoods.getGoods());
        }
        final NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.CHINA);
        currencyInstance.setMinimumFractionDigits(2);
        totalFreightText.setText(currencyInstance.format(freightPrice.doubleValue()));
        recyclerView.setAdapter(orderAdapter);
        recyclerView.addItemDecoration(new OrderItemDecoration());
    }

    private void updatePriceText() {
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        // Gives a line such as 共计3件 ¥ 199.00 from the order's count and total.
        sb.append("共计").append(orderModel.getAll().getAll_total_num()).append("件 ¥ ");
        sb.append(orderModel.getAll().getAll_total_price());
        totalInfoText.setText(sb);
        sb.setLength(0);
        String total = orderModel.getAll().getAll_total_price();
        if (selectedCoupon==null) {
            sb.append("¥ ").append(total);
            actualPayMoney = total;
        } else {
            // BigDecimal keeps the larger scale, so a total of "199.00" minus a discount of "20"
            // gives "179.00".
            String realPrice = new BigDecimal(total).subtract(new BigDecimal(selectedCoupon.getDiscount_amount())).toString();
            sb.append("¥ ").append(realPrice);
            actualPayMoney = realPrice;
        }
        totalPriceText.setText(sb);
    }

    private void selectDefaultPayChannel() {
        int btnId = payChannelRadioGroup.getCheckedRadioButtonId();
        // A channel already checked, for example after a restore, is kept; only when neither is
        // checked does Alipay become the default.
        if (btnId != R.id.alipay_check_view && btnId != R.id.wechat_check_view) {
            payChannelRadioGroup.check(R.id.alipay_check_view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 隐藏EditText的键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                // A touch outside the focused EditText takes focus away and hides the keyboard.
                // Turning focusable off clears the focus, and turning focusable-in-touch-mode back
                // on lets the field be focused by a later tap.
                if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The touch is always passed on, so hiding the keyboard never consumes it.
        return super.dispatchTouchEvent(event);
    }
}
