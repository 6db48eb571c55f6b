/*
 * Runs an order string through the Alipay SDK's PayTask on an I/O thread, wraps the returned map
 * in a PayResult, and reports the status to a PayCallback on the main thread. Exceptions thrown
 * while paying become onFailure with a localized generic message.
 */
package com.mivovio.mivovio.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.mivovio.mivovio.R;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PaymentHelper {

    /**
     * 支付宝支付
     *
     * @param originalInfo 需要支付的订单信息
     * @param callback     支付结果回调
     */
    public void payOrder(Activity activity, String originalInfo, PayCallback callback) {
        // just emits the order string once, and subscribeOn moves the blocking payV2 call off the
        // caller's thread.
        io.reactivex.Flowable.just(originalInfo)
                .subscribeOn(Schedulers.io())
                .map(info -> {
                    // payV2 blocks until the payment flow returns its raw key-value result; the
                    // activity captured by this lambda is used from the I/O thread.
                    Map<String, String> result = new PayTask(activity).payV2(info, true);
                    return new PayResult(result);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<PayResult>) payResult -> {
                    LogUtils.e(payResult);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // "9000" means the payment succeeded, "6001" that the user cancelled it
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callback.onSuccess(resultInfo);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        callback.onCancel();
                    } else {
                        // Any other status, including null when the map had no resultStatus key,
                        // lands here with the raw result text, which may itself be null.
                        callback.onFailure(resultInfo);
                    }
                }, throwable -> {
                    // Errors thrown by PayTask or the mapping arrive here, and the exception text
                    // is logged, not passed to the callback.
                    LogUtils.e(throwable);
                    callback.onFailure(Utils.getApp().getString(R.string.error_pay_unknown));
                });
    }

    /**
     * Copies the three known keys from the SDK map; fields stay null for a null map or a missing
     * key, and other keys are ignored. For example {resultStatus=6001, result=} gives status 6001
     * and an empty result, which payOrder turns into onCancel.
     */
    private static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            // Used by the LogUtils.e call in payOrder, so memo appears in the log even though no
            // getter returns it.
            return "PayResult{" +
                    "resultStatus='" + resultStatus + '\'' +
                    ", result='" + result + '\'' +
                    ", memo='" + memo + '\'' +
                    '}';
        }
    }
}
