/*
 * Lists brand designers in lettered groups, with a side bar for jumping between groups. The server
 * returns a list of groups; brandsObserver flattens each group into one header entity followed by
 * its brand entities in sections. The adapter, the side bar listener and both click listeners all
 * share that list. Tapping a brand row opens DesignerInfoActivity, and tapping its star child
 * toggles following through a per-request callback that updates the matching row. The list reloads
 * on resume when the signed-in user has changed.
 */
package com.mivovio.mivovio.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.search.SearchActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.BrandsAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.BrandModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.view.SideBar;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌设计师列表
 *
 */

public class DesignerListActivity extends BaseCommonActivity {
  //-- UI相关
  RecyclerView recyclerView;
  ImageView searchView;
  ImageView shoppingCartView;
  SideBar sideBar;
  //------

  //-- 多页面对象
  private com.billy.android.loading.Gloading.Holder loadingHelper;
  //------

  //-- 数据相关
  private User currentUser;
  private BrandsAdapter adapter;
  //used for sideBar
  private final List<String> headers = new ArrayList<>();

  /**
   * Flat rows for the adapter: one header entity per group, followed by that group's brand
   * entities. The click listeners and the side bar index into it directly.
   */
  private final List<DesignerSectionEntity> sections = new ArrayList<>();
  //------

  //-- 网络相关
  private Disposable listDisposable;
  private Disposable followDisposable;
  //------

  private final ResultCallback<List<List<BrandModel>>> brandsObserver = new ResultCallback<List<List<BrandModel>>>() {
    @Override public void onSuccess(List<List<BrandModel>> data) {
      loadingHelper.showLoadSuccess();
      // The search and cart icons appear only after the first successful load.
      searchView.setVisibility(View.VISIBLE);
      shoppingCartView.setVisibility(View.VISIBLE);

      headers.clear();
      sections.clear();
      // Example: [[A1, A2], [], [B1]] with belong values A and B gives headers [A, B] and sections
      // [header A, A1, A2, header B, B1]. An empty group adds nothing, and each header tag is the
      // first brand's belong value.
      for (List<BrandModel> list : data) {
        if (!list.isEmpty()) {
          String tag = list.get(0).getBelong();
          headers.add(tag);
          sections.add(new DesignerSectionEntity(tag));
        }

        for (BrandModel brand : list) {
          sections.add(new DesignerSectionEntity(brand));
        }
      }

      sideBar.setOnLetterChangedListener(letterListener);
      sideBar.setLetters(headers);

      adapter.notifyDataSetChanged();
    }

    @Override public void onError(Throwable throwable) {
      // Any failure shows the failure page, even when brands from an earlier load are listed.
      loadingHelper.showLoadFailed();
    }

    @Override public void onComplete() {
      listDisposable = null;
    }
  };

  private final SideBar.OnLetterChangedListener letterListener = new SideBar.OnLetterChangedListener() {
    @Override
    public void onLetterChanged(int index, String letter) {
      // Scrolls to the first header whose text equals the letter; if none matches, the side bar
      // index itself is used as the position. With sections [header A, A1, A2, header B, B1],
      // letter B scrolls to 3.
      int pos = index;
      for (int i = 0; i < sections.size(); i++) {
        DesignerSectionEntity section = sections.get(i);
        if (section.isHeader && letter.equals(section.header)) {
          pos = i;
          break;
        }
      }

      recyclerView.smoothScrollToPosition(pos);
    }
  };

  private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
    // The position indexes sections directly, because the adapter is built on that same list; taps
    // on a header do nothing.
    DesignerSectionEntity entity = sections.get(position);
    if (entity.isHeader) { //点击分组标签无效果
      return;
    }
    LogUtils.d(entity.t.toString());

    startActivity(DesignerInfoActivity.getStartIntent(DesignerListActivity.this, entity.t.getUid()));
  };

  private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
    // Login is checked before the row type, so a logged-out tap opens login even on a header row.
    User user = UserManager.getInstance().getCurrentUser();
    if (user == null) {
      startActivity(LoginActivity.createIntent(this));
    } else {
      DesignerSectionEntity entity = sections.get(position);
      if (entity.isHeader) {
        return;
      }

      toggleBrandFollow(entity.t, user.getUid());
    }
  };


  public static Intent getStartIntent(Context context) {
    return new Intent(context, DesignerListActivity.class);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_brands;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    currentUser = UserManager.getInstance().getCurrentUser();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);

    // Only the list is wrapped, so the loading and failure states cover the list area rather than
    // the whole screen.
    com.billy.android.loading.Gloading.Holder holder = com.billy.android.loading.Gloading.getDefault().wrap(recyclerView);
    holder.withRetry(() -> {
      loadingHelper.showLoading();
      loadBrands();
    });
    loadingHelper = holder;

    recyclerView.addItemDecoration(new com.oushangfeng.pinnedsectionitemdecoration.a.b(1092)
            .b(false)
            .a(new int[]{R.id.star_view})
            .a(true)
            .a((com.oushangfeng.pinnedsectionitemdecoration.b.a) null)
            .a());

    // The adapter shares sections, so refills in brandsObserver appear after notifyDataSetChanged.
    adapter = new BrandsAdapter(sections);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(itemClickListener);
    adapter.setOnItemChildClickListener(itemChildClickListener);
  }

  @Override protected void loadData(Bundle savedInstanceState) {
    loadingHelper.showLoading();
    loadBrands();
  }

  @Override protected void onResume() {
    super.onResume();

    User user = UserManager.getInstance().getCurrentUser();
    // Compares references: if the object returned differs from the one stored in initData or on an
    // earlier resume, the list reloads, because the request carries the user's uid.
    if (user != currentUser) {
      currentUser = user;

      loadingHelper.showLoading();
      loadBrands();
    }
  }

  private void loadBrands() {
    // Does nothing while a list request is in flight.
    if (listDisposable != null) return;
    listDisposable = ServerApi.getGoodsBrandMenu(brandsObserver, UserManager.getInstance().getUid());
  }

  @Override protected void onDestroy() {
    RxUtils.dispose(listDisposable, followDisposable);
    listDisposable = null;
    followDisposable = null;
    super.onDestroy();
  }

  public void onViewClicked(View view) {
    switch(view.getId()){
      case R.id.back_view:
        this.finish();
        break;
      case R.id.search_view:
        startActivity(SearchActivity.createIntent(this, 9));
        break;
      case R.id.shopping_cart_view:
        startActivity(ShoppingCartActivity.newIntent(this));
        break;
    }
  }

  /**
   * The callback captures the brand's uid and its state before the request; the request asks for
   * the opposite state.
   */
  private void toggleBrandFollow(BrandModel model, String uid) {
    boolean isFollowed = model.getIs_follow() == 1;

    followDisposable = ServerApi.followUser(new BrandFollowCallback(model.getUid(), isFollowed), uid, model.getUid(), !isFollowed);
  }

  /**
   * Finds its row by uid when the reply arrives rather than by a stored position, so it uses
   * sections as they are at that moment.
   */
  private class BrandFollowCallback implements ResultCallback<String> {
    private final String othersId;
    private final boolean isFollowed;

    private BrandFollowCallback(String othersId, boolean isFollowed) {
      this.othersId = othersId;
      this.isFollowed = isFollowed;
    }

    @Override public void onSuccess(String data) {
      int pos = 0;
      DesignerSectionEntity entity;
      for (int i = 0; i < sections.size(); i++) {
        entity = sections.get(i);
        if (entity.isHeader) continue;

        if (othersId.equals(entity.t.getUid())) {
          pos = i;
          // Sets the flag to the opposite of the earlier state, e.g. a followed brand (1) becomes
          // 0. The row only changes here, after the server has replied.
          entity.t.setIs_follow(isFollowed ? 0 : 1);
          break;
        }
      }

      // If no brand matches, pos stays 0 and the first row is redrawn.
      adapter.notifyItemChanged(pos);
    }

    @Override public void onError(Throwable throwable) {
      // Shows the throwable's message as a toast and leaves the row unchanged.
      ToastUtils.showShort(throwable.getMessage());
    }

    @Override public void onComplete() {
      followDisposable = null;
    }
  }
}
