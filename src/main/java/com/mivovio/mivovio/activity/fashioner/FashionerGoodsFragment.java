/*
 * Shows one user's goods as a paged list with load-more, plus a work count and a filter button,
 * inside a loading, failed or success state view. Every load goes through loadPage, which records
 * requestPage and starts a user-center request only when none is pending. The shared userObserver
 * updates the count and userName, replaces goodsList on page 1 or appends later pages, and drives
 * the adapter's load-more footer. onComplete clears requestPage and loadDisposable so the next
 * load can start. goodsList outlives the view, so onResume fetches page 1 only while it is empty,
 * and the filter screen opens with the id and the name from the last reply.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.DesignerGoodsFilterActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.adapter.recycler.FashionerGoodsAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FashionerGoodsFragment extends BaseLoadingFragment {

  public static FashionerGoodsFragment newInstance(final String othersId) {
    final Bundle args = new Bundle();
    final FashionerGoodsFragment fragment = new FashionerGoodsFragment();
    args.putString("others_id.args", othersId);
    fragment.setArguments(args);
    return fragment;
  }

  private String othersId;
  private Gloading.Holder loadingHolder;
  private @Nullable FashionerGoodsAdapter goodsAdapter;
  private @Nullable Disposable loadDisposable;
  private @Nullable TextView countTextView;
  private @Nullable TextView filterButton;

  /**
   * Owned by the fragment and shared with the adapter by reference; cleared only when page 1
   * returns goods.
   */
  private final ArrayList<FashionerGoodsModel> goodsList = new ArrayList<>();
  /**
   * currentPage is the last page that returned goods, and requestPage is the page in flight (0
   * when idle); load-more asks for currentPage + 1.
   */
  private int currentPage = 0;
  private int requestPage = 0;
  /**
   * Reused for every reply: its length is reset to 0 before the count and a fixed suffix are
   * appended.
   */
  private final StringBuilder countBuilder = new StringBuilder();
  /**
   * Set on each successful reply; until then the filter screen receives null.
   */
  private String userName;

  private final ResultCallback<UserCenterModel> userObserver = new ResultCallback<UserCenterModel>() {
    @Override
    public void onSuccess(UserCenterModel result) {
      loadingHolder.showLoadSuccess();
      // The count and name are taken from every reply, even one whose goods page is empty.
      userName = result.getUser().getName();
      filterButton.setVisibility(View.VISIBLE);
      if (countTextView != null) {
        countBuilder.setLength(0);
        countTextView.setText(countBuilder.append(result.getGoods_count()).append("作品"));
      }

      final List<FashionerGoodsModel> goodsEntities = result.getGoods();
      if (goodsEntities == null || goodsEntities.isEmpty()) {
        // An empty page ends paging; the flag is true when at most 4 goods are shown, e.g. 4 gives
        // true and 5 gives false.
        goodsAdapter.loadMoreEnd(goodsList.size() <= 4);
        goodsAdapter.notifyDataSetChanged();
      } else {
        // currentPage advances only on a page with goods, so a later load-more retries the page
        // after it.
        currentPage = requestPage;
        if (requestPage == 1) {
          goodsList.clear();
        } else {
          goodsAdapter.loadMoreComplete();
        }
        // goodsList is the adapter's own list, so page 1 resets it through setNewData and later
        // pages only need a notify.
        goodsList.addAll(result.getGoods());
        if (1 == requestPage) {
          goodsAdapter.setNewData(goodsList);
        } else {
          goodsAdapter.notifyDataSetChanged();
        }
        if(goodsList.isEmpty()){
          countTextView.setVisibility(View.INVISIBLE);
          filterButton.setVisibility(View.INVISIBLE);
          filterButton.setEnabled(false);
        }else{
          countTextView.setVisibility(View.VISIBLE);
          filterButton.setVisibility(View.VISIBLE);
          filterButton.setEnabled(true);
        }
      }
    }

    @Override
    public void onError(final Throwable ex) {
      // With nothing shown, the failed page with retry replaces the list; otherwise only the
      // footer reports failure.
      if (goodsList.isEmpty()) {
        loadingHolder.showLoadFailed();
      } else {
        goodsAdapter.loadMoreFail();
      }
    }

    @Override
    public void onComplete() {
      // Reopens the guard in loadPage after success or error.
      requestPage = 0;
      loadDisposable = null;
    }
  };

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState == null) {
      final Bundle args = getArguments();
      othersId = args.getString("others_id.args", null);
    } else {
      othersId = savedInstanceState.getString("others_id.args", null);
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("others_id.args", othersId);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_fashioner_goods, container, false);
    countTextView = view.findViewById(R.id.count_text_view);
    filterButton = view.findViewById(R.id.filter_button);
    // The filter button sends this user's id and last known name to the filter screen.
    filterButton.setOnClickListener(v -> openGoodsFilter());
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

    goodsAdapter = new FashionerGoodsAdapter(recyclerView, inflater, goodsList);
    goodsAdapter.setLoadMoreView(new FrescoLoadMoreView());
    goodsAdapter.setOnItemClickListener((adapter, view1, position) -> startActivity(GoodsActivity.createIntent(getContext(), goodsList.get(position).getId())));
    recyclerView.setAdapter(goodsAdapter);

    // Load-more always asks for the page after the last one that returned goods.
    goodsAdapter.setOnLoadMoreListener(() -> loadPage(currentPage + 1), recyclerView);
    goodsAdapter.disableLoadMoreIfNotFullPage();

    final Gloading.Holder holder = Gloading.getDefault().wrap(view);
    // Retry shows the spinner and restarts from page 1.
    holder.withRetry(() -> {
      loadingHolder.showLoading();
      loadPage(1);
    });
    loadingHolder = holder;
    return loadingHolder.getWrapper();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (goodsList.isEmpty()) {
      loadingHolder.showLoading();
    } else {
      loadingHolder.showLoadSuccess();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (goodsList.isEmpty()) {
      loadPage(1);
    }
  }

  @Override
  public void onDestroyView() {
    // Cancelling the pending request keeps its callback from reaching the adapter, which is nulled
    // below; goodsList is kept.
    RxUtils.dispose(loadDisposable);
    loadDisposable = null;

    AdapterUtils.detachRecyclerView(goodsAdapter);
    goodsAdapter = null;

    super.onDestroyView();
  }

  private void loadPage(final int page) {
    // Only one request runs at a time; a call made while one is pending is dropped.
    if (loadDisposable != null) {
      return;
    }

    requestPage = page;
    // The cast on null picks the overload that takes a Map, so no extra query map is sent.
    loadDisposable = ServerApi.getUserCenter(userObserver, UserManager.getInstance().getUid(), othersId, page, (Map) null);
  }

  private void openGoodsFilter() {
    startActivity(DesignerGoodsFilterActivity.newIntent(getContext(), othersId, userName));
  }
}
