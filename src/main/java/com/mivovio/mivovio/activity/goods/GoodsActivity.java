/*
 * Shows a goods detail page for the id in the intent, with an optional scan code that is passed on
 * to the detail request. initView wires adapters for the picture carousel, the detail pictures and
 * two goods lists; loadData starts one detail request whose callback stores a GoodsInfo and binds
 * every view from it. Choosing features, adding to cart and buying now all open the same feature
 * dialog, and pendingAction records what its choice should lead to. Adding looks up the SKU from
 * the chosen features; buying then chains a cart add, a cart read and an order creation, and the
 * ordering flag guards the whole chain until its last step completes.
 */
package com.mivovio.mivovio.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.cart.OrderConfirmActivity;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.share.ShareActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.GoodsPictureAdapter;
import com.mivovio.mivovio.adapter.recycler.GuessGoodsAdapter;
import com.mivovio.mivovio.adapter.recycler.RecommendGoodsAdapter;
import com.mivovio.mivovio.component.service.BackgroundService;
import com.mivovio.mivovio.dialog.ChooseFeatureDialogFragment;
import com.mivovio.mivovio.history.DesignerHistory;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.mivovio.net.model.ShoppingCartData;
import com.mivovio.mivovio.net.model.ShoppingCartModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.cart.ShoppingCartView;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情: pictures, price, the designer entry, feature and quantity choice, add to cart, buy now
 * and collect.
 */
public class GoodsActivity extends BaseCommonActivity {

    /**
     * Used both as intent extras and as saved-state keys, so a recreated activity keeps the goods
     * id and the code.
     */
    private static final String EXTRA_GOODS_ID = "goods_id.extra";
    private static final String EXTRA_CODE = "code.extra";

    /**
     * What the feature dialog was opened for; its choice then goes on to that action.
     */
    private static final int ACTION_CHOOSE = 0;
    /**
     * After a choice, ACTION_CART and ACTION_BUY both run addToCart; only ACTION_BUY goes on to
     * create an order.
     */
    private static final int ACTION_CART = 1;
    private static final int ACTION_BUY = 2;

    /**
     * Opening without a scan passes a null code.
     */
    public static Intent createIntent(Context context, String goodsId) {
        return createIntent(context, goodsId, null);
    }

    /**
     * @param code the six-character code of a scanned goods id, sent as the supplier of the goods;
     *             null when the goods is not opened from a scan
     */
    public static Intent createIntent(Context context, String goodsId, String code) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        intent.putExtra(EXTRA_CODE, code);
        return intent;
    }

    TitleBarView titleBar;
    NestedScrollView nestedScrollView;
    RecyclerView pictureRecyclerView;
    TextView titleTextView;
    TextView priceTextView;
    TextView originalPriceTextView;
    TextView featureTextView;
    SimpleDraweeView brandDraweeView;
    TextView brandTextView;
    TextView descriptionTextView;
    RecyclerView detailRecyclerView;
    View recommendLabel;
    RecyclerView recommendRecyclerView;
    View guessLabel;
    RecyclerView guessRecyclerView;
    TextView collectView;
    ShoppingCartView shoppingCartView;

    private Gloading.Holder loadingHolder;

    private String goodsId;
    private String code;
    /**
     * Null until the first detail load succeeds; onViewClicked and share do nothing before then.
     */
    private GoodsInfo goodsInfo;

    /**
     * Category to chosen feature, as returned by the dialog. It is null until the first confirm,
     * and it is passed back into the dialog so the dialog reopens with that choice.
     */
    private HashMap<String, GoodsInfo.Feature> choosedFeature;
    /**
     * Starts at 1 and is replaced by the dialog's count on each confirm.
     */
    private int selectedCount = 1;
    private int pendingAction = ACTION_CHOOSE;

    private final List<String> pictures = new ArrayList<>();
    private final List<String> detailPictures = new ArrayList<>();
    private final List<Goods> recommendGoods = new ArrayList<>();
    private final List<Goods> guessGoods = new ArrayList<>();

    private Disposable loadDisposable;
    private Disposable collectDisposable;
    private Disposable cartDisposable;
    /**
     * True from the start of addToCart until the last step of the cart chain completes; further
     * add or buy attempts are ignored in that time.
     */
    private boolean ordering;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
            code = getIntent().getStringExtra(EXTRA_CODE);
        } else {
            goodsId = savedInstanceState.getString(EXTRA_GOODS_ID);
            code = savedInstanceState.getString(EXTRA_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_GOODS_ID, goodsId);
        outState.putString(EXTRA_CODE, code);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());
        titleBar.setActionClickListener(v -> share());

        // Only the scroll content is wrapped, so the title bar with its close and share actions
        // stays usable while loading or after a failure.
        Gloading.Holder holder = Gloading.getDefault().wrap(nestedScrollView);
        holder.withRetry(() -> {
            loadingHolder.showLoading();
            requestDetail();
        });
        loadingHolder = holder;

        // OR-ing in the strike-through flag keeps the TextView's other paint flags.
        originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        pictureRecyclerView.setAdapter(new GoodsPictureAdapter(pictures));
        new PagerSnapHelper().attachToRecyclerView(pictureRecyclerView);
        detailRecyclerView.setAdapter(new GoodsPictureAdapter(detailPictures));

        RecommendGoodsAdapter recommendAdapter = new RecommendGoodsAdapter(recommendGoods);
        // A tapped recommended or guessed goods opens another GoodsActivity for that goods, with
        // no scan code.
        recommendAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(createIntent(this, recommendGoods.get(position).getId())));
        recommendRecyclerView.setAdapter(recommendAdapter);

        GuessGoodsAdapter guessAdapter = new GuessGoodsAdapter(guessGoods);
        guessAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(createIntent(this, guessGoods.get(position).getId())));
        guessRecyclerView.setAdapter(guessAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingHolder.showLoading();
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        // Each step of the cart chain overwrites cartDisposable, so only the latest cart request
        // is disposed here.
        RxUtils.dispose(loadDisposable, collectDisposable, cartDisposable);
        loadDisposable = null;
        collectDisposable = null;
        cartDisposable = null;
        super.onDestroy();
    }

    private void requestDetail() {
        // Only one detail request at a time; onComplete clears the handle.
        if (loadDisposable == null) {
            loadDisposable = ServerApi.getGoodsDetails(detailObserver, goodsId,
                    UserManager.getInstance().getUid(), code);
        }
    }

    private final ResultCallback<GoodsInfo> detailObserver = new ResultCallback<GoodsInfo>() {
        @Override
        public void onSuccess(GoodsInfo data) {
            loadingHolder.showLoadSuccess();
            goodsInfo = data;
            bindGoodsInfo();

            GoodsInfo.DetailInfo detail = data.getDetailInfo();
            // Every successful load also records the brand cover, the goods name and the uid in
            // DesignerHistory.
            DesignerHistory.getInstance().addDesigner(detail.getBrand_cover_img(),
                    detail.getGoods_name(), detail.getUid());
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed reload keeps the page already shown.
            if (goodsInfo == null) {
                loadingHolder.showLoadFailed();
            }
            // The error message is shown as a toast even when the page already loaded stays
            // visible.
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            loadDisposable = null;
        }
    };

    private void bindGoodsInfo() {
        GoodsInfo.DetailInfo detail = goodsInfo.getDetailInfo();

        titleBar.setTitle(detail.getTitle());
        titleTextView.setText(detail.getTitle());
        // Prices are parsed to ints before they are put into the price string.
        priceTextView.setText(getString(R.string.goods_price, PriceFormatter.parseInt(detail.getPrice(), 0)));
        // The original price is shown struck through, and only when it is above the price.
        int originalPrice = PriceFormatter.parseInt(detail.getRe_price(), 0);
        // Example: price 99 with re_price 129 shows 129 struck through; re_price 99 hides it.
        if (originalPrice > PriceFormatter.parseInt(detail.getPrice(), 0)) {
            originalPriceTextView.setVisibility(View.VISIBLE);
            originalPriceTextView.setText(getString(R.string.goods_price, originalPrice));
        } else {
            originalPriceTextView.setVisibility(View.GONE);
        }

        ImageLoader.a(brandDraweeView, "http://img.shop.example" + detail.getBrand_cover_img());
        brandTextView.setText(detail.getGoods_name());
        descriptionTextView.setText(detail.getDescription());
        // An is_collection of 1 selects the collect view; any other value leaves it unselected.
        collectView.setSelected(detail.getIs_collection() == 1);
        // Rebuilds the feature text against the new goods data, keeping the choice made before.
        updateFeatureText();

        // Without pictures of its own the goods shows its cover.
        pictures.clear();
        if (detail.getImg_ids() != null && !detail.getImg_ids().isEmpty()) {
            pictures.addAll(detail.getImg_ids());
        } else {
            // The cover keeps the carousel from being empty.
            pictures.add(detail.getCover_img());
        }
        pictureRecyclerView.getAdapter().notifyDataSetChanged();

        detailPictures.clear();
        if (detail.getGoods_xijie() != null) {
            detailPictures.addAll(detail.getGoods_xijie());
        }
        detailRecyclerView.getAdapter().notifyDataSetChanged();

        bindGoodsList(goodsInfo.getRecommendGoods(), recommendGoods, recommendLabel, recommendRecyclerView);
        bindGoodsList(goodsInfo.getGuessGoods(), guessGoods, guessLabel, guessRecyclerView);
    }

    /**
     * A null list and an empty one both hide the section.
     */
    private void bindGoodsList(List<Goods> source, List<Goods> target, View label, RecyclerView recyclerView) {
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
        // The heading and the list share one visibility, so a heading never shows without its
        // goods.
        int visibility = target.isEmpty() ? View.GONE : View.VISIBLE;
        label.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void updateFeatureText() {
        if (choosedFeature == null) {
            featureTextView.setText(R.string.goods_choose_feature);
            return;
        }
        StringBuilder builder = new StringBuilder(getString(R.string.goods_chosen));
        // Features are listed in the goods' category order, and categories without a choice are
        // skipped. Example: Red and M with count 2 give the chosen string followed by "Red  M
        // x2".
        for (GoodsInfo.FeatureWrapper wrapper : goodsInfo.getFeatureInfo().getFeatures()) {
            GoodsInfo.Feature feature = choosedFeature.get(wrapper.getCategory());
            if (feature != null) {
                builder.append(feature.getFeature()).append("  ");
            }
        }
        builder.append("x").append(selectedCount);
        featureTextView.setText(builder);
    }

    public void onViewClicked(View view) {
        // Nothing acts before the goods has loaded.
        if (goodsInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.feature_text_view:
                showFeatureDialog(ACTION_CHOOSE);
                break;
            case R.id.add_cart_button:
                if (checkLogin()) {
                    showFeatureDialog(ACTION_CART);
                }
                break;
            case R.id.buy_button:
                if (checkLogin()) {
                    showFeatureDialog(ACTION_BUY);
                }
                break;
            case R.id.brand_layout:
                startActivity(DesignerInfoActivity.getStartIntent(this, goodsInfo.getDetailInfo().getBrand_uid()));
                break;
            case R.id.collect_view:
                if (checkLogin()) {
                    // The request asks for the opposite of the stored collection flag, not of the
                    // view's selected state.
                    requestCollect(goodsInfo.getDetailInfo().getIs_collection() != 1);
                }
                break;
            case R.id.shopping_cart_view:
                if (checkLogin()) {
                    startActivity(ShoppingCartActivity.newIntent(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the user is not logged in, login opens with a toast and false tells the caller to stop.
     */
    private boolean checkLogin() {
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        }
        startActivity(LoginActivity.createIntent(this));
        ToastUtils.showShort(R.string.toast_login_first);
        return false;
    }

    private void share() {
        if (goodsInfo == null) {
            return;
        }
        GoodsInfo.DetailInfo detail = goodsInfo.getDetailInfo();
        // Shares the title, the cover picture, the goods url and a page path that carries the
        // goods id.
        ShareActivity.start(this,
                detail.getTitle(),
                "http://img.shop.example" + detail.getCover_img(),
                detail.getUrl(),
                "pages/shares/shares?type=0&id=" + goodsId);
    }

    //region 规格 购物车 购买

    private void showFeatureDialog(int action) {
        // pendingAction is set before the dialog shows so that its listener knows which action the
        // choice completes.
        pendingAction = action;
        ChooseFeatureDialogFragment.newInstance(goodsInfo, choosedFeature, selectedCount)
                .setOnChooseFeatureListener(featureChooseListener)
                .show(getSupportFragmentManager(), "choose_feature.tag");
    }

    private final ChooseFeatureDialogFragment.OnChooseFeatureListener featureChooseListener = (featureMap, count) -> {
        // Every confirm stores the choice and count and refreshes the text. Only the cart and buy
        // actions go on to addToCart, and the action is reset to a plain choice afterwards.
        choosedFeature = featureMap;
        selectedCount = count;
        updateFeatureText();
        if (pendingAction != ACTION_CHOOSE) {
            addToCart(pendingAction == ACTION_BUY);
        }
        pendingAction = ACTION_CHOOSE;
    };

    /**
     * The product of the chosen feature codes names the SKU, e.g. codes 2 and 3 give 6; null when
     * no SKU has it.
     */
    private GoodsInfo.Info findSelectedInfo() {
        // Starts at 1, the identity for the product built in the loop.
        int zhishu = 1;
        for (GoodsInfo.FeatureWrapper wrapper : goodsInfo.getFeatureInfo().getFeatures()) {
            GoodsInfo.Feature feature = choosedFeature.get(wrapper.getCategory());
            // A category with no chosen feature means no SKU can match.
            if (feature == null) {
                return null;
            }
            zhishu *= feature.getCode();
        }
        for (GoodsInfo.Info info : goodsInfo.getFeatureInfo().getInfos()) {
            // The first SKU whose zhishu equals the product is returned.
            if (zhishu == info.getZhishu()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Buying now goes through the cart as well: the goods is added, its cart row is looked up and
     * an order is generated from that row alone.
     */
    private void addToCart(boolean buyNow) {
        GoodsInfo.Info info = findSelectedInfo();
        // A missing SKU or a count of zero or less shows the no-stock toast and sends nothing.
        if (info == null || selectedCount <= 0) {
            ToastUtils.showShort(R.string.goods_no_stock);
            return;
        }
        // One cart or order request chain at a time.
        if (ordering) {
            return;
        }
        ordering = true;
        User user = UserManager.getInstance().getCurrentUser();
        showLoadingDialog();
        cartDisposable = ServerApi.addToCart(new CartStep<String>() {
            @Override
            public void onSuccess(String data) {
                // Every successful add starts the background cart query, whether or not it is a
                // buy.
                BackgroundService.startShoppingCartQuery(GoodsActivity.this);
                if (buyNow) {
                    // next() marks this step as handing on, so its onComplete leaves ordering and
                    // the dialog to the step that follows.
                    next();
                    requestCart();
                } else {
                    // A plain add ends the chain here and shows the server message.
                    ToastUtils.showShort(data);
                }
            }
        }, user.getUid(), goodsId, info.getId(), selectedCount, user.getYoubian_code());
    }

    private void requestCart() {
        cartDisposable = ServerApi.getShoppingCart(new CartStep<ShoppingCartModel>() {
            @Override
            public void onSuccess(ShoppingCartModel data) {
                String carId = findCartId(data);
                // With no matching cart row the chain ends with the order-error toast.
                if (carId == null) {
                    ToastUtils.showShort(R.string.goods_order_error);
                } else {
                    next();
                    requestOrder(carId);
                }
            }
        }, UserManager.getInstance().getUid());
    }

    private void requestOrder(String carId) {
        cartDisposable = ServerApi.confirmOrderFromCart(new CartStep<GeneratedOrderModel>() {
            @Override
            public void onSuccess(GeneratedOrderModel data) {
                // This step never calls next(), so its completion always ends the chain.
                startActivity(OrderConfirmActivity.newIntent(GoodsActivity.this, data));
            }
        }, UserManager.getInstance().getUid(), Collections.singletonList(carId));
    }

    /**
     * One request of the cart chain: an error is shown, and the chain ends with the step that
     * starts no next one.
     */
    private abstract class CartStep<T> implements ResultCallback<T> {
        /**
         * Set only by next(); a step that fails before calling it leaves it false, so that step's
         * onComplete still releases ordering and the dialog.
         */
        private boolean chained;

        void next() {
            chained = true;
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            if (!chained) {
                ordering = false;
                dismissLoadingDialog();
            }
        }
    }

    /**
     * The cart row of this goods whose every spec is the chosen feature of its category.
     */
    private String findCartId(ShoppingCartModel cart) {
        // A null cart or a null goods list gives no row.
        if (cart == null || cart.getCar_goods() == null) {
            return null;
        }
        for (ShoppingCartData brandGoods : cart.getCar_goods()) {
            for (ShoppingCartData.ShoppingCartGoods goods : brandGoods.getGoods()) {
                // Rows of other goods are skipped.
                if (!TextUtils.equals(goodsId, goods.getId())) {
                    continue;
                }
                boolean same = true;
                List<ShoppingCartData.ShoppingCartGoods.GuigeBean> guigeList = goods.getGuige();
                // A row with no spec list counts as a match.
                if (guigeList != null) {
                    for (ShoppingCartData.ShoppingCartGoods.GuigeBean guige : guigeList) {
                        // Each spec's guilei is looked up as a category in choosedFeature, and its
                        // gui must equal the chosen feature's text.
                        GoodsInfo.Feature feature = choosedFeature.get(guige.getGuilei());
                        if (feature == null || !TextUtils.equals(feature.getFeature(), guige.getGui())) {
                            same = false;
                            break;
                        }
                    }
                }
                if (same) {
                    // The first matching row is returned, so a later row with the same goods and
                    // features is never reached.
                    return goods.getCar_id();
                }
            }
        }
        return null;
    }

    //endregion

    private void requestCollect(boolean collect) {
        // Taps made while a collect request is pending are dropped.
        if (collectDisposable != null) {
            return;
        }
        // The view changes before the request; an error puts it back.
        collectView.setSelected(collect);
        collectDisposable = ServerApi.collectGoods(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a success changes the stored flag, and the next tap reads that flag to
                // choose between collect and uncollect.
                goodsInfo.getDetailInfo().setIs_collection(collect ? 1 : 0);
            }

            @Override
            public void onError(Throwable throwable) {
                collectView.setSelected(!collect);
                ToastUtils.showShort(R.string.toast_error_collect);
            }

            @Override
            public void onComplete() {
                collectDisposable = null;
            }
        }, UserManager.getInstance().getUid(), goodsId, collect);
    }
}
