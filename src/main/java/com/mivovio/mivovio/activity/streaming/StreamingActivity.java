/*
 * Live push screen. The room id, the publish url and the two Serializable configs come from the
 * intent, or from the saved state after recreation, and feed a MediaStreamingManager that previews
 * into previewView; when it reports READY the stream starts on a new thread. Meanwhile the room
 * detail is fetched and, on success, StreamingActionFragment is placed in action_container. The
 * fragment's settings go through StreamingViewModel, whose observed value is diffed against
 * appliedSettings and applied to the manager. The manager follows the activity through resume,
 * pause and destroy.
 */
package com.mivovio.mivovio.activity.streaming;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.live.StreamingActionFragment;
import com.mivovio.mivovio.activity.live.StreamingSettings;
import com.mivovio.mivovio.net.model.LiveDetailModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.viewmodel.StreamingViewModel;
import com.mycroft.androidlib.util.RxUtils;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import io.reactivex.disposables.Disposable;

import java.net.URISyntaxException;

/**
 * 推流: streams the camera to the room's publish url with the given encoding and camera settings,
 * with StreamingActionFragment over the preview. The settings panel of that fragment changes the
 * activity's StreamingViewModel, and each change is applied to the stream here.
 */
public class StreamingActivity extends BaseCommonActivity {

    private static final String EXTRA_LIVE_ID = "live_id.extra";
    private static final String EXTRA_URL = "url.extra";
    private static final String EXTRA_ENCODING_CONFIG = "encoding_config.extra";
    private static final String EXTRA_CAMERA_CONFIG = "camera_config.extra";
    /**
     * The action fragment is added under this tag; loadData checks for it to skip the detail
     * request after recreation.
     */
    private static final String TAG_ACTION_FRAGMENT = "streaming_action.tag";

    public static Intent createIntent(Context context, String liveId, String url,
                                      EncodingConfig encodingConfig, CameraConfig cameraConfig) {
        Intent intent = new Intent(context, StreamingActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ENCODING_CONFIG, encodingConfig);
        intent.putExtra(EXTRA_CAMERA_CONFIG, cameraConfig);
        return intent;
    }

    GLSurfaceView previewView;
    FrameLayout actionContainer;

    private String liveId;
    private String url;
    private EncodingConfig encodingConfig;
    private CameraConfig cameraConfig;

    private MediaStreamingManager streamingManager;
    /**
     * The settings the stream runs with; a change posted to the view model is compared with it.
     */
    private final StreamingSettings appliedSettings = new StreamingSettings();
    private Gloading.Holder loadingHolder;
    private Disposable liveDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_streaming;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A recreated activity reads the same keys from the state written in onSaveInstanceState;
        // a first start uses the intent extras.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        liveId = extras.getString(EXTRA_LIVE_ID);
        url = extras.getString(EXTRA_URL);
        encodingConfig = (EncodingConfig) extras.getSerializable(EXTRA_ENCODING_CONFIG);
        cameraConfig = (CameraConfig) extras.getSerializable(EXTRA_CAMERA_CONFIG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the intent's keys, so initData reads both sources the same way.
        outState.putString(EXTRA_LIVE_ID, liveId);
        outState.putString(EXTRA_URL, url);
        outState.putSerializable(EXTRA_ENCODING_CONFIG, encodingConfig);
        outState.putSerializable(EXTRA_CAMERA_CONFIG, cameraConfig);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on while streaming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // The codec type is fixed here, before prepare gets the camera setting and profile built
        // from the configs.
        streamingManager = new MediaStreamingManager(this, previewView, encodingConfig.mCodecType);
        streamingManager.prepare(createCameraSetting(), createProfile());
        // The listener starts the stream once the manager is ready.
        streamingManager.setStreamingStateListener(stateListener);

        // The stream starts with the camera config; settings kept by the view model over a
        // recreation are applied on top of it by the first observed value.
        StreamingSettings initial = new StreamingSettings();
        initial.setFaceBeauty(cameraConfig.mIsFaceBeautyEnabled);
        initial.setMirror(cameraConfig.mPreviewMirror);
        // appliedSettings starts equal to initial, so on a fresh start the first observed value
        // changes nothing, and after recreation only the toggles the view model kept are applied.
        appliedSettings.copyFrom(initial);
        StreamingViewModel viewModel = new ViewModelProvider(this).get(StreamingViewModel.class);
        // Seeded only when empty, so a view model that outlived a recreation keeps the user's
        // toggles.
        if (viewModel.getStreamingSetting().getValue() == null) {
            viewModel.setStreamingSetting(initial);
        }
        // observe delivers the current value once the activity is started, then every later
        // change, each diffed by applySettings.
        viewModel.getStreamingSetting().observe(this, this::applySettings);

        // The loading states cover the fragment area only, leaving the preview in view.
        Gloading.Holder holder = Gloading.getDefault().wrap(actionContainer);
        holder.withRetry(() -> {
            loadingHolder.showLoading();
            requestLiveDetail();
        });
        loadingHolder = holder;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // A recreated activity keeps its restored action fragment.
        if (getSupportFragmentManager().findFragmentByTag(TAG_ACTION_FRAGMENT) == null) {
            loadingHolder.showLoading();
            requestLiveDetail();
        }
    }

    private CameraStreamingSetting createCameraSetting() {
        CameraStreamingSetting setting = new CameraStreamingSetting();
        // The lens is chosen once here; later switches go through switchCamera in applySettings.
        setting.setCameraId(cameraConfig.mFrontFacing
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        setting.setCameraPrvSizeLevel(cameraConfig.mSizeLevel);
        setting.setCameraPrvSizeRatio(cameraConfig.mSizeRatio);
        setting.setFocusMode(cameraConfig.mFocusMode);
        setting.setContinuousFocusModeEnabled(cameraConfig.mContinuousAutoFocus);
        setting.setFrontCameraPreviewMirror(cameraConfig.mPreviewMirror);
        setting.setFrontCameraMirror(cameraConfig.mEncodingMirror);
        setting.setBuiltInFaceBeautyEnabled(cameraConfig.mIsFaceBeautyEnabled);
        return setting;
    }

    private StreamingProfile createProfile() {
        StreamingProfile profile = new StreamingProfile();
        // With a flag off, the profile is left as StreamingProfile sets it for that property.
        if (encodingConfig.mIsVideoQualityPreset) {
            profile.setVideoQuality(encodingConfig.mVideoQualityPreset);
        }
        if (encodingConfig.mIsVideoSizePreset) {
            profile.setEncodingSizeLevel(encodingConfig.mVideoSizePreset);
        }
        if (encodingConfig.mIsAudioQualityPreset) {
            profile.setAudioQuality(encodingConfig.mAudioQualityPreset);
        }
        profile.setEncodingOrientation(encodingConfig.mVideoOrientationPortrait
                ? StreamingProfile.ENCODING_ORIENTATION.PORT : StreamingProfile.ENCODING_ORIENTATION.LAND);
        profile.setEncoderRCMode(encodingConfig.mVideoRateControlQuality
                ? StreamingProfile.EncoderRCModes.QUALITY_PRIORITY : StreamingProfile.EncoderRCModes.BITRATE_PRIORITY);
        profile.setBitrateAdjustMode(encodingConfig.mBitrateAdjustMode);
        // For other modes the min and max fields are not read.
        if (encodingConfig.mBitrateAdjustMode == StreamingProfile.BitrateAdjustMode.Auto) {
            profile.setVideoAdaptiveBitrateRange(encodingConfig.mAdaptiveBitrateMin, encodingConfig.mAdaptiveBitrateMax);
        }
        profile.setFpsControllerEnable(encodingConfig.mVideoFPSControl);
        profile.setYuvFilterMode(encodingConfig.mYuvFilterMode);
        // A malformed url only shows a toast; the profile is still returned and prepare goes
        // ahead.
        try {
            profile.setPublishUrl(url);
        } catch (URISyntaxException e) {
            ToastUtils.showShort(R.string.streaming_error);
        }
        return profile;
    }

    /**
     * Applies each setting that differs from the one the stream runs with. The lens facing only
     * counts taps, so an odd change in the count switches the camera once.
     */
    private void applySettings(StreamingSettings settings) {
        // An equal value needs no work, as with the first observed value on a fresh start.
        if (settings.equals(appliedSettings)) {
            return;
        }
        // From a count of 1 to 3 the difference 2 keeps the camera; from 1 to 2 the difference 1
        // switches once. A negative odd difference gives -1 in Java, still non-zero.
        if ((settings.getLensFacing() - appliedSettings.getLensFacing()) % 2 != 0) {
            streamingManager.switchCamera();
        }
        if (settings.isMirror() != appliedSettings.isMirror()) {
            // Preview and encoded mirror always change together.
            streamingManager.setPreviewMirror(settings.isMirror());
            streamingManager.setEncodingMirror(settings.isMirror());
        }
        if (settings.isFaceBeauty() != appliedSettings.isFaceBeauty()) {
            streamingManager.setVideoFilterType(settings.isFaceBeauty()
                    ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                    : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
        }
        if (settings.isAudio() != appliedSettings.isAudio()) {
            // mute takes the opposite flag: audio on means not muted.
            streamingManager.mute(!settings.isAudio());
        }
        if (settings.isLight() != appliedSettings.isLight()) {
            if (settings.isLight()) {
                streamingManager.turnLightOn();
            } else {
                streamingManager.turnLightOff();
            }
        }
        // Recorded after applying, so the next value is diffed against what the stream now runs
        // with.
        appliedSettings.copyFrom(settings);
    }

    /**
     * May be called off the main thread; the toasts post themselves to it.
     */
    private final StreamingStateChangedListener stateListener = (state, extra) -> {
        switch (state) {
            case READY:
                // Connecting blocks, so the stream is started off the main thread.
                new Thread(() -> streamingManager.startStreaming()).start();
                break;
            case OPEN_CAMERA_FAIL:
                ToastUtils.showShort(R.string.streaming_camera_fail);
                break;
            case IOERROR:
            // Both lost-connection states show the same toast; nothing here reconnects.
            case DISCONNECTED:
                ToastUtils.showShort(R.string.streaming_error);
                break;
            default:
                break;
        }
    };

    private void requestLiveDetail() {
        // A retry while the request runs is ignored.
        if (liveDisposable == null) {
            liveDisposable = ServerApi.getLiveDetail(liveObserver, UserManager.getInstance().getUid(), liveId);
        }
    }

    private final ResultCallback<LiveDetailModel> liveObserver = new ResultCallback<LiveDetailModel>() {
        @Override
        public void onSuccess(LiveDetailModel data) {
            loadingHolder.showLoadSuccess();
            // replace keeps a single action fragment; commitAllowingStateLoss lets the commit
            // through even if the answer arrives after the state was saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.action_container, StreamingActionFragment.newInstance(data), TAG_ACTION_FRAGMENT)
                    .commitAllowingStateLoss();
        }

        @Override
        public void onError(Throwable throwable) {
            // The failed state offers retry, which calls requestLiveDetail again.
            loadingHolder.showLoadFailed();
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            liveDisposable = null;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The manager follows the activity's resume and pause.
        streamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        streamingManager.pause();
    }

    @Override
    protected void onDestroy() {
        // The pending detail request is disposed before the manager is torn down.
        RxUtils.dispose(liveDisposable);
        liveDisposable = null;
        streamingManager.destroy();
        super.onDestroy();
    }
}
