/*
 * Declares the shop, order, payment and after-sales calls as a Retrofit interface. Most methods
 * work like those of MainApiService in the same package: they are form-encoded POSTs to the base
 * URL root, the action field selects the operation, and the reply is a NetModel envelope inside an
 * RxJava Observable. Two GET methods instead carry absolute WeChat URLs, which Retrofit uses in
 * place of the base URL. Their responses map straight onto WeChatAccessToken and WeChatUser with
 * no envelope. Order numbers and ids are sent under each call's own key, so one order may go out
 * as order_num, ord_num or ord_order_num depending on the call.
 */
package com.mivovio.mivovio.request;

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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * WeChat sign-in takes two calls in order, following that service's public OAuth flow.
 * getWeChatAccessToken trades an authorization code, the app id and the secret for an access token
 * and an openid. getWeChatUserInfo needs both of those to fetch the profile. The fixed grant_type
 * stays in the URL, and Retrofit appends the query parameters after it. checkOrder and
 * confirmTrade return NetModel of Object, so their payload has no fixed type and callers inspect
 * it themselves. createPayment, submitOrder, payByType and submitStorePickup all yield
 * PaymentInfoModel.
 */
public interface ShopApiService {
    //获取退货原因
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<AfterSalesReasonModel>>> getAfterSalesReasons(
            @Field("action") String action
    );

    //获取优惠券
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<CouponsModel>>> getCoupons(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //列表页面获取订单
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<OrderListModel>>> getOrderList(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type") int type,
            @Field("p") int p,
            @Field("count") int count
    );

    //获取售后列表
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<AfterSalesListOrderModel>>> getAfterSalesList(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type") int type,
            @Field("handle") int handle,
            @Field("p") int p,
            @Field("count") int count
    );

    //申请售后
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<ApplyAfterSalesModel>> applyAfterSales(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type") int type,
            @Field("ord_num") String ordNum,
            @Field("money") String money,
            @Field("reason") int reason,
            @Field("operation") int operation,
            @Field("goods_type") int goodsType,
            @Field("info") String info,
            @Field("img") String img
    );

    //获取微信access_token
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code")
    Observable<WeChatAccessToken> getWeChatAccessToken(
            @Query("appid") String appId,
            @Query("secret") String secret,
            @Query("code") String code
    );

    //获取微信微信用户信息
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WeChatUser> getWeChatUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openId
    );

    //创建支付
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<PaymentInfoModel>> createPayment(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("port") int port,
            @Field("pay_type") String payType,
            @Field("is_cart") String isCart,
            @Field("return_code") String returnCode,
            @Field("juan_id") String juanId

    );

    //提交订单
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<PaymentInfoModel>> submitOrder(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("address_id") String addressId,
            @Field("port") int port,
            @Field("pay_type") String payType,
            @Field("is_cart") String isCart,
            @Field("invoice") String invoice,
            @Field("remark_arr") String remarkArr,
            @Field("return_code") String returnCode,
            @Field("juan_id") String juanId
    );

    //获取用户的子货单详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<SubOrderDetailModel>> getSubOrderDetail(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("ord_order_num") String ordOrderNum
    );

    //根据类型支付
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<PaymentInfoModel>> payByType(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("pay_type") String payType,
            @Field("payment_type") int paymentType,
            @Field("order_num") String orderNum
    );

    //现场自提
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<PaymentInfoModel>> submitStorePickup(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("yaoqing") String yaoqing,
            @Field("pay") int pay,
            @Field("store_code") String storeCode
    );

    //取消订单
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> cancelOrder(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("order_num") String orderNum
    );

    //确认收货
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> confirmReceipt(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("order_num") String orderNum
    );

    //获取订单详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<OrderDetailModel>> getOrderDetail(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("order_num") String orderNum
    );

    //删除未付款订单
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> deleteOrder(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("ord_id") String ordId
    );

    //申请退款
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> applyRefund(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("refund_num") String refundNum,
            @Field("company") String company,
            @Field("num") String num,
            @Field("phone") String phone,
            @Field("img") String img,
            @Field("type") int type
    );

    //获取物流
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<ExpressInfoModel>> getExpressInfo(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("order_num") String orderNum
    );

    //获取售后物流
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<AfterSalesExpressCompanyModel>>> getExpressCompanies(
            @Field("action") String action
    );

    //取消售后
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> cancelAfterSales(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("ord_num") String ordNum
    );

    //清空失效优惠券
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> deleteInvalidCoupons(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //订单详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<AfterSalesOrderDetailModel>> getAfterSalesDetail(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("ord_num") String ordNum
    );

    //获取消息
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<NotificationMessageModel>>> getNotifications(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //支付查询
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<Object>> checkOrder(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("order_num") String orderNum
    );

    //获取附近门店
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<StoreModel>>> getStores(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //提醒发货
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> remindShipment(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("order_num") String orderNum
    );

    //确认收货
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<Object>> confirmTrade(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("trade_num") String tradeNum,
            @Field("order_id") String orderId
    );
}
