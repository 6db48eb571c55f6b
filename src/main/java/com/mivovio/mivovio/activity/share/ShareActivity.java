/*
 * Shows a bottom share sheet that takes a title, image URL, target URL and mini-program path from
 * its launching intent and sends them to WeChat, QQ or the system chooser. start builds that
 * intent. initData reads the extras, initView creates the QQ, WeChat and Weibo SDK handles, and
 * onViewClicked routes taps to one sender per channel. The WeChat chat share runs an RxJava
 * pipeline that takes the image from Fresco's disk cache, compresses it with Luban and reads it to
 * bytes for the thumbnail. QQ results, share.result intents and pipeline errors all end in the
 * Weibo callbacks: success closes the sheet and failure shows a toast.
 */
package com.mivovio.mivovio.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.facebook.cache.common.SimpleCacheKey;
import com.gyf.immersionbar.ImmersionBar;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;

import top.zibin.luban.Luban;

/**
 * 分享管理输出
 */

public class ShareActivity extends BaseCommonActivity implements WbShareCallback {

    /**
     * The same id is passed to both createWXAPI and registerApp in initView.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Placed in WXMiniProgramObject.userName to name the mini program that chat shares open.
     */
    private static final String WX_MINI_ID = "YOUR_WX_MINI_PROGRAM_ID";

    /**
     * Intent extra keys; start writes them and initData reads them, so both must use the same
     * strings.
     */
    private static final String SHARE_TITLE_EXTRA = "share_title.extra";
    private static final String SHARE_IMAGE_EXTRA = "share_image.extra";
    private static final String SHARE_URL_EXTRA = "share_url.extra";
    private static final String SHARE_MINI_PROGRAM_URL_EXTRA = "mini_program_url.extra";

    private String title;
    private String imageUrl;
    private String url;
    private String miniProgramUrl;
    /**
     * These three SDK handles are created in initView; the click handlers, onActivityResult and
     * onDestroy assume that has already happened.
     */
    private WbShareHandler weiboShareHandler;

    private Tencent tencent;

    private IWXAPI wxApi;

    public static void start(Activity activity, String title, String imageUrl, String targetUrl,
                             String miniProgramUrl) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(SHARE_TITLE_EXTRA, title);
        intent.putExtra(SHARE_IMAGE_EXTRA, imageUrl);
        intent.putExtra(SHARE_URL_EXTRA, targetUrl);
        intent.putExtra(SHARE_MINI_PROGRAM_URL_EXTRA, miniProgramUrl);
        activity.startActivity(intent);
        // The slide-up entry is paired with the exit_to_bottom exit in onWbShareSuccess.
        activity.overridePendingTransition(R.anim.enter_from_bottom, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            // The four fields are filled only when a title extra is present, so an intent that
            // carries only share.result leaves them null, while handleShareIntent still runs.
            if (intent.hasExtra(SHARE_TITLE_EXTRA)) {
                title = intent.getStringExtra(SHARE_TITLE_EXTRA);
                imageUrl = intent.getStringExtra(SHARE_IMAGE_EXTRA);
                url = intent.getStringExtra(SHARE_URL_EXTRA);
                miniProgramUrl = intent.getStringExtra(SHARE_MINI_PROGRAM_URL_EXTRA);
            }
            handleShareIntent(intent);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The window is stretched to full size so that the transparent container covers the screen
        // and can catch taps outside the panel.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        ImmersionBar immersionBar = ImmersionBar.with(ShareActivity.this);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.init();
        // QQ 平台初始化
        tencent = Tencent.createInstance(QQ_APP_ID, ShareActivity.this);
        // 微信平台初始化
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);

        // 新浪微博初始化
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // wxApi is created in initView, so this assumes initView ran before the activity is
        // destroyed.
        wxApi.detach();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK delivers its share outcome through the activity result, so it is passed on to
        // qqShareListener here.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent sent to the running instance can carry a share.result, which is handled the
        // same way as at launch.
        super.onNewIntent(intent);
        if (null != intent) {
            handleShareIntent(intent);
        }
    }

    private void handleShareIntent(Intent data) {
        // When the extra is missing, -1 is the default and nothing happens. A value of 1 closes
        // the sheet and 2 is ignored, while 3 or any other value, such as 7, shows the error
        // toast.
        int shareResult = data.getIntExtra("share.result", -1);
        switch (shareResult) {
            case -1:

                break;
            case 1:
                // 分享成功
                onWbShareSuccess();
                break;
            case 2:
                onWbShareCancel();
                break;
            case 3:
            default:
                onWbShareFail();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the background or on the close view goes through the success path, which
            // only closes the sheet.
            case R.id.container:
            case R.id.close_view:
                onWbShareSuccess();
                break;
            case R.id.wechat_layout: // 个人微信
                // WeChat paths check that the app is installed first; the QQ and system paths make
                // no such check.
                if (wxApi.isWXAppInstalled()) {
                    shareMiniProgramWithImage();
                } else {
                    ToastUtils.showShort(R.string.toast_wx_not_installed);
                }
                break;
            case R.id.qq_layout: // QQ 个人
                shareToQq();
                break;
            case R.id.friend_group_layout: // 朋友圈
                if (wxApi.isWXAppInstalled()) {
                    shareWebpageToWechat();
                } else {
                    ToastUtils.showShort(R.string.toast_wx_not_installed);
                }
                break;
            case R.id.more_layout: // 更多
                shareToSystem();
                break;
        }
    }

    private void shareMiniProgramWithImage() {
        showLoadingDialog();
        // The imageUrl field is read inside the map. Lookup, compression and file reading run on
        // the io scheduler, and the subscriber runs on the main thread so it can touch the dialog
        // and the UI.
        io.reactivex.Flowable.just(imageUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(s -> {
                    File cacheFile = getCachedImageFile(Uri.parse(imageUrl));
                    if (null != cacheFile) {
                        return cacheFile;
                    }
                    // A cache miss becomes an error, so onError hides the dialog and shows the
                    // failure toast instead of sending without a thumbnail.
                    throw new FileNotFoundException();
                })
                .map(file -> {
                    Luban.Builder luban = Luban.with(ShareActivity.this);
                    luban.a(120);
                    return luban.a(file.getAbsolutePath());
                })
                .map(FileIOUtils::readFile2BytesByStream)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.FlowableSubscriber<byte[]>() {
                    @Override
                    public void onSubscribe(org.reactivestreams.Subscription s) {
                        // One item is requested because Flowable.just emits a single value.
                        s.request(1);
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        dismissLoadingDialog();
                        sendMiniProgramMessage(bytes);
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoadingDialog();
                        onWbShareFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void sendMiniProgramMessage(byte[] thumbData) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = url;
        miniProgramObject.miniprogramType = 0;
        miniProgramObject.userName = WX_MINI_ID;
        miniProgramObject.path = miniProgramUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObject);
        mediaMessage.title = title;
        mediaMessage.description = getString(R.string.share_description);
        mediaMessage.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction label.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // WXSceneSession sends the card to a single chat, unlike the WXSceneTimeline post in
        // shareWebpageToWechat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    // 分享链接到微信朋友圈
    private void shareWebpageToWechat() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = getString(R.string.share_description);
        // The thumbnail is the bundled launcher icon, so this path needs no download or cache
        // lookup.
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    // 从 Fresco 磁盘缓存中取出已下载的图片文件
    private File getCachedImageFile(Uri uri) {
        com.facebook.binaryresource.FileBinaryResource resource = (com.facebook.binaryresource.FileBinaryResource) com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(uri.toString()));
        if (null == resource) {
            return null;
        }
        File file = resource.getFile();
        if (null == file) {
            return null;
        }
        // A missing or zero-length file counts as a miss, so the caller fails instead of sending
        // an empty thumbnail.
        if (file.exists() && file.length() != 0) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * Created as a field so that the same listener serves both shareToQq and onActivityResult. A
     * cancel leaves the sheet open without a toast.
     */
    private com.tencent.tauth.IUiListener qqShareListener = new com.tencent.tauth.IUiListener() {

        @Override
        public void onComplete(Object o) {
            onWbShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            onWbShareFail();
        }

        @Override
        public void onCancel() {

        }
    };

    private void shareToQq() {
        Bundle bundle = new Bundle();
        // The image goes to QQ as a URL, not as a cached file, so this path does not depend on
        // Fresco's cache.
        bundle.putString("targetUrl", url);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putString("summary", getString(R.string.share_description));
        bundle.putString("appName", com.blankj.utilcode.util.AppUtils.getAppName());
        tencent.a(ShareActivity.this, bundle, qqShareListener);
    }

    private void shareToSystem() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");
        // Only the URL is shared as plain text, and no result comes back, so the sheet stays open
        // after the chooser.
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public void onWbShareSuccess() {
        // Finishes the sheet and plays the slide-down animation that matches the entry in start.
        finish();
        overridePendingTransition(0, R.anim.exit_to_bottom);
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {
        // The sheet stays open after the toast so the user can try again.
        ToastUtils.showShort(R.string.toast_share_error);
    }
}
