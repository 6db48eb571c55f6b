/*
 * Declares the order requests: loading payment info for an order, submitting orders from cart ids,
 * listing and viewing orders and sub-orders, loading express info, and changing an order's state.
 * Every method is asynchronous, returning a Disposable and delivering a typed result to a
 * ResultCallback2; calls whose payload is only a status use String or Object results.
 */
package com.mivovio.mivovio.trade;

import com.mivovio.mivovio.net.model2.ExpressInfoModel;
import com.mivovio.mivovio.net.model2.OrderDetailModel;
import com.mivovio.mivovio.net.model2.OrderListModel;
import com.mivovio.mivovio.net.model2.PaymentInfoModel;
import com.mivovio.mivovio.net.model2.SubOrderDetailModel;
import com.mivovio.mivovio.request.ResultCallback2;

import java.util.List;
import java.util.Map;

public interface OrderApi {

    /**
     * Returns a PaymentInfoModel for an existing orderNo and the chosen paymentChannel, the same
     * model type the submit calls produce.
     */
    io.reactivex.disposables.Disposable loadPaymentInfo(ResultCallback2<PaymentInfoModel> callback,
                                                               String uid, String paymentChannel, String orderNo);

    io.reactivex.disposables.Disposable loadExpressInfo(ResultCallback2<ExpressInfoModel> callback, String uid, String orderNo);

    /**
     * orderType and page select one filtered page, in the same paging style as the after-sales and
     * notification lists.
     */
    io.reactivex.disposables.Disposable loadOrderList(ResultCallback2<List<OrderListModel>> callback,
                                             String uid, int orderType, int page);

    io.reactivex.disposables.Disposable loadOrderDetail(ResultCallback2<OrderDetailModel> callback,
                                               String uid, String orderNo);

    io.reactivex.disposables.Disposable loadSubOrderDetail(ResultCallback2<SubOrderDetailModel> callback,
                                               String uid, String orderNo);

    /**
     * Unlike submitCartOrder, this variant also takes an addressId, an invoiceType and a
     * remarksMap of string pairs; both return a PaymentInfoModel for starting payment.
     */
    io.reactivex.disposables.Disposable submitOrder(ResultCallback2<PaymentInfoModel> callback,
                                                           String uid, String addressId, String paymentChannel, List<String> cartIds,
                                                           String invoiceType, Map<String, String> remarksMap, String returnCode, String juanId);

    io.reactivex.disposables.Disposable submitCartOrder(ResultCallback2<PaymentInfoModel> callback,
                                               String uid, String paymentChannel, List<String> cartIds, String returnCode, String juanId);

    io.reactivex.disposables.Disposable confirmReceipt(ResultCallback2<String> callback, String uid, String orderNo);

    io.reactivex.disposables.Disposable cancelOrder(ResultCallback2<String> callback, String uid, String orderNo);

    io.reactivex.disposables.Disposable deleteOrder(ResultCallback2<String> callback, String uid, String orderNo);

    io.reactivex.disposables.Disposable remindDelivery(ResultCallback2<Object> callback, String uid, String orderNo);

    /**
     * Takes both a tradeNum and an orderId, unlike the other order calls, which are keyed by
     * orderNo alone.
     */
    io.reactivex.disposables.Disposable verifyPayment(ResultCallback2<Object> callback, String uid, String tradeNum, String orderId);

}
