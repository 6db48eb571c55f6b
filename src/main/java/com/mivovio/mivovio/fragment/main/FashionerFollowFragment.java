/*
 * Shows a paged, pull-to-refresh list of posts from followed users. When a page has no follow
 * entries, it shows recommended users instead, and their circles can be opened by index. loadPage
 * allows one request at a time, and feedCallback fills the shared items list. Each row holds
 * either a follow bean or a recommended bean, and the helpers pick the bean by the row's item
 * type. Taps open posts or profiles, and the star toggles a follow through toggleFollow and
 * FashionerFollowCallback, which patch rows in place. A hint view shows whenever the first row is
 * not a follow entry.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.mivovio.mivovio.adapter.recycler.FashionerFollowAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.FollowModel;
import com.mivovio.mivovio.net.model.User;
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

public class FashionerFollowFragment extends BaseLoadingFragment {

    TextView hintNoStarView;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;
    private Gloading.Holder loadingController;
    private Disposable followDisposable, loadDisposable;
    private FashionerFollowAdapter adapter;

    private int loadedPage = 0;
    private int requestedPage = 0;

    /**
     * Backing list handed to the adapter; it outlives the view, so a recreated view shows existing
     * rows without reloading.
     */
    private final List<MultiFollowData> items = new ArrayList<>();

    private final ResultCallback<FollowModel> feedCallback = new ResultCallback<FollowModel>() {

        @Override
        public void onSuccess(FollowModel data) {
            loadingController.showLoadSuccess();

            List<FollowModel.FollowBean> followBeans = data.getFollow();
            List<FollowModel.RecommendedBean> recommendedBeans = data.getRecommended();
            // A missing list is treated the same as an empty one.
            boolean followEmpty = null == followBeans || followBeans.isEmpty();
            boolean recommendEmpty = null == recommendedBeans || recommendedBeans.isEmpty();

            // When both lists are empty, paging ends: the load-more state is ended, only the last
            // adapter position is redrawn, and the existing rows and loadedPage are kept.
            if (followEmpty && recommendEmpty) {
                adapter.loadMoreEnd();
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
            else {
                // Page 1 replaces all rows; later pages append and end the load-more loading
                // state.
                if (1 == requestedPage) {
                    items.clear();
                }
                else {
                    adapter.loadMoreComplete();
                }

                loadedPage = requestedPage;
                // Follow entries take priority: recommended entries are added only when the page
                // has no follow entries, so a single page never mixes the two kinds.
                if (!followEmpty) {
                    for (FollowModel.FollowBean followBean : data.getFollow()) {
                        items.add(new MultiFollowData(followBean));
                    }
                }
                else {
                    for (FollowModel.RecommendedBean recommendedBean : data.getRecommended()) {
                        items.add(new MultiFollowData(recommendedBean));
                    }
                }

                // Example: a first page with only recommendations puts a recommended row at index
                // 0, so the hint shows; once a refresh returns follow entries, the hint is hidden.
                if (!items.isEmpty() && null != items.get(0).getFollowBean()) {
                    hintNoStarView.setVisibility(View.GONE);
                } else {
                    hintNoStarView.setVisibility(View.VISIBLE);
                }

                // On page 1, setNewData rebinds the adapter to the list; later pages only redraw
                // it.
                if (1 == requestedPage) {
                    adapter.setNewData(items);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // With no rows, the whole screen shows failure with retry; otherwise only load-more
            // reports failure.
            if (items.isEmpty()) {
                loadingController.showLoadFailed();
            }
            else {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onComplete() {
            // Clearing loadDisposable reopens loadPage; a running refresh animation ends after
            // 1500 ms.
            requestedPage = 0;
            loadDisposable = null;

            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1500);
            }
        }
    };

    /**
     * Nothing is passed in; the feed depends on the current user id, which loadPage reads at
     * request time.
     */
    public static FashionerFollowFragment newInstance() {

        Bundle args = new Bundle();

        FashionerFollowFragment fragment = new FashionerFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fashioner_follow, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Refresh restarts at page 1; the refresh layout's own load-more is off because the
        // adapter handles paging.
        refreshLayout.setOnRefreshListener(layout -> loadPage(1));
        refreshLayout.setEnableLoadMore(false);

        adapter = new FashionerFollowAdapter(items);
        adapter.setLoadMoreView(new FrescoLoadMoreView());
        // A row tap opens the row's post, or the first circle when the row is a recommended user.
        adapter.setOnItemClickListener((adapter, view15, position) -> openCircle(position, 0));

        adapter.setOnItemChildClickListener(childClickListener);

        recyclerView.setAdapter(adapter);
        // Load-more asks for the page after the last one that loaded; it is attached after
        // setAdapter.
        adapter.setOnLoadMoreListener(() -> loadPage(loadedPage + 1), recyclerView);
        adapter.disableLoadMoreIfNotFullPage();


        recyclerView.addOnScrollListener(FrescoScrollListener.getInstance());

        // Wraps the view in a Gloading holder whose wrapper becomes the root; retry shows loading
        // and reloads page 1, reading loadingController when it runs.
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
        // Rows kept from an earlier view show at once; otherwise the loading state shows until the
        // request started in onResume answers.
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
        // Bus registration lasts only while the fragment is resumed and is undone in onPause.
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
        // A click on tab position 1 scrolls the list back to the top.
        if (1 == holder.getPosition()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void loadPage(int pageNum) {
        // A running request blocks any new one, so refresh, retry and load-more are dropped until
        // onComplete clears loadDisposable; the user id is read fresh on each call.
        if (null != loadDisposable) return;

        requestedPage = pageNum;
        String uid = UserManager.getInstance().getUid();

        loadDisposable = ServerApi.getFollowRecommendations(feedCallback, uid, pageNum);
    }

    @Override
    public void onDestroyView() {
        // Requests are disposed before adapter and loadingController are nulled, because the
        // callbacks use both; the views are unbound last.
        RxUtils.dispose(loadDisposable, followDisposable);
        loadDisposable = null;
        followDisposable = null;

        loadingController = null;
        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;

        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;

    }


    private void openProfile(int position) {
        MultiFollowData followData = items.get(position);

        String uid, type;
        // Rows of item type 816 are read through getRecommendedBean, and all others through
        // getFollowBean.
        if (816 == followData.getItemType()) {
            uid = followData.getRecommendedBean().getUid();
            type = followData.getRecommendedBean().getType();
        }
        else {
            uid = followData.getFollowBean().getUid();
            type = followData.getFollowBean().getType();
        }

        openUserProfile(type, uid);
    }

    private void openUserProfile(String type, String uid) {
        // Type "2" opens the fashioner profile and "3" opens the designer profile; other values do
        // nothing.
        if (TextUtils.equals("2", type)) {
            startActivity(FashionerInfoActivity.newIntent(getContext(), uid));
        }
        else if (TextUtils.equals("3", type)) {
            startActivity(DesignerInfoActivity.getStartIntent(getContext(), uid));
        }
    }

    /**
     * nestIndex picks one of a recommended user's circles; for a follow row it is ignored and the
     * row's own id serves as the circle id.
     */
    private void openCircle(int position, int nestIndex) {
        MultiFollowData followData = items.get(position);

        String circleId;
        if (816 == followData.getItemType()) {
            FollowModel.RecommendedBean recommendedBean = followData.getRecommendedBean();
            List<FollowModel.RecommendedBean.CircleBean> circleBeans = recommendedBean.getCircle();
            circleId = circleBeans.get(nestIndex).getId();
        }
        else {
            FollowModel.FollowBean followBean = followData.getFollowBean();
            circleId = followBean.getId();
        }

        startActivity(CircleDetailActivity.newIntent(getContext(), circleId));
    }

    /**
     * A logged-out user is sent to login. Otherwise, the current follow state and the user id are
     * read from whichever bean the row holds.
     */
    private void toggleFollowAt(int position) {
        User user = UserManager.getInstance().getCurrentUser();
        if (null == user) {
            startActivity(LoginActivity.createIntent(getContext()));
            return;
        }

        MultiFollowData followData = items.get(position);
        if (816 == followData.getItemType()) {
            FollowModel.RecommendedBean recommendedBean = followData.getRecommendedBean();

            toggleFollow(1 == recommendedBean.getIs_follow(), recommendedBean.getUid(), user.getUid());
        }
        else {
            FollowModel.FollowBean followBean = followData.getFollowBean();

            toggleFollow(1 == followBean.getIs_follow(), followBean.getUid(), user.getUid());
        }

    }

    /**
     * Only one follow request runs at a time; the request asks for the opposite of isFollowed.
     */
    private void toggleFollow(boolean isFollowed, String othersId, String uid) {
        if (null != followDisposable) return;

        followDisposable = ServerApi.followUser(new FashionerFollowCallback(othersId, isFollowed), uid, othersId, !isFollowed);
    }

    /**
     * Applies a finished follow toggle to every row for the same user, whatever the bean kind, and
     * then may open the profile.
     */
    private class FashionerFollowCallback implements ResultCallback<String> {

        private final String othersId;
        private final boolean isFollowed;

        private FashionerFollowCallback(String othersId, boolean isFollowed) {
            this.othersId = othersId;
            this.isFollowed = isFollowed;
        }

        @Override
        public void onSuccess(String data) {
            String otherType = "";
            for (int i = 0; i < items.size(); i++) {
                MultiFollowData entity = items.get(i);
                // Example: unfollowing a user who appears on two rows sets is_follow from 1 to 0
                // on both. otherType keeps the type of the last match, or stays empty if nothing
                // matches.
                if (816 == entity.getItemType()) {
                    if (othersId.equals(entity.getRecommendedBean().getUid())) {
                        entity.getRecommendedBean().setIs_follow(isFollowed ? 0 : 1);
                        otherType = entity.getRecommendedBean().getType();
                    }
                }
                else {
                    if (othersId.equals(entity.getFollowBean().getUid())) {
                        entity.getFollowBean().setIs_follow(isFollowed ? 0 : 1);
                        otherType = entity.getFollowBean().getType();
                    }
                }
            }

            // The user's profile opens only after a new follow.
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
     * The avatar opens the profile, the three thumbnails open circles 0, 1 and 2, and the star
     * toggles following.
     */
    private final BaseQuickAdapter.OnItemChildClickListener childClickListener = (adapter, view, position) -> {
        int id = view.getId();
        switch (id) {
            case R.id.drawee_view:
                openProfile(position);
                break;
            case R.id.drawee_view_1:
                openCircle(position, 0);
                break;
            case R.id.drawee_view_2:
                openCircle(position, 1);
                break;
            case R.id.drawee_view_3:
                openCircle(position, 2);
                break;
            case R.id.star_view:
                toggleFollowAt(position);
                break;
            default:
        }

    };
}
