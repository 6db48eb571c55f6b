/*
 * Shows a paged list of playback videos with pull-to-refresh, load-more on scroll, and a full-page
 * loading or failure state with retry. currentPage holds the last page that loaded successfully,
 * and requestedPage holds the page in flight, or 0 when idle. Refresh, retry, load-more and the
 * first load all go through loadPage, which lets only one request run at a time. Page 1 replaces
 * the list, later pages are appended to it, and an empty page ends load-more.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.video.VideoDetailActivity;
import com.mivovio.mivovio.adapter.recycler.VideoAdapter;
import com.mivovio.mivovio.base.BaseFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.VideoItem;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.view.scroll.FrescoScrollListener;
import com.mivovio.mivovio.wrapper.PositionHolder;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoFragment extends BaseFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private final List<VideoItem> videoItems = new ArrayList<>();
    private VideoAdapter adapter;
    private Gloading.Holder loadingHelper;
    /**
     * For example, once page 2 has loaded, currentPage is 2 and the next load-more asks for page
     * 3.
     */
    private int currentPage = 0, requestedPage = 0;
    private Disposable loadDisposable;
    private Unbinder unbinder;

    public static VideoFragment newInstance() {

        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_refresh_linear_recycler_view, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Load-more at the bottom is driven by the adapter, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadPage(1));

        adapter = new VideoAdapter(videoItems);
        // The lambda's adapter parameter shadows the field, and videoItems here is the fragment's
        // list.
        adapter.setOnItemClickListener((adapter, view1, position) -> {

            startActivity(VideoDetailActivity.createIntent(getContext(), videoItems.get(position).getId()));
        });
        adapter.setLoadMoreView(new FrescoLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadPage(currentPage + 1), recyclerView);
        // If the first page does not fill the screen, load-more is not triggered at once.
        adapter.disableLoadMoreIfNotFullPage();
        recyclerView.addOnScrollListener(FrescoScrollListener.getInstance());

        Gloading.Holder loadingHolder = Gloading.getDefault().wrap(view);
        loadingHolder.withRetry(() -> {
            loadingHelper.showLoading();
            loadPage(1);
        });
        loadingHelper = loadingHolder;
        // The wrapper is returned in place of the inflated root, so the loading and failure pages
        // can cover the list.
        return loadingHelper.getWrapper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (videoItems.isEmpty()) {

            loadingHelper.showLoading();
        } else {

            loadingHelper.showLoadSuccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // The first load starts here rather than in onViewCreated. It runs again on any later
        // resume while the list is still empty.
        if (videoItems.isEmpty()) {
            loadPage(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabClickEvent(PositionHolder event) {

        if (event.getPosition() == 0) {

            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {

        // Cancelling first keeps the callback from reaching the adapter and loading helper that
        // are nulled just below.
        RxUtils.dispose(loadDisposable);
        loadDisposable = null;
        AdapterUtils.detachRecyclerView(adapter);

        adapter = null;
        loadingHelper = null;

        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    private void loadPage(int page) {

        // A request already in flight makes this a no-op, so the page it would have asked for is
        // dropped rather than queued.
        if (loadDisposable == null) {

            requestedPage = page;
            loadDisposable = ServerApi.getPlaybackList(videoObserver, page, null);
        }
    }

    private final ResultCallback<List<VideoItem>> videoObserver = new ResultCallback<List<VideoItem>>() {

        // The parameter shadows the field, which is why the field is reached through
        // VideoFragment.this below.
        @Override
        public void onSuccess(List<VideoItem> videoItems) {

            loadingHelper.showLoadSuccess();

            // an empty page means there is nothing more to load
            if (videoItems.isEmpty()) {

                adapter.loadMoreEnd();
                // Nothing is appended, so currentPage keeps its value. The same happens when a
                // refresh returns an empty page 1.
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            } else {

                currentPage = requestedPage;
                if (requestedPage == 1) {

                    VideoFragment.this.videoItems.clear();
                } else {

                    adapter.loadMoreComplete();
                }

                VideoFragment.this.videoItems.addAll(videoItems);
                if (requestedPage == 1) {

                    // setNewData resets the adapter to the refreshed list. Later pages only
                    // notify, because the adapter already holds the list.
                    adapter.setNewData(VideoFragment.this.videoItems);
                } else {

                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {

            // No parameter shadows the field here, so this checks the items already shown: with
            // none, the full-page failure with retry appears, otherwise only the load-more footer
            // shows a failure.
            if (videoItems.isEmpty()) {

                loadingHelper.showLoadFailed();
            } else {

                adapter.loadMoreFail();
            }
        }

        @Override
        public void onComplete() {

            // Resetting both values marks the fragment idle, so the next loadPage can start.
            requestedPage = 0;
            loadDisposable = null;

            if (refreshLayout.getState() == RefreshState.Refreshing) {

                // Ends the pull-to-refresh animation after a 1500 ms delay.
                refreshLayout.finishRefresh(1500);
            }
        }
    };
}
