/*
 * Singleton implementation of the after-sales contract in which every method is a one-line
 * delegation to a static ApiClient request, passing its arguments in the same order and returning
 * that request's Disposable. It keeps no fields beyond the holder's instance, so its methods can
 * be called in any order.
 */
package com.mivovio.mivovio.trade;

import android.net.Uri;

import com.mivovio.mivovio.net.model2.AfterSalesExpressCompanyModel;
import com.mivovio.mivovio.net.model2.AfterSalesListOrderModel;
import com.mivovio.mivovio.net.model2.AfterSalesOrderDetailModel;
import com.mivovio.mivovio.net.model2.AfterSalesReasonModel;
import com.mivovio.mivovio.net.model2.ApplyAfterSalesModel;
import com.mivovio.mivovio.request.ApiClient;
import com.mivovio.mivovio.request.ResultCallback2;

import java.util.List;

public final class AfterSalesApiImpl implements AfterSalesApi {

    public static AfterSalesApiImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holds the lazily created singleton instance.
     */
    private static class InstanceHolder {
        /**
         * Built on the first getInstance call because the JVM initializes this holder only then;
         * class initialization also guarantees a single instance across threads.
         */
        private static final AfterSalesApiImpl INSTANCE = new AfterSalesApiImpl();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private AfterSalesApiImpl() {
    }

    @Override
    public io.reactivex.disposables.Disposable loadAfterSalesOrders(ResultCallback2<List<AfterSalesListOrderModel>> callback, String uid, int afterSalesType, int page) {
        return ApiClient.getAfterSalesList(callback, uid, afterSalesType, page);
    }

    @Override
    public io.reactivex.disposables.Disposable loadAfterSalesReasons(ResultCallback2<List<AfterSalesReasonModel>> callback) {
        // Reasons come from ApiClient.getRefundReasons; no uid is passed, so this layer requests
        // the same list for every user.
        return ApiClient.getRefundReasons(callback);
    }

    @Override
    public io.reactivex.disposables.Disposable loadExpressCompanies(ResultCallback2<List<AfterSalesExpressCompanyModel>> callback) {
        return ApiClient.getExpressCompanies(callback);
    }

    @Override
    public io.reactivex.disposables.Disposable applyAfterSales(ResultCallback2<ApplyAfterSalesModel> callback, String uid, int afterSalesType, String subOrderNumber, int subOrderType, String refundMoney,
                                                     int reasonId, String desc, List<Uri> uriList) {
        return ApiClient.applyAfterSales(callback, uid, afterSalesType, subOrderNumber, subOrderType, refundMoney, reasonId, desc, uriList);
    }

    @Override
    public io.reactivex.disposables.Disposable cancelAfterSales(ResultCallback2<String> callback, String uid, String afterSalesNo) {
        // Served by ApiClient.cancelRefund, keyed by the same afterSalesNo that
        // loadAfterSalesDetail takes.
        return ApiClient.cancelRefund(callback, uid, afterSalesNo);
    }

    @Override
    public io.reactivex.disposables.Disposable submitReturnExpress(ResultCallback2<String> callback, String uid, String afterSalesId, String companyId, String expressNo, String pn, List<Uri> uriList) {
        // Served by ApiClient.writeLogistics; afterSalesId, companyId, expressNo, pn and the Uri
        // list pass through unchanged.
        return ApiClient.writeLogistics(callback, uid, afterSalesId, companyId, expressNo, pn, uriList);
    }

    @Override
    public io.reactivex.disposables.Disposable loadAfterSalesDetail(ResultCallback2<AfterSalesOrderDetailModel> callback, String uid, String afterSalesNo) {
        // Detail comes from ApiClient.getRefundDetail for the given uid and afterSalesNo.
        return ApiClient.getRefundDetail(callback, uid, afterSalesNo);
    }
}
