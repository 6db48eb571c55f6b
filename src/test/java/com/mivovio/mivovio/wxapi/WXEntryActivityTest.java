/*
 * Drives WXEntryActivity the way WeChat's app would answer it. A response is packed into the open
 * SDK's channel message and sent, and the intent Robolectric records for it is launched as the
 * entry. A failed share must finish the entry and reach ShareActivity, which shows the share-error
 * toast. A denied log-in must reach LoginActivity, which shows the login-error toast.
 */
package com.mivovio.mivovio.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.share.ShareActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;

public class WXEntryActivityTest extends AppTestCase {

    /** WeChat's answer as its app sends it back through the open SDK's channel. */
    private WXEntryActivity answerFromWeChat(BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's own WXEntryActivity, as WeChat's reply would be.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        // toBundle writes the response, error code included, into the bundle the entry reads it
        // back from.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // Under Robolectric, starting an activity only records the intent, so the test takes it
        // from the shadow and launches it by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return launch(WXEntryActivity.class, intent);
    }

    @Test
    public void weChatsAnswersGoBackToTheShareAndTheLogIn() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        WXEntryActivity entry = answerFromWeChat(share);
        assertTrue(entry.isFinishing());
        Intent toShare = shadowOf(entry).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        launch(ShareActivity.class, toShare);
        assertEquals(app.getString(R.string.toast_share_error), latestToast());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry = answerFromWeChat(auth);
        Intent toLogIn = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogIn.getComponent().getClassName());
        launch(LoginActivity.class, toLogIn);
        assertEquals(app.getString(R.string.toast_login_error), latestToast());
    }
}
