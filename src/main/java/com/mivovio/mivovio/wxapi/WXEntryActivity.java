/*
 * Receives WeChat SDK responses for login authorisation and message sharing. It turns each result
 * into intent extras, forwards them to the login or share screen, and then closes itself. initData
 * creates and registers the API object, and loadData hands the launching intent to it. onNewIntent
 * does the same for intents that arrive while the activity is alive, and the SDK then calls
 * onResp, which dispatches on the response type.
 */
package com.mivovio.mivovio.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.share.ShareActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseCommonActivity implements IWXAPIEventHandler {

    /**
     * Assigned in initData and used by loadData and onNewIntent, so neither of those may run
     * before initData.
     */
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The API must be created here before loadData runs, since loadData calls wxApi
        // directly.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handled directly; getIntent still returns the first intent, because
        // setIntent is not called.
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //微信发送的授权登录请求响应
        if( baseResp instanceof SendAuth.Resp) {
            handleAuthResp((SendAuth.Resp) baseResp);
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            handleShareResp((SendMessageToWX.Resp) baseResp);
        }


    }

    /**
     * @implNote 处理微信的分享响应
     * @param resp 微信响应
     */
    private void handleShareResp(SendMessageToWX.Resp resp) {
        Intent respIntent = new Intent(this, ShareActivity.class);
        // share.result is 1 on success, 2 when the user cancels, and 3 for any other error code.
        switch (resp.errCode) {
            // 分享成功
            case BaseResp.ErrCode.ERR_OK:
                respIntent.putExtra("share.result", 1);
                break;
            // 取消分享
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                respIntent.putExtra("share.result", 2);
                break;
            // 分享失败
            default:
                respIntent.putExtra("share.result", 3);
                break;
        }
        // Finishing right after starting the share screen removes this activity from the back
        // stack.
        startActivity(respIntent);
        finish();
    }

    /**
     * @implNote 处理微信的授权响应
     * @param resp 授权响应
     */
    private void handleAuthResp(SendAuth.Resp resp) {
        Intent respIntent = new Intent(this, LoginActivity.class);
        // login.result uses the same 1, 2 and 3 codes; code.result is attached only on success, so
        // the receiver must read it only when login.result is 1.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = resp.code;
                respIntent.putExtra("login.result", 1);
                respIntent.putExtra("code.result", code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                respIntent.putExtra("login.result", 2);
                break;
            default:
                respIntent.putExtra("login.result", 3);
                break;
        }
        startActivity(respIntent);
        finish();
    }

}
