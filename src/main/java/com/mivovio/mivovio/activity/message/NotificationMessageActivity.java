/*
 * Shows the current user's notification messages as a paged list fetched through NotificationApi,
 * reusing the comment-message layout with its own title and an empty-state view. All loads go
 * through requestNotifications, which starts nothing while disposable is set and records the
 * requested page in currentPage. dataObserver applies each result and releases the lock in
 * onComplete. loadedPage tracks the last page that arrived, so load-more asks for the next one.
 */
package com.mivovio.mivovio.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.NotificationMessageAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.notification.NotificationApi;
import com.mivovio.mivovio.notification.NotificationApiImpl;
import com.mivovio.mivovio.net.model2.NotificationMessageModel;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageActivity extends BaseCommonActivity {

  public static Intent newIntent(Context context) {
    return new Intent(context, NotificationMessageActivity.class);
  }

  TitleBarView titleBar;
  RecyclerView recyclerView;

  SmartRefreshLayout refreshLayout;

  private Gloading.Holder loadingService;
  private io.reactivex.disposables.Disposable disposable;

  private final List<NotificationMessageModel> notifications = new ArrayList<>();
  private NotificationMessageAdapter adapter;
  /**
   * Taken from the NotificationApiImpl singleton in initData; every page request goes through it.
   */
  private NotificationApi notificationApi;
  // 当前请求的页数
  private int currentPage = 0;
  // 当前已经加载的页数
  private int loadedPage = 0;

  /**
   * A page-1 result replaces the list and any other page appends, with loadedPage moved to the
   * page just received.
   */
  private final ResultCallback2<List<NotificationMessageModel>> dataObserver = new ResultCallback2<List<NotificationMessageModel>>() {
    @Override
    public void onSuccess(List<NotificationMessageModel> data) {
      loadingService.showLoadSuccess();
      if (currentPage == 1) {
        notifications.clear();
      }
      loadedPage = currentPage;
      notifications.addAll(data);
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
      // Only an empty list turns into the failure page with retry; if rows are already shown, for
      // example pages 1 and 2 with page 3 failing, those rows stay and msg appears as a toast.
      if (notifications.isEmpty()) {
        loadingService.showLoadFailed();
      } else {
        ToastUtils.showShort(msg);
      }
    }

    @Override
    public void onComplete() {
      currentPage = 0;
      disposable = null;
      if (RefreshState.Refreshing == refreshLayout.getState()) {
        // Closes the spinner immediately, unlike the comment list, which delays by 1500 ms.
        refreshLayout.finishRefresh();
      }
      if (RefreshState.Loading == refreshLayout.getState()) {
        refreshLayout.finishLoadMore();
      }
    }
  };
  private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
      // With loadedPage 2 this asks for page 3; a failure leaves loadedPage at 2, so the next
      // attempt asks for page 3 again.
      requestNotifications(loadedPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
      requestNotifications(1);
    }
  };

  @Override
  protected int getLayoutId() {
    // Same layout as the comment list; initView sets the notification title over it.
    return R.layout.activity_comment_message;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    notificationApi = NotificationApiImpl.getInstance();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);

    titleBar.setTitle(R.string.text_notification_message);
    titleBar.setCloseClickListener(v -> finish());

    refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
    adapter = new NotificationMessageAdapter(notifications);
    // Inflated with recyclerView as parent but not attached, so the layout's params resolve, then
    // handed to the adapter as its empty view.
    TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.fashioner_empty_info, recyclerView, false);
    emptyView.setText(R.string.text_no_notification_message);
    adapter.setEmptyView(emptyView);
    adapter.setOnItemClickListener((adapter, view, position) -> {

    });
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    recyclerView.setAdapter(adapter);

    Gloading.Holder holder = Gloading.getDefault().wrap(refreshLayout);
    holder.withRetry(() -> {
      loadingService.showLoading();
      requestNotifications(1);
    });
    this.loadingService = holder;
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    loadingService.showLoading();
    requestNotifications(1);
  }

  @Override
  protected void onDestroy() {
    com.mycroft.androidlib.util.RxUtils.dispose(disposable);
    disposable = null;
    AdapterUtils.detachRecyclerView(adapter);
    this.adapter = null;
    super.onDestroy();
  }

  private void requestNotifications(int page) {
    // The check comes before currentPage is set, so a refused call cannot change the page that
    // onSuccess compares with 1 for the request already in flight.
    if (disposable != null) {
      return;
    }
    this.currentPage = page;

    disposable = notificationApi.loadNotifications(dataObserver, UserManager.getInstance().getUid(), page);
  }
}
