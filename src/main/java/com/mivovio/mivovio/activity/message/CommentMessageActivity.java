/*
 * Shows the current user's comment messages as a paged list with pull-to-refresh and load-more.
 * Every request goes through requestMessages, which starts nothing while disposable is set, so at
 * most one page is in flight; messageObserver releases that lock in onComplete. currentPage holds
 * the page being requested (0 when idle), and loadedPage holds the last page that arrived, which
 * load-more builds on.
 */
package com.mivovio.mivovio.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.CommentMessageAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.CommentMessageModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageActivity extends BaseCommonActivity {

  public static Intent newIntent(Context context) {
    return new Intent(context, CommentMessageActivity.class);
  }

  TitleBarView titleBar;
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;

  private Gloading.Holder loadingService;
  /**
   * Non-null while a request is pending, so it also serves as the in-flight lock that
   * requestMessages checks.
   */
  private io.reactivex.disposables.Disposable disposable;

  private final List<CommentMessageModel> messages = new ArrayList<>();
  private CommentMessageAdapter adapter;
  // 当前请求的页数
  private int currentPage = 0;
  // 当前已经加载的页数
  private int loadedPage = 0;

  /**
   * Page 1 replaces the list and any other page appends; loadedPage moves only on success, so with
   * loadedPage 2 a failed load of page 3 leaves it at 2, and the next load-more asks for page 3
   * again.
   */
  private final ResultCallback<List<CommentMessageModel>> messageObserver = new ResultCallback<List<CommentMessageModel>>() {
    @Override
    public void onSuccess(List<CommentMessageModel> data) {
      loadingService.showLoadSuccess();
      if (currentPage == 1) {
        messages.clear();
      }
      loadedPage = currentPage;
      messages.addAll(data);
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
      loadingService.showLoadFailed();
    }

    @Override
    public void onComplete() {
      // Clearing the lock here lets the next refresh or load-more go out; the refresh spinner then
      // closes with a 1500 ms delay.
      currentPage = 0;
      disposable = null;
      if (RefreshState.Refreshing == refreshLayout.getState()) {
        refreshLayout.finishRefresh(1500);
      }
      if (RefreshState.Loading == refreshLayout.getState()) {
        refreshLayout.finishLoadMore();
      }
    }
  };
  private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
      currentPage = loadedPage + 1;
      requestMessages(currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
      currentPage = 1;
      requestMessages(currentPage);
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_comment_message;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());

    Gloading.Holder holder = Gloading.getDefault().wrap(refreshLayout);
    // A retry from the failure page always restarts at page 1, which replaces the list on success.
    holder.withRetry(() -> {
      loadingService.showLoading();
      currentPage = 1;
      requestMessages(currentPage);
    });
    this.loadingService = holder;

    refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
    adapter = new CommentMessageAdapter(messages);
    adapter.setOnItemClickListener((adapter, view, position) -> {

    });
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    currentPage = 1;
    loadingService.showLoading();
    requestMessages(currentPage);
  }

  @Override
  protected void onDestroy() {
    // Disposes any pending request before the activity's views are torn down.
    com.mycroft.androidlib.util.RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroy();
  }

  /**
   * Returns without a request while one is pending; otherwise the page goes out as given, with the
   * current user's uid.
   */
  private void requestMessages(int page) {
    if (disposable != null) {
      return;
    }
    String uid = UserManager.getInstance().getCurrentUser().getUid();
    disposable = ServerApi.getCommentMessages(messageObserver, uid, page);
  }
}
