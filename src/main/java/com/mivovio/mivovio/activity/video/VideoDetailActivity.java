/*
 * Shows one video's detail screen. The id comes from the launching intent or from saved state, and
 * loadData shows a loading state and calls requestDetail. loadObserver then fills the title, date,
 * description, like and view counts, the collect state, an optional goods pager and the player.
 * Clicks reach onViewClicked through the generated binding; collect and like change the view at
 * once and undo the change if the server call fails. Each server call keeps its Disposable in a
 * field that blocks a second call until onComplete clears it, and player lifecycle, back press and
 * rotation are forwarded to VideoPlayerController.
 */
package com.mivovio.mivovio.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.share.ShareActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.GoodsPagerAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.net.model.VideoItem;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.view.expand.ExpandableTextView;
import com.mivovio.mivovio.view.pager.StackPageTransformer;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.androidlib.util.RxUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Locale;

public class VideoDetailActivity extends BaseCommonActivity {

    /**
     * One key serves both the intent extra and the saved-state entry, so a recreated activity
     * reads the id back under the same name.
     */
    private static final String EXTRA_VIDEO_ID = "video_id.extra";
    /**
     * The view fields are package-visible because VideoDetailActivity_ViewBinding assigns them
     * directly during ButterKnife.bind.
     */
    TextView countTextView;
    /**
     * Wraps nestedScrollView to switch between the loading, failed and content states; it is set
     * in initView, so loadData must run after initView.
     */
    private com.billy.android.loading.Gloading.Holder loadingService;
    NestedScrollView nestedScrollView;
    View collectView;
    ImageView shoppingCartView;
    TextView titleTextView;
    TextView dateTextView;
    ExpandableTextView descriptionTextView;
    StandardGSYVideoPlayer videoPlayer;
    TextView starCountView;
    TextView viewCountView;
    TextView recommendView;
    ViewPager viewPager;
    private VideoPlayerController playerController;
    private String videoId;
    /**
     * Null until the first successful load. The collect, share and like handlers read it, and the
     * collect and like callbacks write the confirmed state back into it.
     */
    private VideoItem videoItem;

    /**
     * initData reads the id back with the same EXTRA_VIDEO_ID key.
     */
    public static Intent createIntent(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh start reads the intent, and a recreation reads the copy written in
        // onSaveInstanceState, so the id survives recreation.
        if (savedInstanceState == null) {
            videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        } else {
            videoId = savedInstanceState.getString(EXTRA_VIDEO_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_VIDEO_ID, videoId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The retry runnable reads loadingService, which is assigned two lines later, before any
        // retry can run.
        com.billy.android.loading.Gloading.Holder loadingHolder = com.billy.android.loading.Gloading.getDefault().wrap(nestedScrollView);
        Runnable runnable = () -> {
            loadingService.showLoading();
            requestDetail();
        };
        loadingHolder.withRetry(runnable);
        loadingService = loadingHolder;
        // Created after binding because the controller needs the bound player view.
        playerController = new VideoPlayerController(this, videoPlayer);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingService.showLoading();
        requestDetail();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to leave landscape full screen; only when it reports
        // nothing handled does the activity go back normally.
        if (playerController.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        playerController.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        playerController.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposes whichever of the three requests are still pending before the views go away,
        // then clears the fields that the request guards check.
        RxUtils.dispose(loadDisposable, likeDisposable, collectDisposable);
        loadDisposable = null;
        likeDisposable = null;
        collectDisposable = null;

        super.onDestroy();

        // Player release runs after super.onDestroy and also drops the controller's activity
        // reference.
        playerController.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        playerController.onConfigurationChanged(newConfig);
    }

    /**
     * Only one detail request may be in flight; loadDisposable is cleared in onComplete, which
     * also follows an onError, so later calls, including the retry runnable, request again once
     * the previous request has ended.
     */
    private void requestDetail() {
        if (loadDisposable != null) {
            return;
        }
        // The returned Disposable is also the in-flight marker checked above.
        loadDisposable = ServerApi.getDocumentVideoDetail(loadObserver, videoId, UserManager.getInstance().getUid());
    }

    private io.reactivex.disposables.Disposable loadDisposable;

    private final ResultCallback<VideoItem> loadObserver = new ResultCallback<VideoItem>() {
        @Override
        public void onSuccess(VideoItem data) {
            // Switches the holder to content before the views are filled.
            loadingService.showLoadSuccess();

            videoItem = data;
            collectView.setVisibility(View.VISIBLE);
            shoppingCartView.setVisibility(View.VISIBLE);
            titleTextView.setText(videoItem.getTitle());
            dateTextView.setText(TimeUtils.formatCreateTime(videoItem.getCreate_time()));
            descriptionTextView.setText(videoItem.getDescription());
            // is_like and is_collect count as set only when they equal 1; any other value shows
            // the unselected state.
            starCountView.setSelected(videoItem.getIs_like() == 1);
            starCountView.setText(videoItem.getLikes());
            viewCountView.setText(videoItem.getVideo_play_times());
            collectView.setSelected(videoItem.getIs_collect() == 1);
            // A null or empty goods list hides the recommendation title, the counter and the
            // pager; otherwise the pager and its counter are set up.
            if (videoItem.getGoods_ids() == null || videoItem.getGoods_ids().isEmpty()) {
                //隐藏推荐的商品
                recommendView.setVisibility(View.GONE);
                countTextView.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            } else {
                //设置商品
                viewPager.setPageTransformer(true, new StackPageTransformer());
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(new GoodsPagerAdapter(getSupportFragmentManager(),
                        videoItem.getGoods_ids()));
                // The counter starts at page 1 of n, and onPageSelected passes the zero-based
                // position plus one; with 5 goods, selecting position 2 passes 3 and 5.
                String countFormat = getString(R.string.format_card_number);
                countTextView.setText(String.format(Locale.CHINA, countFormat,
                        1, videoItem.getGoods_ids().size()));
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        countTextView.setText(String.format(Locale.CHINA, countFormat,
                                position + 1, videoItem.getGoods_ids().size()));
                    }
                });
            }

            // The width is the screen width minus the start and end padding, and the height is
            // that width divided by 1.78; a 1080 px screen with 32 px padding gives 1016 wide and
            // (int)(1016 / 1.78) = 570 high.
            final int screenWidth = ScreenUtils.getScreenWidth() -
                    2 * getResources().getDimensionPixelOffset(R.dimen.common_padding_start_end);
            final int playerWidth = screenWidth;
            final int playerHeight = (int) (screenWidth / 1.78F);
            // The item's image and video paths are appended to fixed host prefixes.
            playerController.setupPlayer("http://img.app.example" + videoItem.getImg(),
                    "http://live.app.example/" + videoItem.getVideo_path(),
                    playerWidth, playerHeight);
        }

        @Override
        public void onError(Throwable e) {
            // Shows the failed state, whose retry action is the runnable built in initView.
            loadingService.showLoadFailed();
        }

        @Override
        public void onComplete() {
            loadDisposable = null;
        }
    };

    /**
     * The binding calls this for the close, collect, shopping cart, share and star views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image_view:
                finish();
                break;
            case R.id.collect_view:
                // The requested state is the opposite of the last confirmed state in videoItem,
                // not of the view's current selection.
                final boolean selected = videoItem.getIs_collect() != 1;
                requestCollect(selected);
                break;
            case R.id.shopping_cart_view:
                // Without a logged-in user, both the cart and the like button open the login
                // screen instead.
                if (UserManager.getInstance().getCurrentUser() != null) {
                    startActivity(ShoppingCartActivity.newIntent(this));
                } else {
                    startActivity(LoginActivity.createIntent(this));
                }
                break;
            case R.id.share_view:
                String title = videoItem.getTitle();
                String imageUrl = "http://img.app.example" + videoItem.getImg();
                String description = videoItem.getDescription();
                // The share path uses the activity's videoId.
                String shareUrl = "pages/shares/shares?type=0&id=" + videoId;
                ShareActivity.start(this, title, imageUrl, description, shareUrl);
                break;
            case R.id.star_count_view:
                User user = UserManager.getInstance().getCurrentUser();
                if (user != null) {
                    requestLike(user.getUid());
                } else {
                    startActivity(LoginActivity.createIntent(this));
                }
                break;
            default:
        }
    }

    private io.reactivex.disposables.Disposable collectDisposable;

    /**
     * Returns silently while a collect request is pending or when nobody is logged in; otherwise
     * the view shows the new state before the server answers.
     */
    private void requestCollect(boolean selected) {
        if (collectDisposable != null) {
            return;
        }
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        collectView.setSelected(selected);
        this.collectDisposable = ServerApi.collectNews(collectObserver, user.getUid(),
                videoId, selected);
    }

    private final ResultCallback<String> collectObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // Toggles between 1 and 0 (1 - 1 = 0, 1 - 0 = 1), bringing videoItem in line with the
            // selection that was already shown.
            videoItem.setIs_collect(1 - videoItem.getIs_collect());
        }

        @Override
        public void onError(Throwable e) {
            // Flips the view back, undoing the early change made in requestCollect.
            collectView.setSelected(!collectView.isSelected());
            ToastUtils.showShort(R.string.toast_error_collect);
        }

        @Override
        public void onComplete() {
            collectDisposable = null;
        }
    };

    private io.reactivex.disposables.Disposable likeDisposable;

    private void requestLike(String uid) {
        if (likeDisposable != null) {
            return;
        }
        // Like toggles from the confirmed state in videoItem, and the count on screen changes at
        // once.
        final boolean finalLike = videoItem.getIs_like() != 1;
        starCountView.setSelected(finalLike);
        // For example, likes "12" shows 13 when liking and 11 when unliking.
        long count = PriceFormatter.parseLong(videoItem.getLikes(), 1);
        count = finalLike ? count + 1 : count - 1;
        starCountView.setText(String.valueOf(count));
        // The effectively final copy lets the callback store the new count.
        long finalCount = count;
        likeDisposable = ServerApi.likeVideo(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a successful reply commits the flag and count to videoItem, which is why
                // onError can restore the old text from it.
                videoItem.setIs_like(finalLike ? 1 : 0);
                videoItem.setLikes(String.valueOf(finalCount));
            }

            @Override
            public void onError(Throwable e) {
                // Restores the previous selection and count, then shows the error message.
                starCountView.setSelected(!finalLike);
                starCountView.setText(videoItem.getLikes());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Clearing the field lets the next tap send a new like request.
                likeDisposable = null;
            }
        }, uid, videoItem.getId(), finalLike);
    }
}
