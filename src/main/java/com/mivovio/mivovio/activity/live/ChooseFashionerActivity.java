/*
 * Lets the user pick up to 10 followed models from a paged list fetched by
 * ServerApi.getFollowList, then returns the picks to the caller as an Intent extra. selectedModels
 * holds the picks and survives recreation through onSaveInstanceState. items wraps each loaded
 * model with a selected flag and is the adapter's backing list. Pull-to-refresh, retry and the
 * first load request page 1, while load-more requests loadedPage + 1. requestDisposable limits the
 * screen to one request at a time. The OK action is installed on each successful response.
 */
package com.mivovio.mivovio.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.MyStarModel;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseFashionerActivity extends BaseCommonActivity {

  private static final String ARG_DESIGNER_ID = "designer_id.extra";
  private static final String ARG_MODEL_LIST = "selected_model.extra";
  public static final String EXTRA_RESULT = "select_fashioner.result";

  private String designerId;
  private ChooseFashionerDetailAdapter adapter;
  private Gloading.Holder loadingHelper;
  private Disposable requestDisposable;
  /**
   * Declared as ArrayList because it is put into both the result Intent and the saved-state
   * Bundle.
   */
  private final ArrayList<MyStarModel> selectedModels = new ArrayList<>();
  private final List<StarSelection> items = new ArrayList<>();

  /**
   * loadedPage is the last page that returned data. requestPage is the page in flight and is 0
   * when idle.
   */
  private int loadedPage = 0;
  private int requestPage = 0;

  TitleBarView titleBar;

  TextView filterInfoText;

  RecyclerView recyclerView;

  SmartRefreshLayout refreshLayout;

  private final ResultCallback<List<MyStarModel>> requestCallback = new ResultCallback<List<MyStarModel>>() {
    @Override public void onSuccess(List<MyStarModel> data) {
      loadingHelper.showLoadSuccess();

      titleBar.setActionText(R.string.ok);
      titleBar.setActionClickListener(selectDoneListener);

      // An empty page 1 clears the rows. Any empty page ends load-more, with the flag set when
      // fewer than 12 rows are loaded.
      if (data.isEmpty()) {
        if (1 == requestPage) {
          items.clear();
        }
        adapter.loadMoreEnd(items.size() < 12);
        adapter.notifyDataSetChanged();
      } else {
        // loadedPage advances only on a non-empty page. For example, after pages 1 and 2 it is 2,
        // so the next load-more asks for 3; if page 3 comes back empty, it stays 2.
        loadedPage = requestPage;
        if (1 == requestPage) {
          items.clear();
        } else {
          adapter.loadMoreComplete();
        }

        for (MyStarModel item : data) {
          // Models already picked come back checked, decided by contains and therefore by
          // MyStarModel's equals.
          items.add(new StarSelection(item, selectedModels.contains(item)));
        }

        if (1 == requestPage) {
          adapter.setNewData(items);
        } else {
          adapter.notifyDataSetChanged();
        }
      }
    }

    // With no rows loaded, the full-screen failure view with retry is shown; otherwise only the
    // load-more footer shows the failure.
    @Override public void onError(Throwable throwable) {
      if (items.isEmpty()) {
        loadingHelper.showLoadFailed();
      } else {
        adapter.loadMoreFail();
      }
    }

    // Clearing requestDisposable is what lets loadFashioners start the next request. A running
    // refresh spinner is closed after 1500 ms.
    @Override public void onComplete() {
      requestPage = 0;
      requestDisposable = null;

      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(1500);
      }
    }
  };

  private final View.OnClickListener selectDoneListener = v -> {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_RESULT, selectedModels);
    setResult(RESULT_OK, intent);
    finish();
  };

  public static Intent createIntent(Context context, String designerId,
      ArrayList<MyStarModel> starModels) {
    Intent intent = new Intent(context, ChooseFashionerActivity.class);
    intent.putExtra(ARG_DESIGNER_ID, designerId);
    intent.putExtra(ARG_MODEL_LIST, starModels);
    return intent;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_choose_fashioner;
  }

  /**
   * Saved state takes precedence over the launch Intent, so picks made before recreation are kept.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    ArrayList<MyStarModel> list;
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      designerId = intent.getStringExtra(ARG_DESIGNER_ID);
      list = intent.getParcelableArrayListExtra(ARG_MODEL_LIST);
    } else {
      designerId = savedInstanceState.getString(ARG_DESIGNER_ID);
      list = savedInstanceState.getParcelableArrayList(ARG_MODEL_LIST);
    }
    if (list != null) {
      selectedModels.addAll(list);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(ARG_DESIGNER_ID, designerId);
    outState.putParcelableArrayList(ARG_MODEL_LIST, selectedModels);
  }

  @Override protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
    refreshLayout.setOnRefreshListener(layout -> loadFashioners(1));
    // Paging is driven by the adapter's load-more listener, not by the refresh layout.
    refreshLayout.setEnableLoadMore(false);

    adapter = new ChooseFashionerDetailAdapter(items);
    adapter.setOnItemClickListener((adapter, view, position) -> {
      StarSelection item = items.get(position);
      if (item.isSelected()) {
        selectedModels.remove(item.getModel());
        item.setSelected(false);
        this.adapter.refreshNotifyItemChanged(position);
      } else {
        // Picking stops silently at 10. Deselecting redraws one row, while selecting redraws the
        // whole list.
        if (selectedModels.size() < 10) {
          selectedModels.add(item.getModel());
          item.setSelected(true);
          this.adapter.notifyDataSetChanged();
        }
      }
      // The initial text in initView omits the "/ 10" part; it only appears after the first tap.
      filterInfoText.setText(String.format(Locale.CHINA, "已选%d / %d", selectedModels.size(), 10));
    });
    recyclerView.setAdapter(adapter);
    adapter.setLoadMoreView(new FrescoLoadMoreView());
    adapter.setOnLoadMoreListener(() -> loadFashioners(loadedPage + 1), recyclerView);
    adapter.disableLoadMoreIfNotFullPage();

    // Wrapping refreshLayout lets the loading and failure states cover the list; retry reloads
    // from page 1.
    Gloading.Holder holder = Gloading.getDefault().wrap(refreshLayout);
    holder.withRetry(() -> {
      loadingHelper.showLoading();
      loadFashioners(1);
    });
    loadingHelper = holder;
    filterInfoText.setText(String.format(Locale.CHINA, "已选%d", selectedModels.size()));
  }

  @Override protected void loadData(Bundle savedInstanceState) {
    loadingHelper.showLoading();
    loadFashioners(1);
  }

  @Override protected void onDestroy() {
    RxUtils.dispose(requestDisposable);
    requestDisposable = null;
    AdapterUtils.detachRecyclerView(adapter);
    adapter = null;
    super.onDestroy();
  }

  /**
   * Calls made while a request is outstanding are dropped, not queued.
   */
  private void loadFashioners(int page) {
    if (null == requestDisposable) {
      requestPage = page;
      requestDisposable = ServerApi.getFollowList(requestCallback, designerId, "2", page);
    }
  }
}
