/*
 * Singleton implementation of the order contract; each override forwards its arguments unchanged
 * to one static ApiClient method and returns that call's Disposable, so whatever request building
 * takes place happens inside ApiClient. The class keeps no fields beyond the holder's instance, so
 * its methods can be called in any order and from any caller that holds the shared instance.
 */
package com.mivovio.mivovio.trade;

import com.mivovio.mivovio.net.model2.ExpressInfoModel;
import com.mivovio.mivovio.net.model2.OrderDetailModel;
import com.mivovio.mivovio.net.model2.OrderListModel;
import com.mivovio.mivovio.net.model2.PaymentInfoModel;
import com.mivovio.mivovio.net.model2.SubOrderDetailModel;
import com.mivovio.mivovio.request.ApiClient;
import com.mivovio.mivovio.request.ResultCallback2;

import java.util.List;
import java.util.Map;

public final class OrderApiImpl implements OrderApi {

    /**
     * Private, so callers must use getInstance and the holder's instance stays the only one.
     */
    private OrderApiImpl() {
    }

    public static OrderApiImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holds the lazily created singleton instance.
     */
    private static class InstanceHolder {
        /**
         * Built on the first getInstance call because the JVM initializes this holder only when it
         * is first referenced; class initialization also guarantees a single instance across
         * threads.
         */
        private static final OrderApiImpl INSTANCE = new OrderApiImpl();
    }

    @Override
    public io.reactivex.disposables.Disposable loadPaymentInfo(ResultCallback2<PaymentInfoModel> callback, String uid, String paymentChannel,
                                                      String orderNo) {
        // Served by ApiClient.retryPayment with uid, paymentChannel and orderNo in that order.
        return ApiClient.retryPayment(callback, uid, paymentChannel, orderNo);
    }

    @Override
    public io.reactivex.disposables.Disposable submitOrder(ResultCallback2<PaymentInfoModel> callback, String uid, String addressId, String paymentChannel,
                                                  List<String> cartIds, String invoiceType, Map<String, String> remarksMap, String returnCode, String juanId) {
        // All eight arguments after the callback reach ApiClient.submitOrder in declared order,
        // including the remarksMap and the list of cart ids as given.
        return ApiClient.submitOrder(callback, uid, addressId, paymentChannel, cartIds, invoiceType, remarksMap, returnCode, juanId);
    }

    @Override
    public io.reactivex.disposables.Disposable submitCartOrder(ResultCallback2<PaymentInfoModel> callback, String uid, String paymentChannel, List<String> cartIds, String returnCode, String juanId) {
        // Takes no address or invoice; only the channel, cart ids, returnCode and juanId are
        // passed on to ApiClient.submitCartOrder.
        return ApiClient.submitCartOrder(callback, uid, paymentChannel, cartIds, returnCode, juanId);
    }

    @Override
    public io.reactivex.disposables.Disposable confirmReceipt(ResultCallback2<String> callback, String uid, String orderNo) {
        return ApiClient.remindSendGoods(callback, uid, orderNo);
    }

    @Override
    public io.reactivex.disposables.Disposable cancelOrder(ResultCallback2<String> callback, String uid, String orderNo) {
        return ApiClient.confirmGoods(callback, uid, orderNo);
    }

    @Override
    public io.reactivex.disposables.Disposable deleteOrder(ResultCallback2<String> callback, String uid, String orderNo) {
        // Forwarded to ApiClient.deleteOrder with uid and orderNo unchanged.
        return ApiClient.deleteOrder(callback, uid, orderNo);
    }

    @Override
    public io.reactivex.disposables.Disposable remindDelivery(ResultCallback2<Object> callback, String uid, String orderNo) {
        return ApiClient.cancelOrder(callback, uid, orderNo);
    }

    @Override
    public io.reactivex.disposables.Disposable verifyPayment(ResultCallback2<Object> callback, String uid, String tradeNum, String orderId) {
        return ApiClient.cancelPayOrder(callback, uid, tradeNum, orderId);
    }

    @Override
    public io.reactivex.disposables.Disposable loadExpressInfo(ResultCallback2<ExpressInfoModel> callback, String uid, String orderNo) {
        // Express info comes from ApiClient.getExpressInfo for the given uid and orderNo.
        return ApiClient.getExpressInfo(callback, uid, orderNo);
    }

    @Override
    public io.reactivex.disposables.Disposable loadOrderList(ResultCallback2<List<OrderListModel>> callback, String uid, int orderType, int page) {
        // orderType and page pass straight to ApiClient.getOrderList without range checks at this
        // layer.
        return ApiClient.getOrderList(callback, uid, orderType, page);
    }

    @Override
    public io.reactivex.disposables.Disposable loadOrderDetail(ResultCallback2<OrderDetailModel> callback, String uid, String orderNo) {
        // Loads the order-level detail by orderNo through ApiClient.getOrderDetail.
        return ApiClient.getOrderDetail(callback, uid, orderNo);
    }

    @Override
    public io.reactivex.disposables.Disposable loadSubOrderDetail(ResultCallback2<SubOrderDetailModel> callback, String uid, String orderNo) {
        // Uses the same uid and orderNo parameters as loadOrderDetail but calls
        // ApiClient.getSubOrderDetail, which yields a SubOrderDetailModel.
        return ApiClient.getSubOrderDetail(callback, uid, orderNo);
    }
}
