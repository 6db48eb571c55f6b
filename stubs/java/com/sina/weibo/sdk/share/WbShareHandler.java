// Stand-in for the Weibo SDK's WbShareHandler: Weibo is not installed here, so registering does
// nothing and no share result ever comes back to a WbShareCallback.
package com.sina.weibo.sdk.share;

import android.app.Activity;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }
}
