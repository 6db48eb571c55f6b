/*
 * Shows one designer's profile, identified by an id string that comes from the intent and is kept
 * across recreation. loadUserCenter requests the profile, userInfoObserver stores the reply in
 * designer, and bindDesignerInfo fills the header views, tab pager and background carousel from
 * it. The star view toggles following: it changes at once, and followObserver then confirms or
 * rolls back that change. The overflow popup offers edit on the signed-in user's own profile and
 * report on any other. infoDisposable and followDisposable mark requests in flight; each
 * callback's onComplete clears its handle, and onDestroy disposes both.
 */
package com.mivovio.mivovio.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.pager.DesignerTabsAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoEditActivity;
import com.mivovio.mivovio.activity.report.ReportActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.FashionerBackgroundAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.mivovio.mivovio.view.AppBarStateChangeListener;
import com.mivovio.mivovio.view.expand.ExpandableTextView;
import com.mivovio.mivovio.view.popup.ActionPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.GalleryLayoutManager;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师个人信息界面
 *
 */

public class DesignerInfoActivity extends BaseCommonActivity {
  //-- UI相关
  AppBarLayout appBarLayout;
  AutoPlayRecyclerView backgroundRecyclerView;
  SimpleDraweeView draweeView;
  ImageView starView;
  TextView brandTextView;
  TextView styleTextView;
  ExpandableTextView descriptionTextView;
  Toolbar toolbar;
  TabLayout tabLayout;
  ViewPager viewPager;
  ImageView overflowView;
  //------

  //-- 多页面对象
  private com.billy.android.loading.Gloading.Holder loadingHelper;
  /**
   * Built on the first overflow tap and reused afterwards, so its edit or report mode is fixed by
   * the login state at that first tap.
   */
  private ActionPopup menuPopup;
  //------

  //-- 数据相关
  private String designerId;
  /**
   * Null until the first successful load. The collapse and follow handlers read it, and onError
   * uses null to tell a first load from a reload.
   */
  private UserCenterModel.UserBean designer;
  /**
   * Owned by this activity and handed to the carousel adapter once; bindDesignerInfo refills it in
   * place and notifies the adapter.
   */
  private final List<UserCenterModel.UserBean.BlackgroundBrannerBean> backgroundBanners = new ArrayList<>();
  //------

  //-- 网络数据请求相关
  private Disposable infoDisposable;
  private Disposable followDisposable;
  //------

  private final ResultCallback<UserCenterModel> userInfoObserver = new ResultCallback<UserCenterModel>() {
    @Override
    public void onSuccess(UserCenterModel data) {
      loadingHelper.showLoadSuccess();
      designer = data.getUser();
      bindDesignerInfo();
    }

    @Override
    public void onError(Throwable throwable) {
      // Only a failed first load shows the failure page; if a profile is already shown, as on a
      // reload after editing, the old data stays.
      if (designer == null) {
        loadingHelper.showLoadFailed();
      }
    }

    @Override
    public void onComplete() {
      // Clearing the handle lets loadUserCenter start another request.
      infoDisposable = null;
    }
  };

  private final ResultCallback<String> followObserver = new ResultCallback<String>() {
    @Override
    public void onSuccess(String data) {
      // The star was already switched in toggleFollow, so success only flips the stored 0/1 flag
      // to match, e.g. 0 becomes 1.
      designer.setIs_follow(1 - designer.getIs_follow());
    }

    @Override
    public void onError(Throwable throwable) {
      ToastUtils.showShort(R.string.toast_follow_error);
      // Rolls the star back to the stored flag, which still holds the value from before the
      // request.
      starView.setSelected(designer.getIs_follow() == 1);
    }

    @Override
    public void onComplete() {
      followDisposable = null;
    }
  };


  /**
   * The id is stored under "id.extra", the same key read back in initData and
   * onSaveInstanceState.
   */
  public static Intent getStartIntent(Context context, String mark) {
    Intent intent = new Intent(context, DesignerInfoActivity.class);
    intent.putExtra("id.extra", mark);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_designer_info;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // A fresh launch reads the id from the intent; a recreated activity reads the value saved in
    // onSaveInstanceState.
    if (savedInstanceState == null) {
      designerId = getIntent().getStringExtra("id.extra");
    } else {
      designerId = savedInstanceState.getString("id.extra");
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("id.extra", designerId);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    //--
    setSupportActionBar(toolbar);

    final ActionBar actionBar = getSupportActionBar();
    if(actionBar != null)
    {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setHomeAsUpIndicator(R.mipmap.icon_back_dark);
    }
    overflowView.setImageResource(R.mipmap.over_flow_dark);

    // Wraps the whole activity content; the retry action shows the loading state again and
    // requests the profile again.
    com.billy.android.loading.Gloading.Holder holder = com.billy.android.loading.Gloading.getDefault().wrap(this);
    holder.withRetry(() -> {
      loadingHelper.showLoading();
      loadUserCenter();
    });
    loadingHelper = holder;

    // When fully expanded: white bars, dark status text, dark icons and no title. When fully
    // collapsed: black bars, light icons and the designer's name as title once it is loaded. Any
    // state in between only clears the title.
    appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state) {
        if (state == State.EXPANDED) {
          ImmersionBar.with(DesignerInfoActivity.this).statusBarDarkFont(true);
          ImmersionBar.with(DesignerInfoActivity.this).barColor(android.R.color.white).init();

          toolbar.setTitle("");

          if(actionBar != null)
          {
            actionBar.setHomeAsUpIndicator(R.mipmap.icon_back_dark);
          }
          overflowView.setImageResource(R.mipmap.over_flow_dark);
        } else if (state == State.COLLAPSED) {
          ImmersionBar.with(DesignerInfoActivity.this).statusBarDarkFont(false);
          ImmersionBar.with(DesignerInfoActivity.this).barColor(android.R.color.black).init();

          if(designer != null) {
            toolbar.setTitle(designer.getName());
          }

          if(actionBar != null)
          {
            actionBar.setHomeAsUpIndicator(R.mipmap.icon_back);
          }
          overflowView.setImageResource(R.mipmap.over_flow);
        } else {
          toolbar.setTitle("");
        }
      }
    });

    backgroundRecyclerView.setFocusableInTouchMode(false);
    backgroundRecyclerView.setLayoutManager(new GalleryLayoutManager.a(this, RecyclerView.HORIZONTAL)
            .a(0.0f)
            .a(false)
            .b(1.0f)
            .c(1.0f)
            .b(0)
            .a(0)
            .a());
    // The adapter keeps the same backgroundBanners list, so later refills only need a notify.
    backgroundRecyclerView.setAdapter(new FashionerBackgroundAdapter(backgroundBanners));
  }

  @Override public void onResume() {
    super.onResume();
    backgroundRecyclerView.b();
  }

  @Override public void onPause() {
    super.onPause();
    backgroundRecyclerView.a();
  }

  private void bindDesignerInfo() {
    final ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // A new tabs adapter keyed by designerId is set on every successful load.
    viewPager.setAdapter(new DesignerTabsAdapter(getSupportFragmentManager(), designerId));
    tabLayout.setupWithViewPager(viewPager);

    //-- TabLayout添加OnTabSelectedListener
    tabLayout.addOnTabSelectedListener(new EmptyTabListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition(), false);
      }
    });

    // Clearing before adding replaces the banners, so a reload does not append duplicates.
    this.backgroundBanners.clear();
    this.backgroundBanners.addAll(designer.getBlackground_branner());
    backgroundRecyclerView.getAdapter().notifyDataSetChanged();

    // The stored img value is appended to a fixed base URL.
    com.facebook.fresco.helper.ImageLoader.a(draweeView, "http://img.shop.example" + designer.getImg());
    // A designer viewing their own profile gets no follow star; on any other profile the star is
    // selected when is_follow is 1.
    if (TextUtils.equals(designer.getUid(), UserManager.getInstance().getUid())) {
      starView.setVisibility(View.GONE);
    } else {
      starView.setSelected(1 == designer.getIs_follow());
    }

    StringBuilder builder = new StringBuilder();
    builder.setLength(0);
    builder.append("品牌：");
    builder.append(designer.getName());
    brandTextView.setText(builder);

    // For categories titled Knit and Denim, the label is followed by "#Knit    #Denim    ": each
    // title gets a leading '#' and four trailing spaces, the last one included.
    builder.setLength(0);
    builder.append("风格：");
    for (UserCenterModel.UserBean.CateIdBean category : designer.getCate_id()) {
      builder.append("#");
      builder.append(category.getTitle());
      builder.append("    ");
    }
    styleTextView.setText(builder);

    descriptionTextView.setText(designer.getDescription());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void loadData(Bundle savedInstanceState) {
    loadingHelper.showLoading();
    loadUserCenter();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 4097 is the request code the edit entry passes to startActivityForResult, so a successful
    // edit reloads the profile.
    if (requestCode == 4097 && resultCode == RESULT_OK) {
      loadUserCenter();
    }
  }

  private void loadUserCenter() {
    // At most one profile request runs at a time; a call made while one is in flight does nothing.
    if (infoDisposable != null) return;
    // Sends the signed-in user's uid along with the designer id.
    infoDisposable = ServerApi.getUserCenter(userInfoObserver, UserManager.getInstance().getUid(), designerId, 1, null);
  }

  @Override protected void onDestroy() {
    RxUtils.dispose(followDisposable);
    followDisposable = null;
    RxUtils.dispose(infoDisposable);
    infoDisposable = null;
    super.onDestroy();
  }

  //region 用户点击事件

  public void onViewClicked(View view) {
    // The view binding class routes clicks on both of these ids to this method.
    switch (view.getId()) {
      case R.id.overflow_view:
        showOverflowMenu();
        break;
      case R.id.star_view:
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null) { //未登录先登录
          startActivity(LoginActivity.createIntent(this));
        } else {
          // Passes the signed-in user's uid; toggleFollow reads the designer's uid itself.
          toggleFollow(user.getUid());
        }
        break;
      default:
        break;
    }
  }

  private void showOverflowMenu() {
    if (menuPopup == null) {
      User user = UserManager.getInstance().getCurrentUser();
      int type = 2;
      // Type 1 (edit) applies only when the signed-in user's uid equals the shown designer id; a
      // logged-out user or another designer's profile gives type 2 (report).
      if(user != null && TextUtils.equals(user.getUid(), designerId)) {
        type = 1;
      }

      menuPopup = new ActionPopup(this, type);
      menuPopup.h();
      menuPopup.c(android.R.color.transparent);
      menuPopup.e(-SizeUtils.dp2px(12.0F));

      if(type == 1) {
        menuPopup.b(R.id.edit_view).setOnClickListener(v -> {
          // The same request code is checked in onActivityResult to trigger the reload.
          startActivityForResult(FashionerInfoEditActivity.newIntent(this), 4097);
          menuPopup.i();
        });
      } else {
        menuPopup.b(R.id.report_view).setOnClickListener(v -> {
          menuPopup.i();

          // Reporting needs a login; a logged-out user is sent to the login screen with a toast
          // instead.
          if(UserManager.getInstance().isLoggedIn()) {
            startActivity(ReportActivity.createIntent(this, 8, designerId));
          } else {
            startActivity(LoginActivity.createIntent(this));
            ToastUtils.showShort(R.string.toast_login_first);
          }
        });
      }
    }

    menuPopup.a(overflowView);
  }

  private void toggleFollow(String uid) {
    // Taps are ignored while a follow request is in flight.
    if (followDisposable != null) return;

    boolean isFollowed = designer.getIs_follow() == 1;
    // The star switches before the reply, and followObserver then confirms or reverts it. With
    // is_follow 0, the star turns selected and the request asks to follow.
    starView.setSelected(!isFollowed);

    followDisposable = ServerApi.followUser(followObserver, uid, designer.getUid(), !isFollowed);
  }
  //endregion
}
