/*
 * Shows the detail page of one recorded video. It reads a video id from the launch intent or the
 * saved state, requests the details from the server behind a loading and retry wrapper, and on
 * success fills the header, two card pagers and the video player. Playback lifecycle, back presses
 * and configuration changes are passed on to a VideoPlayerController. Clicks on the cart, avatar,
 * star and close views are routed to onViewClicked, where the star toggles following the video's
 * owner with an optimistic update. Two Disposable fields double as in-flight flags, so a second
 * request of either kind is not started while one is running.
 */
package com.mivovio.mivovio.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.GoodsPagerAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.view.pager.StackPageTransformer;
import com.mivovio.mivovio.widget.card.BrandCardPagerAdapter;
import com.mivovio.mivovio.wrapper.BrandRecommendHolder;
import com.mivovio.mivovio.net.model.VideoItem;
import com.mivovio.mivovio.view.expand.ExpandableTextView;
import com.mivovio.mivovio.view.video.MivovioVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaybackDetailActivity extends BaseCommonActivity {
  ImageView shoppingCartView;
  NestedScrollView nestedScrollView;
  MivovioVideoPlayer videoPlayer;
  SimpleDraweeView draweeView;
  TextView nameTextView;
  ImageView starView;
  TextView titleTextView;
  TextView dateTextView;
  ExpandableTextView descriptionTextView;
  TextView recommendView;
  TextView countTextView;
  ViewPager viewPager;
  TextView recommendPlaybackView;
  TextView countPlaybackTextView;
  ViewPager playbackViewPager;

  /**
   * Wraps nestedScrollView so the loading, failed and content states swap over it; initView must
   * run before loadData uses it.
   */
  private com.billy.android.loading.Gloading.Holder loadingHolder;
  /**
   * Receives the lifecycle, back, configuration and setup calls for videoPlayer; it is created in
   * initView, so the later callbacks expect it to exist.
   */
  private VideoPlayerController playerHelper;
  private String videoId;
  /**
   * Holds the last successful response and stays null until showVideo runs; the follow and avatar
   * click handlers that read it expect a load to have succeeded first.
   */
  private VideoItem videoItem;

  /**
   * Puts the id under the same extra key that initData and onSaveInstanceState read and write.
   */
  public static Intent newIntent(Context context, String id) {
    Intent intent = new Intent(context, PlaybackDetailActivity.class);
    intent.putExtra("video_id.extra", id);

    return intent;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_playback_detail;
  }

  /**
   * Prefers the saved state after recreation and otherwise takes the id from the launch intent; a
   * missing extra leaves videoId null.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      videoId = getIntent().getStringExtra("video_id.extra");
    } else {
      videoId = savedInstanceState.getString("video_id.extra");
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps videoId across recreation so initData can restore it without the intent.
    outState.putString("video_id.extra", videoId);
  }

  @Override protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);

    loadingHolder = com.billy.android.loading.Gloading.getDefault().wrap(nestedScrollView);
    // The retry action shows the loading state again before it re-requests; requestVideoDetail
    // skips the call if one is still in flight.
    loadingHolder.withRetry(() -> {
      loadingHolder.showLoading();
      requestVideoDetail();
    });

    playerHelper = new VideoPlayerController(this, videoPlayer);
  }

  @Override protected void loadData(Bundle savedInstanceState) {
    loadingHolder.showLoading();
    requestVideoDetail();
  }

  /**
   * Gives the player controller the first chance at the back press, and the activity closes only
   * when the controller reports it did not consume the press.
   */
  @Override public void onBackPressed() {
    if (playerHelper.handleBackPress()) {
      return;
    }

    super.onBackPressed();
  }

  /**
   * EventBus registration covers only the time the activity is resumed, so only the activity in
   * front opens recommended videos.
   */
  @Override protected void onResume() {
    playerHelper.onResume();

    super.onResume();
    EventBus.getDefault().register(this);
  }

  @Override protected void onPause() {
    playerHelper.onPause();

    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  /**
   * 打开事件对应的视频详情.
   */
  @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
  public void onEventMainThread(BrandRecommendHolder data) {
    startActivity(newIntent(this, data.getBrandRecommend().getId()));

    EventBus.getDefault().cancelEventDelivery(data);
  }

  @Override protected void onDestroy() {
    // Disposes both pending requests and nulls the fields so the in-flight guards are reset.
    com.mycroft.androidlib.util.RxUtils.dispose(requestDisposable, followDisposable);
    requestDisposable = null;
    followDisposable = null;

    super.onDestroy();
    playerHelper.release();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    playerHelper.onConfigurationChanged(newConfig);
  }

  /**
   * 向服务器请求视频详情.
   */
  private Disposable requestDisposable;
  /**
   * Shared by every detail request, including retries; its onComplete clears requestDisposable,
   * and that is what lets requestVideoDetail run again.
   */
  private final ResultCallback<VideoItem> videoCallback = new ResultCallback<VideoItem>() {

    @Override public void onSuccess(VideoItem data) {
      loadingHolder.showLoadSuccess();
      showVideo(data);
    }

    @Override public void onError(Throwable throwable) {
      // Switches to the failed state, whose retry action starts the request again.
      loadingHolder.showLoadFailed();
    }

    @Override public void onComplete() {
      requestDisposable = null;
    }
  };

  private void requestVideoDetail() {
    // A non-null disposable means a request is still running, so repeated loads or retries are
    // dropped instead of stacked.
    if (requestDisposable != null) {
      return;
    }

    requestDisposable = ServerApi.getPlaybackDetail(videoCallback, videoId, UserManager.getInstance().getToken());
  }

  /**
   * 显示视频详情.
   */
  private void showVideo(VideoItem data) {
    // Stores the item first because the pager setup methods and the click handlers read videoItem
    // rather than the argument.
    videoItem = data;
    shoppingCartView.setVisibility(View.VISIBLE);
    nameTextView.setText(data.getName());

    // The avatar image is requested at the square size taken from the slide_fashion_avatar
    // dimension.
    int avatarSlide = getResources().getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
    ImageLoader.b(draweeView, "http://img.media.example" + videoItem.getImg(), avatarSlide, avatarSlide);

    titleTextView.setText(videoItem.getTitle());
    dateTextView.setText(TimeUtils.formatRelativeTime(videoItem.getCreate_time()));
    descriptionTextView.setText(videoItem.getDescription());
    // An is_follow value of 1 means followed, and any other value shows the star unselected.
    starView.setSelected(videoItem.getIs_follow() == 1);

    // Each pager hides its header, counter and pager when its list is null or empty.
    setupGoodsPager();
    setupPlaybackPager();

    // 按 16:9 计算播放器高度
    int width = ScreenUtils.getScreenWidth();
    // 1.78 approximates 16:9, so a 1080 px wide screen gives 1080 / 1.78 = 606.7, which is
    // truncated to 606 px tall.
    int height = (int) (width / 1.78F);
    playerHelper.setupPlayer("http://img.media.example" + videoItem.getImg(),
        "http://live.media.example/" + videoItem.getVideo_path(), width, height);
  }

  /**
   * 设置品牌图鉴.
   */
  private void setupPlaybackPager() {
    // Null and empty lists are treated alike: the whole brand section is hidden and no adapter is
    // set.
    if (videoItem.getBrand_tujian() == null || videoItem.getBrand_tujian().isEmpty()) {
      recommendPlaybackView.setVisibility(View.GONE);
      countPlaybackTextView.setVisibility(View.GONE);
      playbackViewPager.setVisibility(View.GONE);

      return;
    }

    playbackViewPager.setPageTransformer(true, new StackPageTransformer());
    // Keeps two pages on each side of the current one attached.
    playbackViewPager.setOffscreenPageLimit(2);
    playbackViewPager.setAdapter(new BrandCardPagerAdapter(videoItem.getBrand_tujian()));

    final String countFormat = getString(R.string.format_card_number);
    // The counter starts at page 1 of the list size, and onPageSelected converts the zero-based
    // position, so position 2 of 5 cards shows 3 of 5. Locale.CHINA fixes how the numbers are
    // formatted.
    countPlaybackTextView.setText(String.format(Locale.CHINA, countFormat, 1, videoItem.getBrand_tujian().size()));
    playbackViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        countPlaybackTextView.setText(String.format(Locale.CHINA, countFormat, position + 1,
            videoItem.getBrand_tujian().size()));
      }
    });
  }

  /**
   * 设置推荐商品.
   */
  private void setupGoodsPager() {
    // Follows the same rules as the brand pager, but here the cards are fragments from
    // GoodsPagerAdapter, which is why it gets the support fragment manager.
    if (videoItem.getGoods_ids() == null || videoItem.getGoods_ids().isEmpty()) {
      recommendView.setVisibility(View.GONE);
      countTextView.setVisibility(View.GONE);
      viewPager.setVisibility(View.GONE);

      return;
    }

    viewPager.setPageTransformer(true, new StackPageTransformer());
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(new GoodsPagerAdapter(getSupportFragmentManager(), videoItem.getGoods_ids()));

    final String countFormat = getString(R.string.format_card_number);
    countTextView.setText(String.format(Locale.CHINA, countFormat, 1, videoItem.getGoods_ids().size()));
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        LogUtils.d(position + 1 + "");
        countTextView.setText(String.format(Locale.CHINA, countFormat, position + 1,
            videoItem.getGoods_ids().size()));
      }
    });
  }

  /**
   * 关注或取消关注该用户.
   */
  private Disposable followDisposable;

  /**
   * Updates the star at once and then sends the request. On success the cached is_follow flips; on
   * error the star goes back and the error message is shown. For example, from unfollowed (0) the
   * star is selected, followUser gets true, and success stores 1.
   */
  private void toggleFollow(String uid) {
    // Taps while a follow request is running are ignored, so the star cannot run ahead of the
    // server.
    if (followDisposable != null) {
      return;
    }

    // Captured once so each callback restores or flips relative to the state at the time of the
    // tap.
    final boolean wasFollowed = videoItem.getIs_follow() == 1;
    starView.setSelected(!wasFollowed);
    // Passes the signed-in user's uid, the video owner's uid and the wanted follow state.
    followDisposable = ServerApi.followUser(new ResultCallback<String>() {
      @Override public void onSuccess(String data) {
        videoItem.setIs_follow(wasFollowed ? 0 : 1);
      }

      @Override public void onError(Throwable throwable) {
        starView.setSelected(wasFollowed);
        ToastUtils.showShort(throwable.getMessage());
      }

      @Override public void onComplete() {
        followDisposable = null;
      }
    }, uid, videoItem.getUid(), !wasFollowed);
  }

  /**
   * Receives the clicks from the four views wired by the binding class.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close_image_view: {
        finish();
        break;
      }
      case R.id.shopping_cart_view: {
        // Both the cart and the star send a signed-out user to login instead of acting.
        if (UserManager.getInstance().isLoggedIn()) {
          startActivity(ShoppingCartActivity.newIntent(this));
        } else {
          startActivity(LoginActivity.createIntent(this));
        }

        break;
      }

      case R.id.drawee_view: {
        // 根据用户类型打开对应的主页
        VideoItem.UserDataBean dataBean = videoItem.getUser_data();
        if (dataBean != null) {
          // User type "3" opens the designer page and "2" the fashioner page; other types or
          // missing user data do nothing.
          if (TextUtils.equals("3", dataBean.getType())) {
            startActivity(DesignerInfoActivity.getStartIntent(this, videoItem.getUid()));
          } else if (TextUtils.equals("2", dataBean.getType())) {
            startActivity(FashionerInfoActivity.newIntent(this, videoItem.getUid()));
          }
        }

        break;
      }
      case R.id.star_view: {
        if (UserManager.getInstance().isLoggedIn()) {
          toggleFollow(UserManager.getInstance().getCurrentUser().getUid());
        } else {
          startActivity(LoginActivity.createIntent(this));
        }

        break;
      }
      default:
        break;
    }
  }
}
