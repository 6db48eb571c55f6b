// Stand-in for the Weibo SDK's WbSdk: Weibo is not installed here, so install sets nothing up.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
