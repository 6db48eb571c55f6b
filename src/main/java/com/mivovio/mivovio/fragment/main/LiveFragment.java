/*
 * Shows the live tab: a refreshable list of live streams and playback videos, with an optional
 * header carousel of upcoming lives, loaded page by page from ServerApi.getVideoList. requestPage
 * starts a fetch only when none is in flight and records which page was asked for.
 * videoListObserver then rebuilds the list for page 1 or appends later pages, and it updates
 * loadedPage. The data lists and loadedPage outlive the view and go through the instance state,
 * while the adapters, loading holder and request are rebuilt with each view and released in
 * onDestroyView. Item clicks open the matching playback, live or upcoming-live screen.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.live.FakeLiveActivity;
import com.mivovio.mivovio.activity.live.LiveActivity;
import com.mivovio.mivovio.activity.live.PhoneLiveActivity;
import com.mivovio.mivovio.activity.live.PrepareLiveActivity;
import com.mivovio.mivovio.activity.search.SearchActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.activity.video.PlaybackDetailActivity;
import com.mivovio.mivovio.adapter.recycler.LiveAdapter;
import com.mivovio.mivovio.adapter.recycler.PrepareListAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.LiveModel;
import com.mivovio.mivovio.net.model.PlaybackModel;
import com.mivovio.mivovio.net.model.PrepareLiveModel;
import com.mivovio.mivovio.net.model.VideoListModel;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.view.scroll.FrescoScrollListener;
import com.mivovio.mivovio.wrapper.PositionHolder;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScaleLayoutManager;
import com.mycroft.androidlib.util.CollectionUtils;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LiveFragment extends BaseLoadingFragment {

    ImageView searchView;
    ImageView shoppingCartView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private Unbinder unbinder;
    /**
     * Gloading wrapper around refreshLayout that switches between the loading, failed and content
     * states; created in onCreateView and set to null in onDestroyView.
     */
    private Gloading.Holder loadingController;

    /**
     * Both lists outlive the view and are saved in the instance state with the loaded page, so a
     * recreated view can redraw without a new request.
     */
    private final ArrayList<MultiLiveEntity> liveEntities = new ArrayList<>();
    private final ArrayList<PrepareLiveModel> prepareModels = new ArrayList<>();

    /**
     * The header's carousel, null until the first prepare header is built, which is why onResume
     * and onPause check it before use.
     */
    private AutoPlayRecyclerView autoPlayRecyclerView;
    private PrepareListAdapter prepareAdapter;
    private LiveAdapter liveAdapter;

    /**
     * Non-null while a request is in flight; requestPage starts nothing while it is set, and
     * onComplete or onDestroyView clears it.
     */
    private Disposable requestDisposable;
    /**
     * The last page applied to the list, 0 before any success, so load-more asks for loadedPage +
     * 1.
     */
    private int loadedPage = 0;
    /**
     * The page of the request in flight, or 0 when idle; onSuccess reads it to choose between
     * replacing the list and appending to it.
     */
    private int pendingPage = 0;

    public static LiveFragment newInstance() {

        Bundle args = new Bundle();

        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written in onSaveInstanceState. A missing list reads as null
        // and is skipped, and a missing page reads as 0.
        if (savedInstanceState != null) {
            ArrayList<MultiLiveEntity> entities = savedInstanceState.getParcelableArrayList("multi_live_entity");
            if (entities != null) {
                liveEntities.addAll(entities);
            }
            ArrayList<PrepareLiveModel> prepareLives = savedInstanceState.getParcelableArrayList("prepare_live.state");
            if (prepareLives != null) {
                prepareModels.addAll(prepareLives);
            }
            loadedPage = savedInstanceState.getInt("loaded_page.state");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("multi_live_entity", liveEntities);
        outState.putParcelableArrayList("prepare_live.state", prepareModels);
        outState.putInt("loaded_page.state", loadedPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Pull-to-refresh asks for page 1. Loading more goes through the adapter instead, so the
        // refresh layout's own load-more is turned off.
        refreshLayout.setOnRefreshListener(layout -> requestPage(1));
        refreshLayout.setEnableLoadMore(false);

        liveAdapter = new LiveAdapter(liveEntities);
        liveAdapter.setOnItemClickListener(itemClickListener);
        liveAdapter.setLoadMoreView(new FrescoLoadMoreView());
        recyclerView.setAdapter(liveAdapter);

        liveAdapter.setOnLoadMoreListener(() -> requestPage(loadedPage + 1), recyclerView);
        // Load-more is not offered until the list fills the screen, so a short first page does not
        // trigger page 2 at once.
        liveAdapter.disableLoadMoreIfNotFullPage();
        recyclerView.addOnScrollListener(FrescoScrollListener.getInstance());

        Gloading.Holder holder = Gloading.getDefault().wrap(refreshLayout);
        // Retry from the failed state shows the spinner again and reloads from page 1.
        holder.withRetry(() -> {
            loadingController.showLoading();
            requestPage(1);
        });
        this.loadingController = holder;
        return view;
    }

    private final ResultCallback<VideoListModel> videoListObserver = new ResultCallback<VideoListModel>() {

        @Override
        public void onSuccess(VideoListModel result) {
            // The search and cart buttons stay hidden until data first arrives; onViewCreated
            // shows them when restored data exists.
            loadingController.showLoadSuccess();
            searchView.setVisibility(View.VISIBLE);
            shoppingCartView.setVisibility(View.VISIBLE);

            // An empty playback page after page 1 ends paging and keeps loadedPage unchanged; the
            // footer item, assumed to be last, is redrawn to show the end. Page 1 still shows its
            // lives.
            if (result.getPlayback().isEmpty() && pendingPage > 1) {
                liveAdapter.loadMoreEnd();
                int pos = liveAdapter.getItemCount() - 1;
                liveAdapter.notifyItemChanged(pos);
                return;
            }
            // For example, with loadedPage 2 a load-more sets pendingPage to 3, and a non-empty
            // page here makes loadedPage 3 and appends. Page 1 swaps in the rebuilt list with
            // setNewData, while later pages only notify the adapter.
            loadedPage = pendingPage;
            if (pendingPage > 1) {
                liveAdapter.loadMoreComplete();
            }
            appendEntities(result);
            if (1 == pendingPage) {
                liveAdapter.setNewData(liveEntities);
            } else {
                liveAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // With nothing shown, the whole screen switches to the failed state with its retry;
            // otherwise only the load-more footer reports the failure and the current items stay.
            if (liveEntities.isEmpty()) {
                loadingController.showLoadFailed();
            } else {
                liveAdapter.loadMoreFail();
            }
        }

        @Override
        public void onComplete() {
            // Resetting both values reopens requestPage for the next fetch.
            pendingPage = 0;
            requestDisposable = null;
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                // A pull-to-refresh spinner is closed after a 1500 ms delay.
                refreshLayout.finishRefresh(1500);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so liveAdapter and loadingController already exist. With
        // restored entities the list is drawn from memory and no request is made; otherwise the
        // first page is fetched behind the loading view.
        if (liveEntities.isEmpty()) {
            loadingController.showLoading();
            requestPage(1);
        } else {
            searchView.setVisibility(View.VISIBLE);
            shoppingCartView.setVisibility(View.VISIBLE);
            loadingController.showLoadSuccess();
        }
        // The recreated adapter has no header yet, so saved upcoming lives rebuild it here.
        if (!prepareModels.isEmpty()) {
            refreshPrepareHeader();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any fetch in flight so its callback cannot reach views that are about to be
        // unbound; the field is cleared here so the next view can start a request.
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;

        // The adapters are rebuilt in onCreateView, so the old ones are detached and dropped along
        // with the view.
        AdapterUtils.detachRecyclerView(liveAdapter);
        liveAdapter = null;
        AdapterUtils.detachRecyclerView(prepareAdapter);
        prepareAdapter = null;

        loadingController = null;
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoPlayRecyclerView != null) {
            autoPlayRecyclerView.b();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoPlayRecyclerView != null) {
            autoPlayRecyclerView.a();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabClickEvent(PositionHolder event) {
        // Only position 2 scrolls this list back to the top; any other position is ignored.
        if (2 == event.getPosition()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void appendEntities(VideoListModel result) {
        // Page 1 rebuilds from scratch: the entities are cleared and live streams come first.
        // Upcoming lives replace the saved ones only when the response has some, so an empty or
        // missing list keeps the old header. Playback videos from every page are then appended
        // after them.
        if (pendingPage == 1) {
            liveEntities.clear();
            List<PrepareLiveModel> prepareLive = result.getPrepare();
            if (prepareLive != null && !prepareLive.isEmpty()) {
                prepareModels.clear();
                prepareModels.addAll(prepareLive);
                refreshPrepareHeader();
            }
            List<LiveModel> live = result.getLive();
            if (!CollectionUtils.isEmpty(live)) {
                for (LiveModel liveModel : live) {
                    MultiLiveEntity liveEntity = new MultiLiveEntity(liveModel);
                    liveEntities.add(liveEntity);
                }
            }
        }
        List<PlaybackModel> videos = result.getPlayback();
        for (PlaybackModel video : videos) {
            MultiLiveEntity videoEntity = new MultiLiveEntity(video);
            liveEntities.add(videoEntity);
        }
    }

    private void refreshPrepareHeader() {
        // A header count above zero means this adapter already holds the carousel, so only its
        // data changes; otherwise a new header and prepareAdapter are built. Either way,
        // liveAdapter must exist before this is called.
        if (liveAdapter.getHeaderLayoutCount() > 0) {
            prepareAdapter.notifyDataSetChanged();
        } else {
            liveAdapter.addHeaderView(createPrepareHeader());
        }
    }

    private View createPrepareHeader() {
        // header view
        View headerView = getLayoutInflater().inflate(R.layout.item_header_prepare, recyclerView, false);
        autoPlayRecyclerView = headerView.findViewById(R.id.recycler_view);
        autoPlayRecyclerView.setFocusableInTouchMode(false);

        // layout manager
        ScaleLayoutManager.Builder managerBuilder = new ScaleLayoutManager.Builder(getContext(), ScaleLayoutManager.HORIZONTAL);
        managerBuilder.a(3);
        managerBuilder.a(0.85f);
        managerBuilder.b(0);
        RecyclerView.LayoutManager layoutManager = managerBuilder.build();
        autoPlayRecyclerView.setLayoutManager(layoutManager);

        // prepare adapter
        prepareAdapter = new PrepareListAdapter(prepareModels);
        prepareAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Reads the shared list by position, so that list must match what the carousel shows.
            PrepareLiveModel model = prepareModels.get(position);
            startActivity(PrepareLiveActivity.start(getContext(), model.getId()));
        });
        autoPlayRecyclerView.setAdapter(prepareAdapter);
        return headerView;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_view:
                // Search from this tab always opens tab 8, whatever is on screen.
                startActivity(SearchActivity.createIntent(getContext(), 8));
                break;

            case R.id.shopping_cart_view:
                if (UserManager.getInstance().isLoggedIn()) {
                    startActivity(ShoppingCartActivity.newIntent(getContext()));
                } else {
                    // not yet logged in
                    startActivity(LoginActivity.createIntent(getContext()));
                }
                break;
        }
    }

    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        // position indexes liveEntities, the same list the adapter was given.
        MultiLiveEntity liveEntity = liveEntities.get(position);
        int type = liveEntity.getItemType();
        // Only the two item types tested here open a screen; any other type is ignored.
        if (8722 == type) {
            startActivity(PlaybackDetailActivity.newIntent(getContext(), liveEntity.getPlaybackModel().getId()));
        } else if (8721 == type) {
            LiveModel liveModel = liveEntity.getLiveModel();
            // It's a fake live mode
            if (TextUtils.isEmpty(liveModel.getHLS())
                    && TextUtils.isEmpty(liveModel.getRtmp())) {
                startActivity(FakeLiveActivity.newIntent(getContext(), liveModel.getId()));
            } else {
                if (1 == liveModel.getType()) {
                    startActivity(LiveActivity.newIntent(getContext(), liveModel.getId()));
                } else if (2 == liveModel.getType()) {
                    // live from mobile phone
                    startActivity(PhoneLiveActivity.start(getContext(), liveModel.getId()));
                }
            }
        }
    };

    private void requestPage(int page) {
        // A call made while a request is in flight is dropped, not queued. For example, a refresh
        // during a load-more does nothing until the load-more finishes.
        if (requestDisposable == null) {
            pendingPage = page;
            requestDisposable = ServerApi.getVideoList(videoListObserver, page);
        }
    }
}
