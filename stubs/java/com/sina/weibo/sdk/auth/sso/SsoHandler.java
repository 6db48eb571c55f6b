// Stand-in for the Weibo SDK's SsoHandler: Weibo is not installed here, so no Weibo sign-in is
// ever started and no activity result is its own; authorizeCallBack handles nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
