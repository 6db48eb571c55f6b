/*
 * Shows a home feed of news cards with pull-to-refresh and paging, plus a dismissible panel where
 * a code can be typed or filled in from the device location and then submitted. Card pages from
 * ServerApi.getHomeCards are laid out by appendCards into the items list; the adapter displays
 * that list, and the click listener maps positions in it back to cards. An ads row is kept at
 * index 1. Each request keeps its Disposable in a field that also serves as an in-flight guard,
 * cleared in that callback's onComplete and in onDestroyView. ButterKnife must fill the view
 * fields in onCreateView before any of them is used.
 */
package com.mivovio.mivovio.fragment.main;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.news.NewsDetailActivity;
import com.mivovio.mivovio.adapter.recycler.CardMultiItem;
import com.mivovio.mivovio.adapter.recycler.NewestCardAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.AdGoods;
import com.mivovio.mivovio.net.model.AdsModel;
import com.mivovio.mivovio.net.model.CardItem;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.view.scroll.FrescoScrollListener;
import com.mivovio.mivovio.viewmodel.RecycledPoolViewModel;
import com.mivovio.mivovio.wrapper.GoodsIdHolder;
import com.mivovio.mivovio.wrapper.PositionHolder;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tuo.customview.VerificationCodeView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewestCardFragment extends BaseLoadingFragment {
    /**
     * Static, so once the panel is hidden by close or a successful bind, it stays hidden for every
     * instance of this fragment until the process ends.
     */
    private static boolean showCodeView = true;

    /**
     * These views are filled by ButterKnife.bind in onCreateView and set back to null on unbind,
     * so they are usable only between onCreateView and onDestroyView.
     */
    VerificationCodeView codeInputView;
    CardView codeView;
    Button submitButton;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private NewestCardAdapter adapter;
    private Gloading.Holder loadingHolder;
    private Unbinder unbinder;
    private RecycledPoolViewModel viewModel;

    private Disposable cardsRequest, adsRequest, adCodeRequest, bindRequest;

    /**
     * loadedPage is the last page that returned cards and seeds the next load-more. requestPage is
     * the page in flight and is reset to 0 in onComplete; the success handler uses it to choose
     * between replacing and appending.
     */
    private int loadedPage = 0, requestPage = 0;
    /**
     * Every card already placed in the layout; appendCards checks it so a card that repeats across
     * pages is not shown twice.
     */
    private final List<CardItem> cardItems = new ArrayList<>();
    /**
     * Rows handed to the adapter. They are fields of the fragment, so they outlive a destroyed
     * view and let onViewCreated and onResume skip reloading.
     */
    private final List<CardMultiItem> items = new ArrayList<>();
    private final List<AdGoods> adsList = new ArrayList<>();

    private String inviteCode;

    public static NewestCardFragment newInstance() {
        Bundle args = new Bundle();
        NewestCardFragment fragment = new NewestCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment();
        if (parent != null) {
            // A ViewModelProvider scoped to the parent returns the same RecycledPoolViewModel to
            // every child fragment of that parent, so their lists can share one view pool. Without
            // a parent, the RecyclerView keeps its own pool.
            viewModel = new ViewModelProvider(parent).get(RecycledPoolViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newest_card, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Pull-to-refresh reloads page 1. Paging is driven by the adapter's load-more footer
        // instead, so the refresh layout's own load-more is turned off.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestCards(1));
        mRefreshLayout.setEnableLoadMore(false);

        if (viewModel != null && viewModel.getRecycledViewPool().getValue() != null) {
            mRecyclerView.setRecycledViewPool(viewModel.getRecycledViewPool().getValue());
        }
        adapter = new NewestCardAdapter(items);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setLoadMoreView(new FrescoLoadMoreView());
        mRecyclerView.setAdapter(adapter);
        // The next page is always loadedPage + 1, so after a failed or empty page the same page is
        // asked for again instead of being skipped.
        adapter.setOnLoadMoreListener(() -> requestCards(loadedPage + 1), mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        mRecyclerView.addOnScrollListener(FrescoScrollListener.getInstance());

        // Gloading wraps the content in a holder that switches between loading, failed and content
        // states. The wrapper, not the inflated view, is returned so those states can cover the
        // list. Retry shows the spinner and reloads page 1.
        Gloading.Holder holder = Gloading.getDefault().wrap(view);
        holder.withRetry(() -> {
            loadingHolder.showLoading();
            requestCards(1);
        });
        loadingHolder = holder;

        refreshInviteCodeView();
        return loadingHolder.getWrapper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the view is recreated, cards already held in items are shown at once; otherwise
        // the spinner stays until cardsCallback succeeds or fails.
        if (items.isEmpty()) {
            loadingHolder.showLoading();
        } else {
            loadingHolder.showLoadSuccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInviteCodeView();
        // Registered here and unregistered in onPause, so tab-click and goods-click events reach
        // this fragment only while it is resumed.
        EventBus.getDefault().register(this);
        if (items.isEmpty()) {
            // Only the first load starts here; later loads come from refresh, retry or load-more.
            requestCards(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabClickEvent(PositionHolder event) {
        // Only events with position 0 scroll the feed back to the top.
        if (event.getPosition() == 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private void refreshInviteCodeView() {
        User user = UserManager.getInstance().getCurrentUser();
        // The panel is shown only for a logged-in user whose Youbian_code is empty, and only while
        // showCodeView is still true. Once hidden, it is removed from its parent, so it cannot
        // reappear in the same view.
        if (user != null && TextUtils.isEmpty(user.getYoubian_code()) && showCodeView) {
            codeView.setVisibility(View.VISIBLE);
            codeInputView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                    // b enables the submit button; a is left empty.
                    submitButton.setEnabled(true);
                }
            });
        } else {
            hideInviteCodeView();
        }
    }

    @Override
    public void onDestroyView() {
        // Requests are disposed and their fields cleared before adapter and loadingHolder are
        // nulled, because the callbacks dereference them. Clearing the fields also lets the next
        // view's requests pass the in-flight checks.
        RxUtils.dispose(cardsRequest, adsRequest, adCodeRequest, bindRequest);
        cardsRequest = null;
        adsRequest = null;
        adCodeRequest = null;
        bindRequest = null;

        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;
        loadingHolder = null;
        super.onDestroyView();
        // unbind nulls the bound view fields, which is why hideInviteCodeView and adCodeCallback
        // check codeView and codeInputView for null.
        unbinder.unbind();
        unbinder = null;
    }

    private void requestCards(int page) {
        // Only one card request runs at a time, so a refresh or load-more fired during one is
        // dropped; onComplete still ends a pending refresh animation. Page 1 also fetches the ads
        // again.
        if (cardsRequest == null) {
            requestPage = page;
            cardsRequest = ServerApi.getHomeCards(cardsCallback, 0, page);
            if (page == 1) adsRequest = ServerApi.getAdvertisements(adsCallback);
        }
    }

    private final ResultCallback<List<CardItem>> cardsCallback = new ResultCallback<List<CardItem>>() {
        @Override
        public void onSuccess(List<CardItem> data) {
            loadingHolder.showLoadSuccess();

            // An empty page marks the end. The footer switches to its no-more state, and the last
            // adapter row, the footer, is redrawn.
            if (data.isEmpty()) {
                adapter.loadMoreEnd();
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            } else {
                loadedPage = requestPage;
                // Page 1 replaces everything, so both lists are cleared before appending. A later
                // page first tells the footer that loading finished.
                if (1 == requestPage) {
                    items.clear();
                    cardItems.clear();
                } else {
                    adapter.loadMoreComplete();
                }

                appendCards(data);
                if (1 == requestPage) {
                    adapter.setNewData(items);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // With nothing on screen, the full failed page with its retry is shown; otherwise only
            // the load-more footer shows its failed state.
            if (items.isEmpty()) loadingHolder.showLoadFailed();
            else {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onComplete() {
            // Clears requestPage and the guard so requestCards accepts the next call; a running
            // refresh animation is finished after a 1500 ms delay.
            requestPage = 0;
            cardsRequest = null;
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(1500);
            }
        }
    };

    /**
     * Lays cards out in groups of five rows: one type 0 row, three type 1 rows, then a recommend
     * row whose list holds up to 6 cards. The ads row is first taken out of index 1, so that size
     * counts only card rows, and is put back at the end. Cards already in cardItems are skipped.
     */
    private void appendCards(List<CardItem> newData) {
        if (newData == null || newData.size() == 0) return;

        CardMultiItem adsItem = null;
        int size = items.size();
        if (size >= 2) {
            CardMultiItem multiMainItem = items.get(1);
            // Type 3 marks the ads row.
            if (multiMainItem.getItemType() == 3) {
                adsItem = items.remove(1);
                size--;
            }
        }

        // 每 5 项为一组：大卡、3 张普通卡、推荐卡（最多 6 张）；广告项固定放在第 2 位
        for (int index = 0; index < newData.size(); index++) {
            // Example from an empty list: cards 1 to 4 become rows of type 0, 1, 1, 1 (size 4).
            // Card 5 starts the recommend row (size 5). Cards 6 to 10 go into that row's list
            // until it holds 6. Card 11 finds the list full and starts a new type 0 row.
            CardItem item = newData.get(index);
            if (!cardItems.contains(item)) {
                int remainder = size % 5;
                if (remainder == 0) {
                    if (size > 0) {
                        CardMultiItem endData = items.get(size - 1);
                        List<CardItem> endItemData = endData.getRecommendItems();
                        if (endItemData.size() < 6) {
                            cardItems.add(item);
                            endItemData.add(item);
                        } else {
                            items.add(new CardMultiItem(0, item));
                            size += 1;
                        }
                    } else {
                        cardItems.add(item);
                        items.add(new CardMultiItem(0, item));
                        size += 1;
                    }

                } else if (remainder < 4) {
                    cardItems.add(item);
                    items.add(new CardMultiItem(1, item));
                    size += 1;
                } else {
                    ArrayList<CardItem> endData = new ArrayList<>(6);
                    endData.add(item);
                    items.add(new CardMultiItem(endData));
                    size += 1;
                }
            }
        }

        // When ads are known, the removed row is reused or a new one is built from adsList. It is
        // then reinserted at index 1, which shifts every group down by one row.
        if (!adsList.isEmpty()) {
            if (adsItem != null) {
                adsItem.setAdGoods(adsList);
            } else {
                adsItem = new CardMultiItem(3, adsList);
            }
            items.add(1, adsItem);
        }
    }

    private final ResultCallback<AdsModel> adsCallback = new ResultCallback<AdsModel>() {
        @Override
        public void onSuccess(AdsModel adsModel) {
            adsList.clear();
            adsList.addAll(adsModel.getAdv());
            // adsList is always updated. The row is inserted here only when no card request is
            // running and at least two rows exist; otherwise appendCards inserts it when the next
            // page of cards arrives.
            if (cardsRequest == null && items.size() >= 2) {
                if (items.get(1).getItemType() != 3) {
                    items.add(1, new CardMultiItem(3, adsModel.getAdv()));
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onComplete() {
            adsRequest = null;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goodsClickedEvent(GoodsIdHolder message) {
        startActivity(GoodsActivity.createIntent(getContext(), message.getGoodsId()));
    }

    /**
     * Positions are mapped back to groups of five to decide which rows open a news detail. Without
     * ads, rows with position % 5 below 4 (the type 0 and type 1 rows) open it. With ads at index
     * 1, position 0 opens it and later rows use (position - 1) % 5. For example, position 6 gives
     * 0 and opens; position 5 gives 4, the recommend row, and does not. The ads row itself does
     * nothing here.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        CardMultiItem item = items.get(position);
        if (adsList.isEmpty() && position % 5 < 4) {
            CardItem cardItem = item.getCardItem();
            startActivity(NewsDetailActivity.newIntent(getContext(), cardItem.getId()));
        } else if (position == 0) {
            CardItem cardItem = item.getCardItem();
            startActivity(NewsDetailActivity.newIntent(getContext(), cardItem.getId()));
        } else if (position > 1 && (position - 1) % 5 < 4) {
            CardItem cardItem = item.getCardItem();
            startActivity(NewsDetailActivity.newIntent(getContext(), cardItem.getId()));
        } else if (position > 1) {
            int offset = (position - 1) % 5;
        }
    };

    /**
     * Called by the binding class for the submit, close and get-code views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_button:
                checkLocationPermission();
                break;
            case R.id.submit_button:
                submitInviteCode();
                break;
            case R.id.close_view:
                hideInviteCodeView();
                break;
        }
    }

    private void submitInviteCode() {
        // One bind request at a time. inviteCode keeps the submitted text, so bindCallback stores
        // exactly what was sent even if the input changes in the meantime.
        if (bindRequest == null) {
            showLoadingDialog(false);
            inviteCode = codeInputView.getInputContent();
            bindRequest = ServerApi.confirmPostalCode(bindCallback, UserManager.getInstance().getUid(), inviteCode);
        }
    }

    private final ResultCallback<String> bindCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // The code is set on the current user and written to file, so refreshInviteCodeView
            // keeps the panel hidden for this user from now on.
            UserManager.getInstance().getCurrentUser().setYoubian_code(inviteCode);
            UserManager.getInstance().saveUserToFile();
            ToastUtils.showShort(R.string.toast_invitation_code_bind_sucess);
            hideInviteCodeView();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            bindRequest = null;
            // Closes the dialog opened by showLoadingDialog in submitInviteCode.
            hideLoading();
        }
    };

    private void hideInviteCodeView() {
        // codeView is null once the view is unbound. Removing the panel and clearing showCodeView
        // keeps it gone for this view and for later ones.
        if (codeView == null) return;
        if (codeInputView != null) KeyboardUtils.hideSoftInput(codeInputView);
        ViewGroup parent = (ViewGroup) codeView.getParent();
        if (parent != null) parent.removeView(codeView);
        showCodeView = false;
    }

    private void checkLocationPermission() {
        List<String> denidePermissions = null;
        // -1 is PackageManager.PERMISSION_DENIED. If either location permission is denied, an
        // explanation dialog appears, and its OK button asks for both.
        if (-1 == androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            denidePermissions = new ArrayList<>();
            denidePermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (-1 == androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (denidePermissions == null) denidePermissions = new ArrayList<>();
            denidePermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (denidePermissions != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setTitle(R.string.hint);
            dialogBuilder.setMessage(R.string.hint_location);
            dialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> requestLocationPermission());
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            dialogBuilder.show();
        } else {
            startLocation();
        }
    }

    /**
     * Receives the single fix requested by startLocation. It closes the loading dialog that
     * startLocation opened and, on error code 0, sends the area code that came with the fix.
     */
    private AMapLocationListener locationListener = aMapLocation -> {
        hideLoading();
        if (aMapLocation.getErrorCode() == 0) {
            uploadAdCode(aMapLocation.getAdCode());
        } else {
            ToastUtils.showShort(aMapLocation.getErrorInfo());
        }
    };

    private void startLocation() {
        showLoadingDialog(false);
        // Each call creates a new client with the application context.
        AMapLocationClient locationClient = new AMapLocationClient(com.blankj.utilcode.util.Utils.getApp());
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        // 设置定位场景为签到
        locationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // 设置定位模式为高精度
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 只定位一次
        locationClientOption.setOnceLocation(true);
        // 设置网络请求超时时间
        locationClientOption.setHttpTimeOut(20000L);
        locationClient.setLocationOption(locationClientOption);
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    private void requestLocationPermission() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // RxPermissions reports true only when every requested permission is granted.
                    if (granted) {
                        startLocation();
                    } else {
                        ToastUtils.showShort(R.string.toast_cant_location);
                    }
                });
    }

    private void uploadAdCode(String adCode) {
        // Skipped while an earlier lookup is still in flight.
        if (adCodeRequest == null) {
            adCodeRequest = ServerApi.queryPostalCode(adCodeCallback, UserManager.getInstance().getCurrentUser().getUid(), adCode);
        }
    }

    private final ResultCallback<String> adCodeCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // The server's answer is written straight into the code input, where the user can
            // still edit it and submit it.
            if (codeInputView != null) codeInputView.getEditText().setText(data);
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            adCodeRequest = null;
            hideLoading();
        }
    };
}
