/*
 * Loads and shows the detail of one prepared live entry. The id comes from the intent extra, or
 * from saved state after recreation. initView wraps the container in a loading holder whose retry
 * reruns the request, and loadData shows loading and starts the request. On success the blurred
 * cover, title and tab pager are filled from the result. The disposable field works as an
 * in-flight flag: requestPrepareLiveDetail does nothing while it is set, and the callback's
 * onComplete clears it.
 */
package com.mivovio.mivovio.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.pager.adapter.PrepareLivePagerAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.PrepareLiveDetailModel;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

/**
 * 预约直播页
 */

public class FakeLiveActivity extends BaseCommonActivity {
    /**
     * The same key is used for the intent extra and for the saved state, so both sides of
     * initData read one value.
     */
    private static final String PREPARE_LIVE_ID = "prepare_live_id.extra";

    View container;
    SimpleDraweeView draweeView;
    TextView titleTextView;
    TabLayout tabLayout;
    ViewPager viewPager;

    private Disposable disposable;
    private com.billy.android.loading.Gloading.Holder loadingController;

    private String prepareLiveId;
    private PrepareLiveDetailModel prepareLiveDetail;

    public static Intent newIntent(Context context, String prepareLiveId) {
        Intent intent = new Intent(context, FakeLiveActivity.class);
        intent.putExtra(PREPARE_LIVE_ID, prepareLiveId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fake_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            prepareLiveId = getIntent().getStringExtra(PREPARE_LIVE_ID);
        } else {
            prepareLiveId = savedInstanceState.getString(PREPARE_LIVE_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PREPARE_LIVE_ID, prepareLiveId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding has to come first, because container is only assigned by the binding, and wrap
        // on the next line needs it.
        ButterKnife.bind(this);
        loadingController = com.billy.android.loading.Gloading.getDefault().wrap(container);
        loadingController.withRetry(() -> {
            loadingController.showLoading();
            requestPrepareLiveDetail();
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // loadingController is created in initView, so this method depends on initView having run
        // before it.
        loadingController.showLoading();
        requestPrepareLiveDetail();
    }

    @Override
    protected void onDestroy() {
        com.mycroft.androidlib.util.RxUtils.dispose(disposable);
        disposable = null;
        super.onDestroy();
    }

    /**
     * A null result closes the page rather than showing the failed state. A non-null result is
     * stored before showDetail reads it.
     */
    private final ResultCallback<PrepareLiveDetailModel> detailCallback = new ResultCallback<PrepareLiveDetailModel>() {
        @Override public void onSuccess(PrepareLiveDetailModel data) {
            if (data == null) {
                finish();
                return;
            }

            loadingController.showLoadSuccess();

            prepareLiveDetail = data;
            showDetail();
        }

        @Override public void onError(Throwable throwable) {
            loadingController.showLoadFailed();
        }

        @Override public void onComplete() {
            // This is where the in-flight guard is released, so later calls such as the retry can
            // start a new request.
            disposable = null;
        }
    };

    private void requestPrepareLiveDetail() {
        // A call made while a request is pending is ignored, so tapping retry during loading
        // starts no second request.
        if (disposable != null) return;
        disposable = ServerApi.getPrepareLiveDetail(detailCallback, UserManager.getInstance().getUid(), prepareLiveId);
    }

    private void showDetail() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // The cover height keeps a 1.78:1 ratio to the screen width. For example, a 1080 px wide
        // screen gives (int)(1080 / 1.78f) = 606 px.
        int height = (int) (screenWidth / 1.78f);
        // The model's image path is appended to a fixed host, and the image is decoded at screen
        // size and blurred through Fresco's BlurPostProcessor.
        ImageLoader.b(draweeView, "http://img.app.example" + prepareLiveDetail.getPrepare().getImg(), screenWidth, height,
                new com.facebook.imagepipeline.postprocessors.BlurPostProcessor(8, this));

        titleTextView.setText(prepareLiveDetail.getPrepare().getTitle());

        viewPager.setAdapter(new PrepareLivePagerAdapter(getSupportFragmentManager(), prepareLiveDetail));
        tabLayout.setupWithViewPager(viewPager);
        // This extra listener switches pages with smoothScroll false, so choosing a tab jumps to
        // its page without the sliding animation.
        tabLayout.addOnTabSelectedListener(new EmptyTabListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
    }

    /**
     * Only the close view is routed here, through the binding's debounced listener. Any other id
     * falls through the switch with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_view:
                finish();
                break;
        }
    }
}
