/*
 * Receives WeChat payment results, shows a short toast, and posts a sticky PayPrepareResult event
 * carrying the prepay id and a result code before closing. onCreate creates the API object and
 * hands it the launching intent. onNewIntent does the same for later intents, and the SDK then
 * calls onResp.
 */
package com.mivovio.mivovio.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.wrapper.PayPrepareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent that is being handled now.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses other than payment responses are ignored, and the activity stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int payResult;

            // Result codes: 1 for success, 2 for user cancel, and 3 for ERR_COMM and any other
            // error code.
            switch (baseResp.errCode) {
                // 支付成功
                case BaseResp.ErrCode.ERR_OK:
                    payResult = 1;
                    ToastUtils.showShort("支付成功");
                    break;
                // 支付错误
                case BaseResp.ErrCode.ERR_COMM:
                    payResult = 3;
                    ToastUtils.showShort("支付失败");
                    break;
                // 支付取消
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResult = 2;
                    ToastUtils.showShort("支付取消");
                    break;
                default:
                    payResult = 3;
                    ToastUtils.showShort("支付失败");
                    break;
            }

            try {
                // The response is converted to JSON and back only to read its prepayId field.
                // Posting the event as sticky lets subscribers that register later still receive
                // it. If the conversion throws, no event is posted, but the activity still
                // finishes.
                WXPayEntryActivity.PayRespData data = GsonUtils.fromJson(GsonUtils.toJson(baseResp), WXPayEntryActivity.PayRespData.class);
                EventBus.getDefault().postSticky(new PayPrepareResult(data.prepayId, payResult));
            } catch (Exception ignored) {
            }

            finish();
        }
    }

    /**
     * Target type used only to read the prepayId field from the serialised response; its getType and
     * checkArgs bodies are never used here.
     */
    static class PayRespData extends BaseReq {

        /**
         * Gson fills this from the JSON field of the same name; it stays null when the response
         * has no such field.
         */
        private String prepayId;

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public boolean checkArgs() {
            return false;
        }

    }

}
