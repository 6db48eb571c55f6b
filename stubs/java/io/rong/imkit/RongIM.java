// Stand-in for RongCloud IMKit's RongIM: there is no IM server here, so connect always fails
// through the callback's error method with ErrorCode.RC_NET_UNAVAILABLE. Starting a private chat
// opens the app's conversation screen the way the kit does, with a rong://<package>/conversation/
// private view intent carrying targetId and title.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** init(context): nothing to set up without a server. */
    public static void a(Context context) {
    }

    /** connect(token, callback) */
    public static void a(String token, RongIMClient.b2 callback) {
        // The token is never checked, so the callback's a() and b(userId) are never called, only
        // the error method.
        new Handler(Looper.getMainLooper()).post(() -> callback.a(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** startPrivateChat(context, targetId, title) */
    public void a(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
