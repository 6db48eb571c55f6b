/*
 * Wraps the shop endpoints as static calls. Each fixes an action name, passes the caller's
 * arguments to ShopApiService and hands the result to a ResultCallback2. Every call goes through
 * execute, which gives the Observable to ServerApi.executeRequest and returns its Disposable; the
 * caller keeps that Disposable and disposes it to drop the callback. init must run before any
 * call, because apiService stays null until then. The two WeChat calls skip execute and return raw
 * Observables.
 */
package com.mivovio.mivovio.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.mivovio.mivovio.net.model.NetModel;
import com.mivovio.mivovio.net.model2.AfterSalesExpressCompanyModel;
import com.mivovio.mivovio.net.model2.AfterSalesListOrderModel;
import com.mivovio.mivovio.net.model2.AfterSalesOrderDetailModel;
import com.mivovio.mivovio.net.model2.AfterSalesReasonModel;
import com.mivovio.mivovio.net.model2.ApplyAfterSalesModel;
import com.mivovio.mivovio.net.model2.CouponsModel;
import com.mivovio.mivovio.net.model2.ExpressInfoModel;
import com.mivovio.mivovio.net.model2.NotificationMessageModel;
import com.mivovio.mivovio.net.model2.OrderDetailModel;
import com.mivovio.mivovio.net.model2.OrderListModel;
import com.mivovio.mivovio.net.model2.PaymentInfoModel;
import com.mivovio.mivovio.net.model2.StoreModel;
import com.mivovio.mivovio.net.model2.SubOrderDetailModel;
import com.mivovio.mivovio.net.model2.WeChatAccessToken;
import com.mivovio.mivovio.net.model2.WeChatUser;
import com.mycroft.androidlib.net.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * The shop side of the backend (orders, payment, after-sales, coupons, stores, notifications and
 * the WeChat sign-in API), the twin of ServerApi over ShopApiService. ServerApi.init must have run
 * first, since it sets up the shared Retrofit.
 */
public final class ApiClient
{
    /**
     * getWeChatAccessToken sends both of these along with the authorization code; nothing else
     * here uses them.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * The port the orders are made from: the Android app.
     */
    private static final int PORT = 2;

    /**
     * Page size for the order, after-sales and notification lists. Coupons and stores take their
     * count from the caller instead.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Set once by init; until then every call below would dereference null, so init must come
     * first.
     */
    private static ShopApiService apiService;

    public static void init(Context context)
    {
        // The base URL comes from ServerApi, so both clients point at the same server, and
        // RetrofitManager builds the service on it.
        apiService = RetrofitManager.getInstance().createService(ServerApi.getBaseUrl(),
                ShopApiService.class);
    }

    /**
     * 已有订单重新获取支付信息
     */
    public static Disposable retryPayment(ResultCallback2<PaymentInfoModel> callback, String uid,
                                          String paymentChannel, String orderNo)
    {
        String action = "order_repay";
        // Reuses payByType with the order_repay action and the existing order number to get fresh
        // payment info for an order already created.
        return execute(apiService.payByType(action, uid, paymentChannel, PORT, orderNo), callback);
    }

    /**
     * 提交订单（收货地址、发票、备注）
     */
    public static Disposable submitOrder(ResultCallback2<PaymentInfoModel> callback, String uid,
                                         String addressId, String paymentChannel,
                                         List<String> cartIds, String invoiceType,
                                         Map<String, String> remarksMap, String returnCode,
                                         String juanId)
    {
        String action = "submit_order";
        // Remarks go as one JSON string, for example a map of "A" to "x" becomes {"A":"x"}. A null
        // map sends null.
        String remarks = remarksMap == null ? null : GsonUtils.toJson(remarksMap);
        // join puts commas between the cart ids, so ["3","7"] becomes "3,7", and a null list stays
        // null.
        return execute(apiService.submitOrder(action, uid, addressId, PORT, paymentChannel,
                join(cartIds), invoiceType, remarks, returnCode, juanId), callback);
    }

    /**
     * 购物车商品直接下单支付
     */
    public static Disposable submitCartOrder(ResultCallback2<PaymentInfoModel> callback,
                                             String uid, String paymentChannel,
                                             List<String> cartIds, String returnCode,
                                             String juanId)
    {
        String action = "submit_car_order";
        // Unlike submitOrder, this sends no address, invoice type or remarks.
        return execute(apiService.createPayment(action, uid, PORT, paymentChannel,
                join(cartIds), returnCode, juanId), callback);
    }

    /**
     * 提醒发货
     */
    public static Disposable remindSendGoods(ResultCallback2<String> callback, String uid,
                                             String orderNo)
    {
        String action = "remind_send_goods";
        return execute(apiService.remindShipment(action, uid, orderNo), callback);
    }

    /**
     * 确认收货
     */
    public static Disposable confirmGoods(ResultCallback2<String> callback, String uid,
                                          String orderNo)
    {
        String action = "confirm_goods";
        return execute(apiService.confirmReceipt(action, uid, orderNo), callback);
    }

    /**
     * 删除订单
     */
    public static Disposable deleteOrder(ResultCallback2<String> callback, String uid,
                                         String orderNo)
    {
        String action = "del_order";
        return execute(apiService.deleteOrder(action, uid, orderNo), callback);
    }

    /**
     * 取消未付款订单
     */
    public static Disposable cancelOrder(ResultCallback2<Object> callback, String uid,
                                         String orderNo)
    {
        String action = "cancel_order";
        // Unpaid orders are cancelled by order number; paid ones go through cancelPayOrder
        // instead.
        return execute(apiService.cancelOrder(action, uid, orderNo), callback);
    }

    /**
     * 取消已付款订单（按交易号退款）
     */
    public static Disposable cancelPayOrder(ResultCallback2<Object> callback, String uid,
                                            String tradeNum, String orderId)
    {
        String action = "cancel_pay_order";
        // Paid orders are cancelled by trade number plus order id, sent through confirmTrade under
        // the cancel_pay_order action.
        return execute(apiService.confirmTrade(action, uid, tradeNum, orderId), callback);
    }

    /**
     * 物流信息
     */
    public static Disposable getExpressInfo(ResultCallback2<ExpressInfoModel> callback,
                                            String uid, String orderNo)
    {
        String action = "order_express";
        // Returns an ExpressInfoModel, which can be put into a Parcel as its JSON.
        return execute(apiService.getExpressInfo(action, uid, orderNo), callback);
    }

    /**
     * 订单列表
     */
    public static Disposable getOrderList(ResultCallback2<List<OrderListModel>> callback,
                                          String uid, int orderType, int page)
    {
        String action = "order_list";
        // Page size is fixed at PAGE_SIZE (10), and orderType is passed through unchanged.
        return execute(apiService.getOrderList(action, uid, orderType, page, PAGE_SIZE),
                callback);
    }

    /**
     * 订单详情
     */
    public static Disposable getOrderDetail(ResultCallback2<OrderDetailModel> callback,
                                            String uid, String orderNo)
    {
        String action = "order_details";
        return execute(apiService.getOrderDetail(action, uid, orderNo), callback);
    }

    /**
     * 子订单详情
     */
    public static Disposable getSubOrderDetail(ResultCallback2<SubOrderDetailModel> callback,
                                               String uid, String orderNo)
    {
        String action = "sub_order_details";
        // Returns a SubOrderDetailModel, which is Parcelable and can be handed to another screen
        // as is.
        return execute(apiService.getSubOrderDetail(action, uid, orderNo), callback);
    }

    /**
     * 售后列表，handle 0 为全部
     */
    public static Disposable getAfterSalesList(
            ResultCallback2<List<AfterSalesListOrderModel>> callback, String uid,
            int afterSalesType, int page)
    {
        String action = "after_sales_list";
        // The fixed 0 is the handle argument. afterSalesType and page come from the caller, and
        // the size is PAGE_SIZE.
        return execute(apiService.getAfterSalesList(action, uid, afterSalesType, 0, page,
                PAGE_SIZE), callback);
    }

    /**
     * 退货原因
     */
    public static Disposable getRefundReasons(
            ResultCallback2<List<AfterSalesReasonModel>> callback)
    {
        String action = "refund_reason";
        // Takes only the action, with no uid and no paging.
        return execute(apiService.getAfterSalesReasons(action), callback);
    }

    /**
     * 退货物流公司
     */
    public static Disposable getExpressCompanies(
            ResultCallback2<List<AfterSalesExpressCompanyModel>> callback)
    {
        String action = "express_company";
        return execute(apiService.getExpressCompanies(action), callback);
    }

    /**
     * 申请售后，图片压缩编码后以逗号连接
     */
    public static Disposable applyAfterSales(ResultCallback2<ApplyAfterSalesModel> callback,
                                             String uid, int afterSalesType,
                                             String subOrderNumber, int subOrderType,
                                             String refundMoney, int reasonId, String desc,
                                             List<Uri> uriList)
    {
        String action = "apply_after_sales";
        // flatMap sends one application for each value uploadImages emits, using that value as
        // imgs. An upload error ends the chain before any application is sent.
        Observable<NetModel<ApplyAfterSalesModel>> observable = ServerApi.uploadImages(uriList)
                .flatMap(imgs -> apiService.applyAfterSales(action, uid, afterSalesType,
                        subOrderNumber, refundMoney, reasonId, 1, subOrderType, desc, imgs));
        // execute subscribes to the whole chain, so the upload and the application share one
        // Disposable and one callback.
        return execute(observable, callback);
    }

    /**
     * 取消售后
     */
    public static Disposable cancelRefund(ResultCallback2<String> callback, String uid,
                                          String afterSalesNo)
    {
        String action = "cancel_after_sales";
        return execute(apiService.cancelAfterSales(action, uid, afterSalesNo), callback);
    }

    /**
     * 填写退货物流
     */
    public static Disposable writeLogistics(ResultCallback2<String> callback, String uid,
                                            String afterSalesId, String companyId,
                                            String expressNo, String pn, List<Uri> uriList)
    {
        String action = "after_sales_express";
        // As in applyAfterSales, the images upload first and applyRefund runs only with the upload
        // result, so an upload error means no logistics are written.
        Observable<NetModel<String>> observable = ServerApi.uploadImages(uriList)
                .flatMap(imgs -> apiService.applyRefund(action, uid, afterSalesId, companyId,
                        expressNo, pn, imgs, 1));
        return execute(observable, callback);
    }

    /**
     * 售后详情
     */
    public static Disposable getRefundDetail(ResultCallback2<AfterSalesOrderDetailModel> callback,
                                             String uid, String afterSalesNo)
    {
        String action = "after_sales_details";
        return execute(apiService.getAfterSalesDetail(action, uid, afterSalesNo), callback);
    }

    /**
     * 系统通知
     */
    public static Disposable getSystemMessages(
            ResultCallback2<List<NotificationMessageModel>> callback, String uid, int page)
    {
        String action = "system_message";
        // Notifications are paged by PAGE_SIZE, like the order lists.
        return execute(apiService.getNotifications(action, uid, page, PAGE_SIZE), callback);
    }

    /**
     * 可用优惠券
     */
    public static Disposable getCoupons(ResultCallback2<List<CouponsModel>> callback, String uid,
                                        int page, int count)
    {
        String action = "coupons_list";
        return execute(apiService.getCoupons(action, uid, page, count), callback);
    }

    /**
     * 失效优惠券
     */
    public static Disposable getExpiredCoupons(ResultCallback2<List<CouponsModel>> callback,
                                               String uid, int page, int count)
    {
        String action = "coupons_invalid_list";
        // Uses the same service call as getCoupons; only the action changes.
        return execute(apiService.getCoupons(action, uid, page, count), callback);
    }

    /**
     * 清空失效优惠券
     */
    public static Disposable deleteCoupon(ResultCallback2<String> callback, String uid)
    {
        String action = "del_invalid_coupons";
        // No coupon id is sent; uid alone selects the coupons.
        return execute(apiService.deleteInvalidCoupons(action, uid), callback);
    }

    /**
     * 门店列表
     */
    public static Disposable getStoreList(ResultCallback2<List<StoreModel>> callback, String uid,
                                          int page, int count)
    {
        String action = "store_list";
        // Stores are paged by the caller's count rather than PAGE_SIZE.
        return execute(apiService.getStores(action, uid, page, count), callback);
    }

    /**
     * 申请达人并支付申请费，pay 1 支付宝、2 微信
     */
    public static Disposable applyTalent(ResultCallback2<PaymentInfoModel> callback, String uid,
                                         String name, String phone, String inviteCode, int pay,
                                         String storeCode)
    {
        String action = "talent_apply";
        // The application and its fee go in one request, so the answer is a PaymentInfoModel to
        // start the payment with. The store code is passed on as given.
        return execute(apiService.submitStorePickup(action, uid, name, phone, inviteCode, pay,
                storeCode), callback);
    }

    public static Observable<WeChatAccessToken> getWeChatAccessToken(String code)
    {
        // Bypasses execute: the Observable comes back unsubscribed and unwrapped, so the caller
        // subscribes and handles errors itself.
        return apiService.getWeChatAccessToken(WECHAT_APP_ID, WECHAT_APP_SECRET, code);
    }

    public static Observable<WeChatUser> getWeChatUser(String accessToken, String openId)
    {
        // Also unwrapped; pass in the token and openid from getWeChatAccessToken's answer.
        return apiService.getWeChatUserInfo(accessToken, openId);
    }

    private static String join(List<String> items)
    {
        // A null list gives null and an empty list gives an empty string; for example, ["a","b"]
        // gives "a,b".
        return items == null ? null : TextUtils.join(",", items);
    }

    /**
     * Runs the request through ServerApi's handling of the envelope and of network errors, and
     * hands an error on as its message.
     */
    private static <T> Disposable execute(Observable<NetModel<T>> observable,
                                          ResultCallback2<? super T> callback)
    {
        // The caller's ResultCallback2 is wrapped in a ResultCallback so that ServerApi's handling
        // can drive it, and each event is forwarded one to one.
        return ServerApi.executeRequest(observable, new ResultCallback<T>()
        {
            @Override public void onSuccess(T data)
            {
                callback.onSuccess(data);
            }

            @Override public void onError(Throwable e)
            {
                // Only the message survives. For example, a Throwable with message "timeout"
                // reaches the caller as "timeout", and one without a message arrives as null, with
                // its type lost.
                callback.onError(e.getMessage());
            }

            @Override public void onComplete()
            {
                callback.onComplete();
            }
        });
    }
}
