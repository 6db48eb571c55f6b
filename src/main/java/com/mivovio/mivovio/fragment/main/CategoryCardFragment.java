/*
 * Pages card items for one category type into a RecyclerView whose rows follow the five-slot
 * pattern built by appendItems. loadPage allows only one request in flight. loadCallback replaces
 * everything for page 1 or appends for later pages, and its onComplete frees the slot for the next
 * request. Pull-to-refresh, the adapter's load-more footer and the retry button all feed into
 * loadPage. A Gloading wrapper around the inflated view shows the loading and failure states. The
 * RecycledViewPool comes from a ViewModel scoped to the parent fragment.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.news.NewsDetailActivity;
import com.mivovio.mivovio.adapter.recycler.CardMultiItem;
import com.mivovio.mivovio.adapter.recycler.NewestCardAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.CardItem;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.view.scroll.FrescoScrollListener;
import com.mivovio.mivovio.viewmodel.RecycledPoolViewModel;
import com.mivovio.mivovio.wrapper.PositionHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CategoryCardFragment extends BaseLoadingFragment {
  /**
   * Stays null when there is no parent fragment, in which case the RecyclerView keeps its own
   * pool.
   */
  private RecycledPoolViewModel cardViewModel;
  private NewestCardAdapter adapter;
  private Gloading.Holder loadingHolder;
  private Disposable loadRequest;
  private int type;

  /**
   * Holds every card already placed, including those inside group rows, so duplicates across pages
   * can be skipped; itemList holds the rows themselves.
   */
  private final List<CardItem> dataItems = new ArrayList<>();
  private final List<CardMultiItem> itemList = new ArrayList<>();
  /**
   * Last page appended successfully; requestPage is the page in flight, and 0 means no request is
   * pending.
   */
  private int loadedPage = 0;

  private int requestPage = 0;

  private Unbinder unbinder;

  RecyclerView recyclerView;

  SmartRefreshLayout refreshLayout;

  public static CategoryCardFragment newInstance(int type) {
    Bundle args = new Bundle();
    CategoryCardFragment fragment = new CategoryCardFragment();
    args.putInt("type.extra", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      type = getArguments().getInt("type.extra");
    } else {
      type = savedInstanceState.getInt("type.extra");
    }
    Fragment fragment = getParentFragment();
    if (fragment != null) {
      // Scoping to the parent gives every child fragment of the same parent the same ViewModel,
      // and therefore the same pool.
      cardViewModel = new ViewModelProvider(fragment).get(RecycledPoolViewModel.class);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("type.extra", type);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.common_refresh_linear_recycler_view, container, false);
    unbinder = ButterKnife.bind(this, view);

    refreshLayout.setOnRefreshListener(
        refreshLayout -> {
          // 根据type去请求类别数据
          loadPage(1);
        });
    // The refresh layout's own load-more is off, so paging is left to the adapter's footer.
    refreshLayout.setEnableLoadMore(false);
    if (cardViewModel != null && cardViewModel.getRecycledViewPool().getValue() != null) {
      recyclerView.setRecycledViewPool(
          (RecyclerView.RecycledViewPool) cardViewModel.getRecycledViewPool().getValue());
    }
    adapter = new NewestCardAdapter(itemList);
    recyclerView.setAdapter(adapter);
    adapter.setLoadMoreView(new FrescoLoadMoreView());
    // Asks for the page after the last successful one, for example page 4 once page 3 has loaded.
    adapter.setOnLoadMoreListener(() -> loadPage(loadedPage + 1), recyclerView);
    adapter.disableLoadMoreIfNotFullPage();
    adapter.addHeaderView(createHeaderView(getLayoutInflater()));
    adapter.setOnItemClickListener(itemClickListener);
    recyclerView.addOnScrollListener(FrescoScrollListener.getInstance());
    // The retry lambda reads the field, not this local, and the field is assigned just below,
    // before any retry can fire.
    Gloading.Holder loadingHolder =
        Gloading.getDefault().wrap(view);
    loadingHolder.withRetry(
        () -> {
          this.loadingHolder.showLoading();
          loadPage(1);
        });
    this.loadingHolder = loadingHolder;
    // Returns the wrapper rather than the inflated view, so the container hosts the loading and
    // failure states.
    return loadingHolder.getWrapper();
  }

  private void loadPage(int page) {
    // A call made while a request is in flight is dropped, not queued; a pull-to-refresh during
    // load-more does nothing.
    if (loadRequest == null) {
      requestPage = page;
      loadRequest = ServerApi.getHomeCards(loadCallback, type, page);
    }
  }

  private final ResultCallback<List<CardItem>> loadCallback =
      new ResultCallback<List<CardItem>>() {
        @Override
        public void onSuccess(List<CardItem> data) {
          loadingHolder.showLoadSuccess();
          // An empty page ends paging without advancing loadedPage. The last adapter position is
          // redrawn so the footer shows its end state.
          if (data.isEmpty()) {
            adapter.loadMoreEnd();
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            return;
          }
          loadedPage = requestPage;
          // A first page clears both lists, so a refresh rebuilds the rows and the duplicate check
          // from scratch.
          if (requestPage == 1) {
            itemList.clear();
            dataItems.clear();
          } else {
            adapter.loadMoreComplete();
          }

          appendItems(data);
          if (1 == requestPage) {
            adapter.setNewData(itemList);
          } else {
            adapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onError(Throwable throwable) {
          // With nothing on screen the full-page failure view with retry is shown; otherwise only
          // the load-more footer reports the failure.
          if (itemList.isEmpty()) {
            loadingHolder.showLoadFailed();
          } else {
            adapter.loadMoreFail();
          }
        }

        @Override
        public void onComplete() {
          requestPage = 0;
          // Clearing loadRequest is what lets the next loadPage call through.
          loadRequest = null;
          if (refreshLayout.getState() == RefreshState.Refreshing) {
            // Passes a 1500 ms delay to finishRefresh before the header closes.
            refreshLayout.finishRefresh(1500);
          }
        }
      };

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // itemList outlives the view, so returning to the fragment with data already loaded skips the
    // loading state.
    if (itemList.isEmpty()) {
      loadingHolder.showLoading();
    } else {
      loadingHolder.showLoadSuccess();
    }
  }

  @Override
  public void onDestroyView() {
    // Cancels the pending request before the adapter and holder are released.
    com.mycroft.androidlib.util.RxUtils.dispose(loadRequest);
    loadRequest = null;
    AdapterUtils.detachRecyclerView(adapter);
    adapter = null;
    loadingHolder = null;
    super.onDestroyView();
    unbinder.unbind();
    unbinder = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered only between resume and pause, so only the fragment on screen reacts to tab
    // events. The first resume with no data also starts page 1.
    EventBus.getDefault().register(this);
    if (itemList.isEmpty()) {
      loadPage(1);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTabClickEvent(PositionHolder positionHolder) {
    if (positionHolder.getPosition() == 0) {
      recyclerView.smoothScrollToPosition(0);
    }
  }

  private View createHeaderView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.header_home, recyclerView, false);
    TextView textView = (TextView) view.findViewById(R.id.text_view);
    // Types other than 2 and 3 get the same title as type 1.
    switch (type) {
      case 1:
        textView.setText("时尚·搭配");
        break;
      case 2:
        textView.setText("美容·健康");
        break;
      case 3:
        textView.setText("生活·美学");
        break;
      default:
        textView.setText("时尚·搭配");
        break;
    }
    return view;
  }

  // Every fifth slot is a group that collects up to six further cards.
  private void appendItems(List<CardItem> newData) {
    if (newData == null || newData.size() == 0) {
      return;
    }
    // count is the number of rows, which sets the slot of the next new row.
    int count = itemList.size();
    for (int i = 0; i < newData.size(); i++) {
      CardItem item = newData.get(i);
      if (dataItems.contains(item)) {
        continue;
      }
      // Slot kinds: 0 fills the preceding group or starts a single row, 1 to 3 are type 1 rows,
      // and 4 opens a group. With 12 fresh items on an empty list, item 1 becomes type 0, items 2
      // to 4 become type 1, and item 5 opens a group. Items 6 to 10 fill that group to six, item
      // 11 becomes a type 0 row, and item 12 a type 1 row.
      int remainder = count % 5;
      if (remainder == 0) {
        if (count > 0) {
          CardMultiItem endData = itemList.get(count - 1);
          List<CardItem> endItemData = endData.getRecommendItems();
          // While the group at count - 1 holds fewer than six cards, new cards join it and count
          // stays the same.
          if (endItemData.size() < 6) {
            dataItems.add(item);
            endItemData.add(item);
          } else {
            CardMultiItem multiItem = new CardMultiItem(0, item);
            itemList.add(multiItem);
            count++;
          }
        } else {
          dataItems.add(item);
          CardMultiItem multiItem = new CardMultiItem(0, item);
          itemList.add(multiItem);
          count++;
        }
        continue;
      }
      if (remainder < 4) {
        dataItems.add(item);
        CardMultiItem multiItem = new CardMultiItem(1, item);
        itemList.add(multiItem);
        count++;
        continue;
      }
      // Slot 4 opens a group seeded with this card, sized for the six the slot-0 branch fills it
      // to.
      List<CardItem> endItemData = new ArrayList<>(6);
      endItemData.add(item);
      CardMultiItem endData = new CardMultiItem(endItemData);
      itemList.add(endData);
      count++;
    }
  }

  private final BaseQuickAdapter.OnItemClickListener itemClickListener =
      (adapter, view, position) -> {
        CardMultiItem item = itemList.get(position);
        // Rows whose position modulo 5 is 4 are groups without a single card, so a click on them
        // is ignored here.
        if (position % 5 < 4) {
          CardItem cardItem = item.getCardItem();
          startActivity(NewsDetailActivity.newIntent(getContext(), cardItem.getId()));
        }
      };
}
