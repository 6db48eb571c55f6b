/*
 * Plays one live stream in a PLDroid video view, with tabbed detail pages beside it. The id comes
 * from the intent or saved state, and loadData requests the detail. On success the request sets
 * the cover, gives the RTMP address to the player, calls g, marks videoLoaded and fills the pager.
 * When the stream completes or reports an error, the same detail is requested again through
 * fallbackCallback. If that request fails, fallbackCallback reloads the cover and calls h on the
 * player. Both requests share one disposable field, so only one of them can be pending at a time.
 */
package com.mivovio.mivovio.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.pager.adapter.LivePagerAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.LiveDetailModel;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.android.material.tabs.TabLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import io.reactivex.disposables.Disposable;

public class LiveActivity extends BaseCommonActivity {
    private static final String LIVE_ID = "live_id.extra";
    PLVideoTextureView videoPlayer;
    SimpleDraweeView coverDraweeView;
    ProgressBar progressBar;
    TabLayout tabLayout;
    ViewPager viewPager;

    private Disposable disposable;
    private boolean videoLoaded;

    private String liveId;
    private LiveDetailModel liveDetail;

    public static Intent newIntent(Context context, String liveId) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(LIVE_ID, liveId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            liveId = getIntent().getStringExtra(LIVE_ID);
        } else {
            liveId = savedInstanceState.getString(LIVE_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(LIVE_ID, liveId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the display awake while this window is visible, so playback is not cut off by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);
        // The listeners are set before any stream path is given, so completion and error events
        // from the first playback already reach the fallback logic.
        videoPlayer.setOnPreparedListener(preparedListener);
        videoPlayer.setOnInfoListener(infoListener);
        videoPlayer.setOnCompletionListener(completionListener);
        videoPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
        videoPlayer.setOnErrorListener(errorListener);
        videoPlayer.setDisplayAspectRatio(1);
        videoPlayer.setCoverView(coverDraweeView);
        videoPlayer.setBufferingIndicator(progressBar);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        requestLiveDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // videoLoaded becomes true only after liveDetailCallback has set a path, so g is not
        // called here before a stream exists.
        if (videoLoaded) {
            videoPlayer.g();
        }
    }

    @Override
    protected void onStop() {
        if (videoPlayer.e() && videoPlayer.d()) {
            videoPlayer.f();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        com.mycroft.androidlib.util.RxUtils.dispose(disposable);
        disposable = null;
        videoPlayer.h();
        videoPlayer = null;
        super.onDestroy();
    }

    private void requestLiveDetail() {
        // Both request methods check the same field, so nothing starts while either request is
        // still pending.
        if (disposable == null) {
            disposable = ServerApi.getLiveDetail(liveDetailCallback, UserManager.getInstance().getUid(), liveId);
        }
    }

    private void requestLiveDetailFallback() {
        // Because the guard is shared, a completion or error event that arrives while the first
        // detail request is still running starts no fallback request.
        if (disposable == null) {
            disposable = ServerApi.getLiveDetail(fallbackCallback, UserManager.getInstance().getUid(), liveId);
        }
    }

    private final ResultCallback<LiveDetailModel> liveDetailCallback = new ResultCallback<LiveDetailModel>() {
        @Override
        public void onSuccess(LiveDetailModel data) {
            // The detail is kept because fallbackCallback.onError later reads the cover path from
            // liveDetail.
            liveDetail = data;

            ImageLoader.a(coverDraweeView, "http://img.app.example" + data.getPrepare().getImg());
            // The RTMP address from the model becomes the player's source, and g follows at once.
            // videoLoaded lets onStart call g again when the page comes back.
            videoPlayer.setVideoPath(data.getPrepare().getRTMP());
            videoPlayer.g();
            videoLoaded = true;

            viewPager.setAdapter(new LivePagerAdapter(getSupportFragmentManager(), data));
            tabLayout.setupWithViewPager(viewPager);
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Clearing the shared field reopens both request methods.
            disposable = null;
        }
    };
    /**
     * A successful refetch is ignored. Only a failed one acts, by reloading the cover from the
     * stored liveDetail and calling h on the player.
     */
    private final ResultCallback<LiveDetailModel> fallbackCallback = new ResultCallback<LiveDetailModel>() {
        @Override
        public void onSuccess(LiveDetailModel data) {
            return;
        }

        @Override
        public void onError(Throwable throwable) {
            ImageLoader.a(coverDraweeView, "http://img.app.example" + liveDetail.getPrepare().getImg());
            videoPlayer.h();
        }

        @Override
        public void onComplete() {
            disposable = null;
        }
    };
    private final PLOnPreparedListener preparedListener = mediaPlayer -> {
        //回调开始播放
    };
    private final PLOnInfoListener infoListener = (what, extra) -> {
        // 缓冲时回调
    };
    /**
     * The end of the stream is handled like an error: both start the fallback request.
     */
    private final PLOnCompletionListener completionListener = this::requestLiveDetailFallback;
    private final PLOnVideoSizeChangedListener sizeChangedListener = (width, height) -> {
        // 回调宽高
    };
    private final PLOnErrorListener errorListener = what -> {
        // 错误时回调
        requestLiveDetailFallback();
        return false;
    };

    /**
     * The close view finishes the page. The cart view opens the cart, or opens the login page
     * instead when no user is logged in.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close_image_view) {
            finish();
        } else if (id == R.id.shopping_cart_view) {
            if (!UserManager.getInstance().isLoggedIn()) {
                startActivity(LoginActivity.createIntent(this));
            } else {
                startActivity(ShoppingCartActivity.newIntent(this));
            }
        }
    }
}
