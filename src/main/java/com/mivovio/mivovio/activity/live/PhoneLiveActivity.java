/*
 * Plays the live stream for one room id and shows the room's pages in a pager below it. The id
 * comes from the start intent and is kept across recreation. loadData and the loading view's retry
 * both fetch the room detail; on success the activity sets the cover, the stream path and the
 * pager adapter. On player completion or error, the same detail is fetched again through
 * pauseObserver, which switches to the paused cover when no data comes back. Both fetches share
 * liveDisposable, so at most one is open, and a back press or the closed flag asks the user before
 * finishing.
 */
package com.mivovio.mivovio.activity.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.pager.LivePagerAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.viewmodel.FlagViewModel;
import com.mivovio.mivovio.net.model.LiveDetailModel;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.RxUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import io.reactivex.disposables.Disposable;

public class PhoneLiveActivity extends BaseCommonActivity {
    /**
     * Only builds the intent; the caller must start it.
     */
    public static Intent start(Context context, String liveRoomId) {
        Intent intent = new Intent(context, PhoneLiveActivity.class);
        intent.putExtra(LIVE_ROOM_ID, liveRoomId);
        return intent;
    }

    private static final String LIVE_ROOM_ID = "live_room_id";
    private String liveRoomId;

    /**
     * These view fields are assigned by the generated binding when ButterKnife.bind runs in
     * initView.
     */
    PLVideoTextureView videoPlayer;
    SimpleDraweeView coverDraweeView;
    ProgressBar progressBar;
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The intent extra is read only on first creation. After recreation, the value saved by
        // onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            liveRoomId = getIntent().getStringExtra(LIVE_ROOM_ID);
        } else {
            liveRoomId = savedInstanceState.getString(LIVE_ROOM_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(LIVE_ROOM_ID, liveRoomId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FlagViewModel flagViewModel = new ViewModelProvider(this).get(FlagViewModel.class);
        // The dialog opens only when the flag is true and videoPlayer.e() returns true. The flag
        // is then set back to false so the same value does not reopen it.
        flagViewModel.getClosed().observe(this, closeLive -> {
            if (closeLive && videoPlayer.e()) {
                showCloseDialog();
                flagViewModel.setClosed(false);
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before the listener setup below, because it assigns videoPlayer and the other
        // view fields.
        ButterKnife.bind(this);
        Gloading.Holder loadingHolder = Gloading.getDefault().wrap(this);
        // Retry shows the loading state again and refetches. requestLiveDetail ignores the call
        // while a request is still open.
        loadingHolder.withRetry(() -> {
            loadingService.showLoading();
            requestLiveDetail();
        });
        loadingService = loadingHolder;

        videoPlayer.setOnPreparedListener(preparedListener);
        videoPlayer.setOnInfoListener(infoListener);
        videoPlayer.setOnCompletionListener(completionListener);
        videoPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        videoPlayer.setOnErrorListener(errorListener);

        // Set some properties
        videoPlayer.setDisplayAspectRatio(1);
        // Screen size is taken once here and later passed as the target size for the cover image.
        screenSize = new Size(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        videoPlayer.setCoverView(coverDraweeView);
        videoPlayer.setBufferingIndicator(progressBar);
    }

    /**
     * The prepared, info and size listeners are empty; only completion and error start any work.
     */
    private final PLOnPreparedListener preparedListener = preparedTime -> {
    };
    private final PLOnInfoListener infoListener = (what, extra) -> {
    };
    // When playback ends or fails, check whether the live stream has been paused
    private final PLOnCompletionListener completionListener = this::requestPauseDetail;
    private final PLOnVideoSizeChangedListener videoSizeListener = (width, height) -> {
    };
    /**
     * An error takes the same path as completion: the room detail is checked again.
     */
    private final PLOnErrorListener errorListener = what -> {
        requestPauseDetail();
        return false;
    };
    private Size screenSize;

    /**
     * Back never finishes directly; it always goes through the confirm dialog.
     */
    @Override
    public void onBackPressed() {
        showCloseDialog();
    }

    /**
     * Non-null exactly while the confirm dialog is shown, because the dismiss listener sets it
     * back to null.
     */
    private Dialog closeDialog;

    private boolean isCloseDialogShowing() {
        return closeDialog != null;
    }

    private void showCloseDialog() {
        // Prevents a second dialog when back is pressed, or the flag fires, while one is already
        // open.
        if (isCloseDialogShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.close_streaming);
        builder.setMessage(R.string.close_streaming_message);
        builder.setNegativeButton(R.string.cancel, null);
        // Confirm calls pausePlayback before finish; cancel only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            pausePlayback();
            finish();
        });
        builder.setOnDismissListener(dialog -> closeDialog = null);
        closeDialog = builder.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Does nothing until a successful load has set isPlaying.
        resumePlayback();
    }

    @Override
    protected void onStop() {
        pausePlayback();
        super.onStop();
    }

    private void resumePlayback() {
        if (isPlaying) {
            videoPlayer.g();
        }
    }

    private void pausePlayback() {
        if (videoPlayer.e() && videoPlayer.d()) {
            videoPlayer.f();
        }
    }

    @Override
    protected void onDestroy() {
        // The open request is disposed before videoPlayer is released and nulled, so its callbacks
        // cannot reach the player afterwards.
        RxUtils.dispose(liveDisposable);
        liveDisposable = null;
        videoPlayer.h();
        videoPlayer = null;
        super.onDestroy();
    }

    private Gloading.Holder loadingService;

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingService.showLoading();
        requestLiveDetail();
    }

    private Disposable liveDisposable;

    private void requestLiveDetail() {
        // A null disposable means no request is open. A call made while one is open is dropped,
        // not queued.
        if (liveDisposable == null) {
            liveDisposable = ServerApi.getLiveDetail(liveObserver, UserManager.getInstance().getToken(), liveRoomId);
        }
    }

    private void requestPauseDetail() {
        if (liveDisposable == null) {
            // Shares liveDisposable with requestLiveDetail, so a recheck is skipped while the
            // first load is open, and the reverse.
            liveDisposable = ServerApi.getLiveDetail(pauseObserver, UserManager.getInstance().getToken(), liveRoomId);
        }
    }

    /**
     * Set to true only after a successful load, which is what lets onStart act.
     */
    private boolean isPlaying;

    private final ResultCallback<LiveDetailModel> liveObserver = new ResultCallback<LiveDetailModel>() {
        @Override
        public void onSuccess(LiveDetailModel data) {
            loadingService.showLoadSuccess();
            // A null result means the room has no live data, so the paused cover is shown instead.
            if (data == null) {
                pause();
                return;
            }
            // The server's image path is appended to a fixed image host and requested at full
            // screen width and height.
            ImageLoader.b(coverDraweeView, "http://img.cdn.example" + data.getPrepare().getImg(),
                    screenSize.getWidth(), screenSize.getHeight());
            videoPlayer.setVideoPath(data.getPrepare().getRTMP());
            videoPlayer.g();
            isPlaying = true;

            // The pager receives the whole detail model, and LivePagerAdapter builds the pages
            // from it.
            viewPager.setAdapter(new LivePagerAdapter(getSupportFragmentManager(), data));
        }

        @Override
        public void onError(Throwable throwable) {
            // Failure shows the retry view and displays the error message as a toast.
            loadingService.showLoadFailed();
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Clearing the disposable lets the next fetch or recheck start.
            liveDisposable = null;
        }
    };

    private final ResultCallback<LiveDetailModel> pauseObserver = new ResultCallback<LiveDetailModel>() {
        @Override
        public void onSuccess(LiveDetailModel data) {
            // Only a null result pauses; a non-null result leaves the player as it is.
            if (data == null) {
                pause();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed recheck is handled the same way as a room with no data.
            pause();
        }

        @Override
        public void onComplete() {
            liveDisposable = null;
        }
    };

    // Shows the paused cover and stops playback
    private void pause() {
        ImageLoader.a(coverDraweeView, UriUtil.getUriForResourceId(R.drawable.pause_publish), 0, 0, null, null, false);
        coverDraweeView.setVisibility(View.VISIBLE);
        pausePlayback();
    }
}
