/*
 * Declares the after-sales requests: loading refund reasons, express companies, paged lists and
 * details, applying for or cancelling after-sales, and submitting return shipping with attached
 * Uris. Each returns a Disposable for cancelling the request and delivers its result to a typed
 * ResultCallback2.
 */
package com.mivovio.mivovio.trade;

import android.net.Uri;

import com.mivovio.mivovio.net.model2.AfterSalesExpressCompanyModel;
import com.mivovio.mivovio.net.model2.AfterSalesListOrderModel;
import com.mivovio.mivovio.net.model2.AfterSalesOrderDetailModel;
import com.mivovio.mivovio.net.model2.AfterSalesReasonModel;
import com.mivovio.mivovio.net.model2.ApplyAfterSalesModel;
import com.mivovio.mivovio.request.ResultCallback2;

import java.util.List;

public interface AfterSalesApi {

    io.reactivex.disposables.Disposable loadAfterSalesReasons(ResultCallback2<List<AfterSalesReasonModel>> callback);

    /**
     * page selects one page of the list filtered by afterSalesType; AfterSalesTypes shows how type
     * values 1 to 3 are labelled.
     */
    io.reactivex.disposables.Disposable loadAfterSalesOrders(ResultCallback2<List<AfterSalesListOrderModel>> callback, String uid, int afterSalesType,
                                               int page);

    /**
     * refundMoney travels as a String rather than a number, and uriList holds local content Uris
     * sent with the application.
     */
    io.reactivex.disposables.Disposable applyAfterSales(ResultCallback2<ApplyAfterSalesModel> callback, String uid, int afterSalesType, String subOrderNumber,
                                          int subOrderType, String refundMoney, int reasonId, String desc, List<Uri> uriList);

    io.reactivex.disposables.Disposable cancelAfterSales(ResultCallback2<String> callback, String uid, String afterSalesNo);

    io.reactivex.disposables.Disposable submitReturnExpress(ResultCallback2<String> callback, String uid, String afterSalesId, String companyId, String expressNo, String pn, List<Uri> uriList);

    io.reactivex.disposables.Disposable loadExpressCompanies(ResultCallback2<List<AfterSalesExpressCompanyModel>> callback);

    io.reactivex.disposables.Disposable loadAfterSalesDetail(ResultCallback2<AfterSalesOrderDetailModel> callback, String uid, String afterSalesNo);

}
