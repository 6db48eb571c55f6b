/*
 * Shows a paged, pull-to-refresh feed of circle posts for one page type. Tapping a row opens the
 * post, tapping an avatar opens the author's profile, and the star follows or unfollows the
 * author. Page requests go through loadPage, which allows one request at a time, and
 * circleCallback writes the results into the shared items list that the adapter displays. The
 * Gloading holder switches between loading, failed and content states; its retry, the refresh
 * gesture and the adapter's load-more all go through loadPage. Follow toggles use the same
 * one-at-a-time pattern through toggleFollow and FashionListFollowCallback, which patches rows in
 * place and redraws the list.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.circle.CircleDetailActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.FashionAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.CircleData;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.view.scroll.FrescoScrollListener;
import com.mivovio.mivovio.viewmodel.RecycledPoolViewModel;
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

public class FashionListFragment extends BaseLoadingFragment {
    private Unbinder unbinder;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private Gloading.Holder loadingController;
    private Disposable followDisposable, loadDisposable;
    private FashionAdapter adapter;
    private RecycledPoolViewModel viewModel;

    /**
     * Feed type sent with every request; it is restored from saved state first, and otherwise read
     * from the "type.args" argument.
     */
    private String pageType;
    /**
     * 最后一页加载成功的页码
     */
    private int loadedPage = 0;
    /**
     * 正在请求的页数
     */
    private int requestedPage = 0;

    /**
     * Backing list handed to the adapter; it outlives the view, so a recreated view can show
     * existing rows without reloading.
     */
    private final List<MultiFashionItem> items = new ArrayList<>();

    private final ResultCallback<List<CircleData>> circleCallback = new ResultCallback<List<CircleData>>() {

        @Override
        public void onSuccess(List<CircleData> data) {
            loadingController.showLoadSuccess();

            // An empty page means there is no more data: the adapter's load-more state is ended
            // and only the last adapter position is redrawn, while loadedPage and the existing
            // rows are kept, even on a refresh.
            if (data.isEmpty()) {
                adapter.loadMoreEnd();
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
            else {
                // Example: with page 2 loaded, load-more requests page 3; on success loadedPage
                // becomes 3, so the next load-more asks for page 4.
                loadedPage = requestedPage;
                // Page 1 is a refresh, so the old rows are dropped; later pages append instead and
                // end the load-more loading state.
                if (1 == requestedPage) {
                    items.clear();
                }
                else {
                    adapter.loadMoreComplete();
                }

                for (CircleData item : data) {
                    items.add(new MultiFashionItem(item));
                }
                // On page 1, setNewData rebinds the adapter to the list; appended pages only need
                // a full redraw of the same list.
                if (1 == requestedPage) {
                    adapter.setNewData(items);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {

            // With no rows yet, the whole screen shows the failure state with retry; otherwise
            // only load-more reports failure and the rows stay.
            if (items.isEmpty()) {
                loadingController.showLoadFailed();
            }
            else {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onComplete() {
            // Clearing loadDisposable reopens loadPage for the next request.
            requestedPage = 0;
            loadDisposable = null;

            // Ends the pull-to-refresh animation with a 1500 ms delay, and only when this load
            // came from a refresh.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1500);
            }
        }
    };

    /**
     * Passes the feed type in the arguments, so a fragment recreated by the system gets the same
     * type.
     */
    public static FashionListFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type.args", type);

        FashionListFragment fragment = new FashionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageType = savedInstanceState.getString("type.args");
        } else {
            pageType = getArguments().getString("type.args");
        }

        // The view model is scoped to the parent fragment, so sibling feeds can share one
        // RecycledViewPool; without a parent, viewModel stays null and no pool is shared.
        Fragment fragment = getParentFragment();
        if (null != fragment) {
            viewModel = new ViewModelProvider(fragment).get(RecycledPoolViewModel.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type.args", pageType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_refresh_linear_recycler_view, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Refresh always restarts at page 1; the refresh layout's own load-more is turned off
        // because the adapter drives paging.
        refreshLayout.setOnRefreshListener(layout -> loadPage(1));
        refreshLayout.setEnableLoadMore(false);

        // 共享父页面的 RecycledViewPool
        if (null != viewModel && null != viewModel.getRecycledViewPool().getValue()) {
            recyclerView.setRecycledViewPool(viewModel.getRecycledViewPool().getValue());
        }
        adapter = new FashionAdapter(items);
        adapter.setLoadMoreView(new FrescoLoadMoreView());
        recyclerView.setAdapter(adapter);
        // Load-more asks for the page after the last one that loaded; it is attached after
        // setAdapter, together with the recycler view it watches.
        adapter.setOnLoadMoreListener(() -> loadPage(loadedPage + 1), recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // A row click opens the post detail for the clicked row's circle id.
            startActivity(CircleDetailActivity.newIntent(getContext(), items.get(position).t.getId()));
        });
        adapter.setOnItemChildClickListener(childClickListener);
        recyclerView.addOnScrollListener(FrescoScrollListener.getInstance());

        // The inflated view is wrapped in a Gloading holder whose wrapper becomes the fragment's
        // root. Retry shows the loading state and reloads page 1, reading loadingController when
        // it runs, which is after the assignment below.
        Gloading.Holder lh = Gloading.getDefault().wrap(view);
        lh.withRetry(() -> {
            loadingController.showLoading();
            loadPage(1);
        });
        loadingController = lh;

        return loadingController.getWrapper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows kept from an earlier view show at once; an empty list shows the loading state until
        // the request started in onResume answers.
        if (items.isEmpty()) {
            loadingController.showLoading();
        }
        else {
            loadingController.showLoadSuccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and matched by the unregister in onPause, so tab events
        // reach only the visible fragment.
        EventBus.getDefault().register(this);

        if (items.isEmpty())
            loadPage(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabClickEvent(PositionHolder holder) {
        // A click on tab position 1 scrolls this list back to the top.
        if (1 == holder.getPosition()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void loadPage(int pageNum) {
        // A non-null loadDisposable means a request is still running, so any further call, whether
        // refresh, retry or load-more, is dropped until onComplete clears it.
        if (null != loadDisposable) return;

        requestedPage = pageNum;

        loadDisposable = ServerApi.getFashionFeed(circleCallback, pageType, UserManager.getInstance().getUid(), pageNum, null);
    }

    @Override
    public void onDestroyView() {
        // Requests are disposed before adapter and loadingController are nulled, because their
        // callbacks use both; the views are unbound last.
        RxUtils.dispose(loadDisposable, followDisposable);
        loadDisposable = null;
        followDisposable = null;

        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;
        loadingController = null;

        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;

    }

    /**
     * At most one follow request runs at a time; further taps are ignored until the callback's
     * onComplete clears followDisposable.
     */
    private void toggleFollow(CircleData data, String uid) {
        if (null != followDisposable) return;

        // An is_follow value of 1 means the author is already followed, so the request asks for
        // the opposite state; the callback receives the state from before the change.
        boolean isFollow = 1 == data.getIs_follow();
        followDisposable = ServerApi.followUser(new FashionListFollowCallback(data.getUid(), isFollow), uid, data.getUid(), !isFollow);
    }

    /**
     * Applies a finished follow toggle to every row by the same author, then may open that
     * author's profile.
     */
    private class FashionListFollowCallback implements ResultCallback<String> {

        private final String othersId;
        private final boolean isFollowed;

        private FashionListFollowCallback(String othersId, boolean isFollowed) {
            this.othersId = othersId;
            this.isFollowed = isFollowed;
        }

        @Override
        public void onSuccess(String data) {
            String otherType = "";

            for (int i = 0; i < items.size(); i++) {
                MultiFashionItem entity = items.get(i);

                // The same author can appear on many rows, so all of them are flipped. otherType
                // keeps the type of the last match and stays empty if nothing matches, in which
                // case no profile opens.
                if (othersId.equals(entity.t.getUid())) {

                    entity.t.setIs_follow(isFollowed ? 0 : 1);
                    otherType = entity.t.getType();
                }
            }

            // The author's profile opens only after a new follow, not after an unfollow.
            if (!isFollowed) {
                openUserProfile(otherType, othersId);
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            followDisposable = null;
        }
    }

    /**
     * Type "3" opens the designer profile and "2" opens the fashioner profile; any other value,
     * including empty, does nothing.
     */
    private void openUserProfile(String type, String uid) {
        if (TextUtils.equals("3", type)) {
            startActivity(DesignerInfoActivity.getStartIntent(getContext(), uid));
        }
        else if (TextUtils.equals("2", type)) {
            startActivity(FashionerInfoActivity.newIntent(getContext(), uid));
        }
    }

    /**
     * Avatar taps open the author's profile; star taps need a signed-in user, and a logged-out
     * user is sent to login instead.
     */
    private final BaseQuickAdapter.OnItemChildClickListener childClickListener = (adapter, view, position) -> {
        int id = view.getId();
        switch (id) {
            case R.id.drawee_view:
                CircleData data = items.get(position).t;
                openUserProfile(data.getType(), data.getUid());
                break;

            case R.id.star_view:
                User currentUser = UserManager.getInstance().getCurrentUser();
                if (null == currentUser) {
                    startActivity(LoginActivity.createIntent(getContext()));
                }
                else {
                    toggleFollow(items.get(position).t, currentUser.getUid());
                }
                break;
            default:
        }
    };
}
