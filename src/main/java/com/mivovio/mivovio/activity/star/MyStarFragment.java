/*
 * Shows a paged list of followed people of one type, fashioner or designer, with pull-to-refresh,
 * a load-more footer and a follow toggle on each row. loadData sends one list request at a time.
 * listCallback merges each result into the shared models list, and its onComplete frees the slot
 * for the next request. Tapping a row opens the matching profile screen; the follow button sends a
 * follow or unfollow request whose callback flips that row's flag. The type comes from the
 * arguments and is kept across recreation in saved state.
 */
package com.mivovio.mivovio.activity.star;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.adapter.recycler.MyStarAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.MyStarModel;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class MyStarFragment extends BaseLoadingFragment {
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;
  private Unbinder unbinder;
  private Gloading.Holder loadingHolder;

  private MyStarAdapter adapter;
  /**
   * Backing list shared with the adapter; it lives as long as the fragment, so it survives view
   * recreation.
   */
  private final List<MyStarModel> models = new ArrayList<>();

  private io.reactivex.disposables.Disposable requestDisposable, followDisposable;

  /**
   * Compared with TYPE_FASHIONER and TYPE_DESIGNER to pick the profile screen, and sent with each
   * list request.
   */
  private String type;

  /**
   * 时尚先生
   */
  public static final String TYPE_FASHIONER = "2";
  /**
   * 设计师
   */
  public static final String TYPE_DESIGNER = "3";


  public static MyStarFragment newInstance(String type) {
    final Bundle args = new Bundle();
    // Saved state uses the same key, so onCreate reads type from whichever bundle is present.
    args.putString("type.args", type);
    final MyStarFragment fragment = new MyStarFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Rows of any type other than the two constants open nothing.
   */
  private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
    MyStarModel item = models.get(position);
    if (TextUtils.equals(TYPE_DESIGNER, type)) {
      startActivity(DesignerInfoActivity.getStartIntent(getContext(), item.getUid()));
    } else if (TextUtils.equals(TYPE_FASHIONER, type)){
      startActivity(FashionerInfoActivity.newIntent(getContext(), item.getUid()));
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      type = getArguments().getString("type.args");
    } else {
      type = savedInstanceState.getString("type.args");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("type.args", type);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.common_refresh_linear_recycler_view, container, false);
    unbinder = butterknife.ButterKnife.bind(this, v);

    // Pull-to-refresh always restarts at page 1; the refresh layout's own load-more is off because
    // the adapter footer handles paging.
    refreshLayout.setOnRefreshListener(refreshLayout1 -> loadData(1));
    refreshLayout.setEnableLoadMore(false);

    // Initialize adapter of recycler view.
    adapter = new MyStarAdapter(recyclerView, inflater, models);
    adapter.setOnItemClickListener(itemClickListener);
    adapter.setOnItemChildClickListener(itemChildClickListener);
    recyclerView.setAdapter(adapter);

    adapter.setLoadMoreView(new FrescoLoadMoreView());
    // Asks for the page after the last one that returned rows.
    adapter.setOnLoadMoreListener(() -> loadData(page +1), recyclerView);
    adapter.disableLoadMoreIfNotFullPage();

    // Initialize loading component.
    this.loadingHolder = Gloading.getDefault().wrap(v);
    loadingHolder.withRetry(() -> {
      loadingHolder.showLoading();
      loadData(1);
    });

    // The Gloading wrapper around v is returned as the fragment view, so loading and failure
    // states can cover the list.
    return loadingHolder.getWrapper();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadingHolder.showLoading();
  }

  @Override public void onDestroyView() {
    // Disposing the requests first keeps their callbacks away from views that are about to be
    // unbound.
    RxUtils.dispose(requestDisposable, followDisposable);
    this.requestDisposable = null;
    this.followDisposable = null;

    AdapterUtils.detachRecyclerView(adapter);
    adapter = null;

    super.onDestroyView();
    unbinder.unbind();
    this.unbinder = null;
  }

  @Override public void onResume() {
    super.onResume();

    // Load data for first time.
    if (models.isEmpty()) {
      loadData(1);
    }
  }

  /**
   * page is the last page that returned rows (0 until the first one); requestPage is the page in
   * flight, and 0 when idle.
   */
  private int page = 0, requestPage = 0;
  /**
   * Load page by page.
   * @param page page number to load data.
   */
  private void loadData(int page) {
    // A non-null requestDisposable means a request is in flight, so calls made meanwhile, such as
    // a refresh during load-more, are dropped.
    if (requestDisposable == null) {
      this.requestPage = page;
      requestDisposable = ServerApi.getFollowList(listCallback
              , UserManager.getInstance().getUid()
              , type
              , page);
    }
  }

  /**
   * Callback of network.
   */
  private final ResultCallback<List<MyStarModel>> listCallback = new ResultCallback<List<MyStarModel>>() {
    @Override public void onSuccess(List<MyStarModel> remoteData) {
      loadingHolder.showLoadSuccess();

      // An empty result leaves page unchanged; on page 1 it also empties the list, so a refresh
      // with no results clears the old rows.
      if (remoteData.isEmpty()) {
        if (requestPage == 1) {
          models.clear();
        }
        // Ends load-more, passing true when fewer than 12 rows are shown.
        adapter.loadMoreEnd(models.size() < 12);
        adapter.notifyDataSetChanged();
      } else {
        // Only a page with rows moves page forward; page 2 returning rows sets page to 2, so the
        // next load-more asks for 3.
        page = requestPage;

        if (requestPage == 1) { // First page.
          models.clear();
        } else { // more page.
          adapter.loadMoreComplete();
        }

        models.addAll(remoteData);
        if (1 == requestPage) {
          // A first page replaces the adapter data; later pages were already appended to the
          // shared list and only need a refresh.
          adapter.setNewData(models);
        } else {
          adapter.notifyDataSetChanged();
        }
      }
    }

    @Override public void onError(Throwable e) {
      if (models.isEmpty()) { // No data view.
        loadingHolder.showLoadFailed();
      } else { // Show load failure footer.
        adapter.loadMoreFail();
      }
    }

    @Override public void onComplete() {
      // loadData accepts no new request until this clears requestDisposable.
      requestPage = 0;
      requestDisposable = null;

      if (refreshLayout.getState() == RefreshState.Refreshing) {
        // Ends the pull-to-refresh animation after a 1500 ms delay.
        refreshLayout.finishRefresh(1500);
      }
    }
  };

  /**
   * The callback of "关注" button.
   */
  private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
    MyStarModel item = models.get(position);
    toggleFollow(item);
  };

  private void toggleFollow(MyStarModel model) {
    // An is_follow of 1 means followed, and the request asks for the opposite state.
    boolean isFollowed = model.getIs_follow() == 1;
    followDisposable = ServerApi.followUser(new FollowCallback(model.getUid(), isFollowed)
            , UserManager.getInstance().getUid()
            , model.getUid()
            , !isFollowed);
  }

  /**
   * Keeps the target uid and its follow state from tap time, and on success flips the flag from
   * that state.
   */
  private class FollowCallback implements ResultCallback<String> {
    private final boolean followed;
    private final String targetUid;

    private FollowCallback(String othersId, boolean isFollowed) {
      this.targetUid = othersId;
      this.followed = isFollowed;
    }

    @Override
    public void onSuccess(String status) {
      // Update the first matching model in list.
      for (MyStarModel item : models) {
        if (TextUtils.equals(item.getUid(), targetUid)) {
          item.setIs_follow(followed ? 0 : 1);
          break;
        }
      }
      // adapter is null once onDestroyView has run.
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }

    @Override
    public void onError(Throwable e) {
      ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onComplete() {
      followDisposable = null;
    }
  }
}
