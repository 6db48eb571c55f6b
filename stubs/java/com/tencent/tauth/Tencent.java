// Stand-in for the QQ SDK's Tencent: QQ is not installed here and there is no QQ service, so
// sign-in (login) and share (a) answer through the listener's onError with a "QQ not installed"
// UiError; no result of its own ever comes back to onActivityResultData. The token and open id
// set on it are kept in its QQToken.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        // Each call makes a new Tencent and ignores context, whereas the QQ SDK keeps one shared
        // instance for the app id.
        return new Tencent(appId);
    }

    /**
     * No QQ activity was started, so no result here is QQ's; returns whether it handled one.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
    }

    /** shareToQQ(activity, params, listener) */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    static void notInstalled(IUiListener listener) {
        // The error is posted to the main thread, so it arrives after login or a has returned,
        // where the QQ SDK would start QQ instead.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-1, "QQ is not installed", null)));
    }
}
