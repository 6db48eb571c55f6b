/*
 * Shows the shop tab: brand data is fetched once and kept in saved state across recreation, then
 * bound into two recommendation carousels, five labels, a category list and a recently viewed
 * designers strip. A Gloading holder wrapped around the scroll view shows the loading, failed and
 * success states, and its retry starts the fetch again. loadDisposable holds the request in flight
 * and blocks a second one until the callback's onComplete or onDestroyView clears it. The designer
 * history is rebuilt on every resume and after each bind, but only once brand data exists. Taps
 * from the bound views all arrive at onViewClicked.
 */
package com.mivovio.mivovio.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.designer.DesignerListActivity;
import com.mivovio.mivovio.activity.designer.SectionSelectListener;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.order.OrderSpacingDecoration;
import com.mivovio.mivovio.activity.search.SearchActivity;
import com.mivovio.mivovio.activity.shop.GoodsFilterActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.DesignerCategoryAdapter;
import com.mivovio.mivovio.adapter.recycler.DesignerHistoryAdapter;
import com.mivovio.mivovio.adapter.recycler.DesignerShopAdapter;
import com.mivovio.mivovio.base.BaseFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.history.DesignerHistory;
import com.mivovio.mivovio.net.model.BrandDataModel;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.util.ScanResultHandler;
import com.mivovio.mivovio.view.PagerSnapAttacher;
import com.mivovio.mivovio.wrapper.PositionHolder;
import com.mycroft.androidlib.util.RxUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFragment extends BaseFragment {

    /**
     * Backing list handed to the history adapter. It is refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private final List<DesignerHistory.Designer> designerHistory = new ArrayList<>();
    private Gloading.Holder loadingHelper;
    /**
     * Null until the first fetch succeeds or saved state restores it. Most view code reads it
     * without a null check, so it must only run after binding.
     */
    private BrandDataModel brandData;
    /**
     * Non-null only while a brand request is running, which makes it both the cancel handle and
     * the duplicate-request guard.
     */
    private Disposable loadDisposable;
    private Unbinder unbinder;

    public static ShopFragment newInstance() {

        Bundle args = new Bundle();

        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {

            // Restoring here lets onViewCreated bind at once instead of fetching again.
            brandData = savedInstanceState.getParcelable("brand_model.state");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (brandData != null) {

            outState.putParcelable("brand_model.state", brandData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The retry lambda reads the loadingHelper field when it runs, and the field is assigned a
        // few lines below, before any retry tap can happen.
        Gloading.Holder loadingHolder = Gloading.getDefault().wrap(nestedScrollView);
        loadingHolder.withRetry(() -> {
            loadingHelper.showLoading();
            loadBrandData();
        });
        loadingHelper = loadingHolder;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // brandData survives view teardown while the fragment instance lives, and it also survives
        // recreation through saved state, so a new view can be bound without a network call.
        if (brandData == null) {

            loadingHelper.showLoading();
            loadBrandData();
        } else {

            loadingHelper.showLoadSuccess();
            bindBrandData();
        }
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before the views are unbound, so a late success cannot call
        // bindBrandData on views that are already null.
        RxUtils.dispose(loadDisposable);
        loadDisposable = null;

        releaseAdapter(designerRecyclerView1);
        releaseAdapter(designerRecyclerView2);
        releaseAdapter(historyRecyclerView);
        releaseAdapter(categoryRecyclerView);
        super.onDestroyView();
        // Unbinding nulls every bound view field, so nothing after this point may touch views.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between resume and pause, so tab-click events reach this fragment only
        // while it is in the foreground.
        EventBus.getDefault().register(this);

        refreshDesignerHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets each BaseQuickAdapter drop its link to the RecyclerView that is going away. Adapters of
     * any other type, and a missing view, are skipped.
     */
    private void releaseAdapter(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {

            AdapterUtils.detachRecyclerView((BaseQuickAdapter) adapter);
        }
    }

    /**
     * Requires brandData to be non-null. The three toolbar icons stay hidden until this first
     * runs.
     */
    private void bindBrandData() {

        qrView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        shoppingCartView.setVisibility(View.VISIBLE);

        // A non-empty list may hold fewer than five recommendations. Here, labels and the second
        // list past its size are left empty, and onViewClicked ignores taps on them.
        if (brandData.getTuijian() != null && !brandData.getTuijian().isEmpty()) {

            // One decoration instance is added to both carousels, giving 6dp spacing on each.
            OrderSpacingDecoration itemDecoration = new OrderSpacingDecoration(0, SizeUtils.dp2px(6.0F));
            List<BrandDataModel.RecommendData> recommendDataList = brandData.getTuijian();

            designerLabel1.setText(recommendDataList.get(0).getGoods_name());
            // For example, with a list of two, label 2 gets the second name and labels 3 to 5 are
            // set to null text.
            designerLabel2.setText(recommendDataList.size() > 1 ? recommendDataList.get(1).getGoods_name() : null);
            designerLabel3.setText(recommendDataList.size() > 2 ? recommendDataList.get(2).getGoods_name() : null);
            designerLabel4.setText(recommendDataList.size() > 3 ? recommendDataList.get(3).getGoods_name() : null);
            designerLabel5.setText(recommendDataList.size() > 4 ? recommendDataList.get(4).getGoods_name() : null);

            DesignerShopAdapter designerShopAdapter1 = new DesignerShopAdapter(brandData.getTuijian().get(0).getGoods());
            designerRecyclerView1.setAdapter(designerShopAdapter1);
            designerRecyclerView1.addItemDecoration(itemDecoration);
            new PagerSnapAttacher().attach(designerRecyclerView1);

            // With only one recommendation the second carousel gets an empty list, so it shows no
            // items and its click listener can never index get(1).
            DesignerShopAdapter designerShopAdapter2 = new DesignerShopAdapter(recommendDataList.size() > 1
                    ? recommendDataList.get(1).getGoods() : new ArrayList<Goods>());
            designerRecyclerView2.setAdapter(designerShopAdapter2);
            designerRecyclerView2.addItemDecoration(itemDecoration);
            new PagerSnapAttacher().attach(designerRecyclerView2);

            // Both carousels use DesignerShopAdapter, so sharing one pool lets them reuse each
            // other's view holders.
            designerRecyclerView2.setRecycledViewPool(designerRecyclerView1.getRecycledViewPool());

            designerShopAdapter1.setOnItemClickListener(firstRecommendClickListener);
            designerShopAdapter2.setOnItemClickListener(secondRecommendClickListener);

            // Called here because the call made in onResume returns early while brandData is still
            // null.
            refreshDesignerHistory();
        } else {

            // With no recommendations the whole history section is hidden, and the category list
            // below is still bound.
            historyContainer.setVisibility(View.GONE);
        }

        categoryRecyclerView.setAdapter(new DesignerCategoryAdapter(brandData.getGoods_cate(), categoryClickListener));
    }

    /**
     * Runs from onResume and from bindBrandData. Until brand data has loaded, nothing is shown.
     */
    private void refreshDesignerHistory() {
        if (brandData == null) {

            return;
        }

        List<DesignerHistory.Designer> designerList =
                DesignerHistory.getInstance().getDesigners();
        if (designerList.isEmpty()) {

            // An empty history hides both the list and its header view.
            historyRecyclerView.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
            return;
        }
        historyRecyclerView.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.VISIBLE);

        // Copies the singleton's list instead of sharing it, so the adapter and the click lambda
        // index a stable list between refreshes.
        designerHistory.clear();
        designerHistory.addAll(designerList);

        // The first refresh builds the adapter, the decoration and the snap helper once. Later
        // refreshes only notify, so decorations and snap helpers never stack up.
        if (historyRecyclerView.getAdapter() == null) {

            RecyclerView.ItemDecoration itemDecoration = new OrderSpacingDecoration(0, SizeUtils.dp2px(10.0F));
            historyRecyclerView.addItemDecoration(itemDecoration);
            DesignerHistoryAdapter adapter = new DesignerHistoryAdapter(designerHistory);
            new LinearSnapHelper().attachToRecyclerView(historyRecyclerView);
            adapter.setOnItemClickListener((ad, view, position) -> {
                startActivity(DesignerInfoActivity.getStartIntent(getContext(), designerHistory.get(position).getId()));
            });
            historyRecyclerView.setAdapter(adapter);
        } else {

            historyRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabClickEvent(PositionHolder event) {

        // Only a PositionHolder with position 3 scrolls this page back to the top. Every other
        // position is ignored.
        if (3 == event.getPosition()) {

            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    private void loadBrandData() {

        // While a request is still running, further calls, such as repeated retry taps, are
        // dropped.
        if (loadDisposable == null) {

            loadDisposable = ServerApi.getBrandView(brandObserver, UserManager.getInstance().getUid(), null);
        }
    }

    private final ResultCallback<BrandDataModel> brandObserver = new ResultCallback<BrandDataModel>() {

        // Stores the result before binding, because bindBrandData and refreshDesignerHistory read
        // the brandData field.
        @Override
        public void onSuccess(BrandDataModel data) {

            loadingHelper.showLoadSuccess();
            brandData = data;

            bindBrandData();
        }

        @Override
        public void onError(Throwable throwable) {

            loadingHelper.showLoadFailed();
        }

        @Override
        public void onComplete() {

            // Clearing the handle is what allows the next loadBrandData call to start a request.
            loadDisposable = null;
        }
    };

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.qr_view:
                // The camera permission request comes first. The scan is then started for this
                // fragment, and its result comes back through onActivityResult.
                new RxPermissions(this).request(new String[]{"android.permission.CAMERA"})
                        .subscribe((Consumer<Boolean>) granted -> ScanResultHandler.startScan(ShopFragment.this));
                break;
            case R.id.search_view:
                startActivity(SearchActivity.createIntent(getContext(), 4));
                break;
            case R.id.shopping_cart_view:
                // A missing current user sends the tap to login instead of the cart.
                if (UserManager.getInstance().getCurrentUser() == null) {

                    startActivity(LoginActivity.createIntent(getContext()));
                } else {

                    startActivity(ShoppingCartActivity.newIntent(getContext()));
                }
                break;
            case R.id.brands_view:
                startActivity(DesignerListActivity.getStartIntent(getContext()));
                break;
            case R.id.more_view_1:

                // Each more_view_N opens the designer page of the Nth recommendation by its uid.
                // Views 2 to 5 check the list size first, so a short list makes those taps do
                // nothing.
                startActivity(DesignerInfoActivity.getStartIntent(getContext(), brandData.getTuijian().get(0).getUid()));
                break;
            case R.id.more_view_2:
                if (brandData.getTuijian().size() > 1) startActivity(DesignerInfoActivity.getStartIntent(getContext(), brandData.getTuijian().get(1).getUid()));
                break;
            case R.id.more_view_3:
                if (brandData.getTuijian().size() > 2) startActivity(DesignerInfoActivity.getStartIntent(getContext(), brandData.getTuijian().get(2).getUid()));
                break;
            case R.id.more_view_4:

                if (brandData.getTuijian().size() > 3) startActivity(DesignerInfoActivity.getStartIntent(getContext(), brandData.getTuijian().get(3).getUid()));
                break;
            case R.id.more_view_5:
                if (brandData.getTuijian().size() > 4) startActivity(DesignerInfoActivity.getStartIntent(getContext(), brandData.getTuijian().get(4).getUid()));
                break;
        }
    }

    private final SectionSelectListener categoryClickListener = position -> {

        String categoryId;
        String title;

        // position 8 opens the goods list without a category filter
        if (position == 8) {
            categoryId = null;
            title = null;
        } else {
            // Any other position indexes straight into getGoods_cate(), the same list given to
            // DesignerCategoryAdapter.
            categoryId = brandData.getGoods_cate().get(position).getId();
            title = brandData.getGoods_cate().get(position).getTitle();
        }

        startActivity(GoodsFilterActivity.createIntent(getContext(), categoryId, title));
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, so ScanResultHandler decides by requestCode whether the
        // result belongs to a scan.
        ScanResultHandler.onScanResult(getContext(), requestCode, resultCode, data);
    }

    private final BaseQuickAdapter.OnItemClickListener firstRecommendClickListener = (adapter, view, position) -> {

        // The position indexes the same goods list passed to the first carousel's adapter, so the
        // two stay in step.
        Goods goods = brandData.getTuijian().get(0).getGoods().get(position);
        startActivity(GoodsActivity.createIntent(getContext(), goods.getId()));
    };

    private final BaseQuickAdapter.OnItemClickListener secondRecommendClickListener = (adapter, view, position) -> {

        Goods goods = brandData.getTuijian().get(1).getGoods().get(position);
        startActivity(GoodsActivity.createIntent(getContext(), goods.getId()));
    };

    /**
     * Package-private so ShopFragment_ViewBinding can assign them. They are null outside the
     * window from onCreateView to unbind.
     */
    RecyclerView categoryRecyclerView;
    ConstraintLayout historyContainer;
    RecyclerView historyRecyclerView;
    TextView designerLabel5;
    TextView designerLabel4;
    TextView designerLabel3;
    TextView designerLabel2;
    TextView designerLabel1;
    RecyclerView designerRecyclerView2;
    RecyclerView designerRecyclerView1;
    NestedScrollView nestedScrollView;
    ImageView qrView;
    ImageView searchView;
    ImageView shoppingCartView;
    View historyView;
}
