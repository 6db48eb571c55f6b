/*
 * Shows one user's circle posts as a paged list with load-more at the bottom, wrapped in a
 * loading, failed or success state view. Every load goes through loadPage, which records the page
 * in requestPage and starts a request only when none is pending. The shared userObserver then
 * replaces circleItems on page 1 or appends to it on later pages, and updates the adapter's
 * load-more footer. onComplete clears requestPage and loadDisposable so the next load can start.
 * circleItems outlives the view, so onViewCreated shows content at once when items exist, and
 * onResume fetches page 1 only while the list is empty.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.circle.CircleDetailActivity;
import com.mivovio.mivovio.adapter.recycler.FashionerCircleAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.CircleData;
import com.mivovio.mivovio.net.model.FashionerCircleData;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.view.scroll.FrescoScrollListener;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FashionerCircleFragment extends BaseLoadingFragment {

  /**
   * The id is stored under the same key that onCreate reads and onSaveInstanceState writes, so it
   * survives recreation.
   */
  public static FashionerCircleFragment newInstance(final String othersId) {
    final Bundle args = new Bundle();
    args.putString("others_id.args", othersId);
    final FashionerCircleFragment fragment = new FashionerCircleFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private String othersId;
  private Gloading.Holder loadingHolder;
  private @Nullable Disposable loadDisposable;
  private @Nullable FashionerCircleAdapter circleAdapter;

  /**
   * Owned by the fragment and handed to the adapter by reference, so appending here and notifying
   * is enough to show new rows; it is cleared only when page 1 comes back with data.
   */
  private final List<FashionerCircleItem> circleItems = new ArrayList<>();
  /**
   * currentPage is the last page that returned data, and requestPage is the page in flight (0 when
   * idle); after page 2 succeeds, load-more asks for page 3, while an empty reply leaves
   * currentPage unchanged.
   */
  private int currentPage = 0;
  private int requestPage = 0;

  private final ResultCallback<UserCenterModel> userObserver = new ResultCallback<UserCenterModel>() {
    @Override
    public void onSuccess(UserCenterModel result) {
      loadingHolder.showLoadSuccess();

      final List<FashionerCircleData> fashionerList = result.getCircle();
      if (fashionerList == null || fashionerList.isEmpty()) {
        // An empty page ends paging; the flag is true when fewer than 6 items are shown, e.g. 4
        // items gives true and 10 gives false.
        circleAdapter.loadMoreEnd(circleItems.size() < 6);
        circleAdapter.notifyDataSetChanged();
      } else {
        currentPage = requestPage;
        if (requestPage == 1) {
          // Page 1 comes from the first load or the retry, so it replaces everything shown before.
          circleItems.clear();
        } else {
          circleAdapter.loadMoreComplete();
        }

        for (final FashionerCircleData fashionerItem : fashionerList) {
          if (fashionerItem == null) {
            continue;
          }

          final List<CircleData> circleDatas = fashionerItem.getData();
          // Each post is overwritten with the profile user's avatar and nickname before being
          // wrapped as a list item.
          for (final CircleData answerItem : circleDatas) {
            answerItem.setImg(result.getUser().getImg());
            answerItem.setTitle(result.getUser().getNickname());
            circleItems.add(new FashionerCircleItem((answerItem)));
          }
        }
        if (1 == requestPage) {
          // Page 1 resets the adapter's data; later pages mutate the same list, so a notify is
          // enough.
          circleAdapter.setNewData(circleItems);
        } else {
          circleAdapter.notifyDataSetChanged();
        }
      }
    }

    @Override
    public void onError(final Throwable ex) {
      // A failure with nothing on screen swaps to the failed page, which offers retry; otherwise
      // only the load-more footer reports the failure.
      if (circleItems.isEmpty()) {
        loadingHolder.showLoadFailed();
      } else {
        circleAdapter.loadMoreFail();
      }
    }

    @Override
    public void onComplete() {
      // Reopens the guard in loadPage; this runs after both success and error.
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
    View view = inflater.inflate(R.layout.linear_recycler_view, container, false);
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

    circleAdapter = new FashionerCircleAdapter(recyclerView, inflater, circleItems);
    recyclerView.setAdapter(circleAdapter);
    circleAdapter.setLoadMoreView(new FrescoLoadMoreView());
    // Load-more always asks for the page after the last one that returned data.
    circleAdapter.setOnLoadMoreListener(() -> loadPage(currentPage + 1), recyclerView);
    circleAdapter.disableLoadMoreIfNotFullPage();
    circleAdapter.setOnItemClickListener((adapter, view1, position) -> startActivity(CircleDetailActivity.newIntent(getContext(), circleItems.get(position).getCircleData().getId())));

    recyclerView.addOnScrollListener(FrescoScrollListener.getInstance());

    final Gloading.Holder holder = Gloading.getDefault().wrap(view);
    // Retry shows the spinner and restarts from page 1, which clears the old items on success.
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

    if (circleItems.isEmpty()) {
      loadingHolder.showLoading();
    } else {
      loadingHolder.showLoadSuccess();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (circleItems.isEmpty()) {
      loadPage(1);
    }
  }

  @Override
  public void onDestroyView() {
    // Cancelling the pending request keeps its callback from touching the adapter and holder,
    // which are nulled below; circleItems is kept for the next view.
    RxUtils.dispose(loadDisposable);
    loadDisposable = null;

    AdapterUtils.detachRecyclerView(circleAdapter);
    circleAdapter = null;

    loadingHolder = null;

    super.onDestroyView();
  }

  private void loadPage(final int page) {
    // Only one request runs at a time; a call made while one is pending is dropped, not queued.
    if (loadDisposable != null) {
      return;
    }

    requestPage = page;
    loadDisposable = ServerApi.getUserCenterByPage(userObserver, UserManager.getInstance().getUid(), othersId, page);
  }
}
