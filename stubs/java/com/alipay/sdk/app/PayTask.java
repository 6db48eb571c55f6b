// Stand-in for Alipay's PayTask: Alipay is not installed here and nothing is paid, so payV2
// answers resultStatus "4000" (payment failed) with the reason in "memo". Only a test's own call to
// setPaid(true) makes it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Answers at once on any thread; Alipay's payV2 blocks until the user finishes paying and must
     * not run on the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "paid");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "Alipay is not installed: the order is not paid");
        }
        return result;
    }
}
