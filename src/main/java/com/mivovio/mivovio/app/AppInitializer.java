/*
 * Sets up app-wide libraries in stages. Each stage is guarded by a static flag so that repeat
 * calls return early, except initUtils, which runs every time. initAll runs the stages in order:
 * the image pipeline with the API clients, then UI and video player defaults with the social login
 * SDK, then streaming with the IM manager, then logging. Each stage can also be called alone. A
 * flag is set only after its stage finishes, so a stage that throws runs again on the next call.
 */
package com.mivovio.mivovio.app;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.mivovio.mivovio.history.DesignerHistory;
import com.mivovio.mivovio.im.ImManager;
import com.mivovio.mivovio.request.ApiClient;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.gloading.GlobalLoadingAdapter;
import com.mivovio.mivovio.view.refresh.MivovioRefreshFooter;
import com.mivovio.mivovio.view.refresh.MivovioRefreshHeader;
import com.facebook.fresco.helper.e_2;
import com.facebook.fresco.helper.f.b;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppInitializer {

    private static boolean frescoInitialized = false;
    private static boolean uiInitialized = false;
    private static boolean streamingInitialized = false;

    public static void initAll(Context appContext) {
        initFresco(appContext);
        initUi(appContext);
        initStreaming(appContext);
        initUtils(appContext);
    }

    public static void initFresco(Context appContext) {
        if (frescoInitialized) {
            return;
        }
        // Before the image pipeline is built, the designer history is refreshed and both API
        // layers receive the context.
        DesignerHistory.getInstance().refresh();
        ServerApi.init(appContext);
        ApiClient.init(appContext);
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());

        b builder = new b(appContext);
        // Image downloads share the OkHttpClient from RetrofitManager rather than a separate
        // client.
        builder.a(new OkHttpNetworkFetcher(com.mycroft.androidlib.net.RetrofitManager.getInstance().getOkHttpClient()));
        builder.a(requestListeners);
        // The builder's no-argument a() yields the config, which is passed with the context to
        // e_2.a.
        ImagePipelineConfig config = builder.a();

        e_2.a(appContext, config);
        frescoInitialized = true;
    }

    public static void initUi(Context appContext) {
        if (uiInitialized) {
            return;
        }
        com.billy.android.loading.Gloading.a(new GlobalLoadingAdapter());

        com.shuyu.gsyvideoplayer.h.c_2.a(com.shuyu.gsyvideoplayer.h.b.class);
        com.shuyu.gsyvideoplayer.e.a.a(com.shuyu.gsyvideoplayer.e.c_2.class);
        GSYVideoType.setShowType(1);
        // The redirect address and the comma-separated scope list, which has no spaces, go into
        // the AuthInfo given to WbSdk.install.
        String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        String SCOPE =
                "email,"
                        + "direct_messages_read,"
                        + "direct_messages_write,"
                        + "friendships_groups_read,"
                        + "friendships_groups_write,"
                        + "statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write";
        WbSdk.install(
                appContext, new AuthInfo(appContext, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE));
        // These static creators supply the header and footer for any SmartRefreshLayout that does
        // not set its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, layout) -> new MivovioRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (context, layout) -> new MivovioRefreshFooter(context));
        uiInitialized = true;
    }

    public static void initStreaming(Context appContext) {
        if (streamingInitialized) {
            return;
        }
        // The result is discarded, so this call matters only for what getInstance does on first
        // use, before StreamingEnv.init.
        ImManager.getInstance();
        StreamingEnv.init(appContext);
        streamingInitialized = true;
    }

    public static void initUtils(Context appContext) {
        // Turns off LogUtils output. This step has no guard, so repeated calls simply reapply the
        // switch.
        LogUtils.getConfig().setLogSwitch(false);
    }
}
