/*
 * Sends one WeChat Pay request per call to pay. The helper holds no state, so each call makes a
 * new IWXAPI and registers it for the given app id.
 */
package com.mivovio.mivovio.payment;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat Pay payment through the WeChat open SDK. WeChat hands the result to
 * wxapi.WXPayEntryActivity, which posts a PayPrepareResult keyed by the prepay id; without WeChat
 * nothing is paid and only a toast is shown.
 */
public class WeChatPayHelper {

    /**
     * 微信支付
     *
     * @param appId        the app id the order was signed for
     * @param packageValue the package field of the signed order ("Sign=WXPay")
     */
    public void pay(Activity activity, String appId, String partnerId, String prepayId,
                    String packageValue, String nonceStr, String timeStamp, String sign) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, appId);
        // Registration comes before the installation check and the request, so the SDK knows which
        // app id is asking.
        wxApi.registerApp(appId);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("未安装微信");
            return;
        }

        // Every field of the request is copied unchanged from the server's signed order, since
        // altering any of them would break the signature check.
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // The SDK refuses a request with missing fields or when WeChat can't take it; the toasts
        // read as WXPayEntryActivity's.
        if (!wxApi.sendReq(request)) {
            ToastUtils.showShort("支付失败");
        }
    }
}
