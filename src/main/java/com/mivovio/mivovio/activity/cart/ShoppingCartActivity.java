/*
 * Shows the user's cart grouped by brand, lets the user select goods, switch between settle and
 * delete modes, change an item's features, and reloads the cart after each server change. The cart
 * callback flattens the response into goodsList as one header per brand followed by that brand's
 * goods. The adapter, the check boxes and updateTotalPrice all read that flat list, and the
 * section logic relies on each run of goods sitting right after its header. Each network call
 * keeps a Disposable that also serves as an in-flight guard and is cleared in its onComplete.
 * Editing features runs loadGoodsFeatures, GoodsInfoCallback, the feature dialog, findSelectedInfo
 * and addCartItem, which share pendingCartId, currentGoods, selectedFeatures and selectedCount.
 */
package com.mivovio.mivovio.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.goods.GoodsInfo;
import com.mivovio.mivovio.adapter.recycler.ShoppingCartAdapter;
import com.mivovio.mivovio.component.service.BackgroundService;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.dialog.ChooseFeatureDialogFragment;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.net.model.ShoppingCartData;
import com.mivovio.mivovio.net.model.ShoppingCartModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.wrapper.EmptyHolder;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.androidlib.util.RxUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseCommonActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ShoppingCartActivity.class);
    }

    TitleBarView titleBar;
    RecyclerView recyclerView;
    CheckBox allCheck;
    TextView priceTextView;
    Button settlementButton;
    View bottomBar;
    View container;
    ConstraintLayout hintContainer;

    private Gloading.Holder loadingHolder;
    private io.reactivex.disposables.Disposable cartDisposable;
    private io.reactivex.disposables.Disposable goodsDisposable;
    private io.reactivex.disposables.Disposable addDisposable;
    private io.reactivex.disposables.Disposable removeDisposable;
    private io.reactivex.disposables.Disposable orderDisposable;

    /**
     * Flat list of the cart: each brand's header is followed by that brand's goods. The adapter
     * holds this same list, so every change must be followed by a notify call.
     */
    private final List<ShoppingGoods> goodsList = new ArrayList<>();
    private ShoppingCartAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // The loading holder wraps the content container; on retry it shows loading again and
        // refetches the cart.
        Gloading.Holder holder = Gloading.getDefault().wrap(container);

        holder.withRetry(() -> {
            loadingHolder.showLoading();
            fetchCart();
        });
        loadingHolder = holder;

        titleBar.setCloseClickListener(v -> finish());

        adapter = new ShoppingCartAdapter(goodsList);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemClickListener(itemClickListener);

        // With no goods in the list, the adapter shows the empty-cart layout in place of rows.
        adapter.setEmptyView(R.layout.empty_shopping_cart, recyclerView);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingHolder.showLoading();
        fetchCart();
    }

    @Override
    protected void onDestroy() {
        // The background service is started before teardown; then every pending request is
        // disposed so that no callback can touch views after destroy.
        BackgroundService.startShoppingCartQuery(this);

        RxUtils.dispose(cartDisposable, orderDisposable, addDisposable, goodsDisposable, removeDisposable);
        cartDisposable = null;
        orderDisposable = null;
        addDisposable = null;
        goodsDisposable = null;
        removeDisposable = null;

        // The adapter is detached and nulled last. Any callback still arriving would need it,
        // which is why the disposables are cleared first.
        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;
        super.onDestroy();
    }

    private void fetchCart() {
        // Only one cart request runs at a time; a call made while one is pending is dropped. The
        // guard is reset in onComplete.
        if (cartDisposable != null) {
            return;
        }
        cartDisposable = ServerApi.getShoppingCart(cartCallback, UserManager.getInstance().getUid());
    }

    private final ResultCallback<ShoppingCartModel> cartCallback = new ResultCallback<ShoppingCartModel>() {
        @Override
        public void onSuccess(ShoppingCartModel data) {
            loadingHolder.showLoadSuccess();
            // The whole list is rebuilt from each response, so local selections made before the
            // refetch are not carried over.
            goodsList.clear();
            if (data.getIs_invalid() == 1) {
                hintContainer.setVisibility(View.VISIBLE);
            } else {
                hintContainer.setVisibility(View.GONE);
            }
            List<ShoppingCartData> cartData = data.getCar_goods();
            // With an empty cart, the bottom bar and the edit action are hidden and the adapter
            // falls back to its empty view.
            if (cartData == null || cartData.isEmpty()) {
                bottomBar.setVisibility(View.GONE);
                titleBar.setActionText("");
                adapter.notifyDataSetChanged();
                return;
            }
            bottomBar.setVisibility(View.VISIBLE);
            // The action text and the button label follow the current mode, because a refetch can
            // happen while the screen is in edit mode.
            titleBar.setActionText(mode == CHECK ? R.string.edit : R.string.finish);
            titleBar.setActionClickListener(actionClickListener);
            settlementButton.setText(mode == CHECK ? R.string.settlement : R.string.delete);
            for (ShoppingCartData d : cartData) {
                // One header row per brand is added, then one row per cart goods of that brand;
                // this ordering is what toggleItem and toggleSection walk.
                goodsList.add(new ShoppingGoods(d.getBrand().getGoods_name()));
                List<ShoppingCartData.ShoppingCartGoods> goods = d.getGoods();
                for (ShoppingCartData.ShoppingCartGoods g : goods) {
                    goodsList.add(new ShoppingGoods(g));
                }
            }
            adapter.notifyDataSetChanged();
            // The master box is unchecked to match the rebuilt list. The suppress flag keeps the
            // resulting onViewChecked call from looping over the new items.
            if (allCheck.isChecked()) {
                suppressAllCheck = true;
                allCheck.setChecked(false);
            }
            updateTotalPrice();
        }

        @Override
        public void onError(Throwable throwable) {
            loadingHolder.showLoadFailed();
        }

        @Override
        public void onComplete() {
            cartDisposable = null;
        }
    };

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settlement_button:
                // The same button settles the selected goods in CHECK mode and deletes them in
                // EDIT mode.
                if (mode == CHECK) {
                    settleSelectedGoods();
                } else {
                    removeSelectedGoods();
                }
                break;
            case R.id.invalid_goods_view:
                startActivityForResult(InvalidGoodsActivity.newIntent(this), 34944);
                break;
            case R.id.close_invalid_hint_view:
                hintContainer.setVisibility(View.GONE);
                break;
        }
    }

    private void removeSelectedGoods() {
        if (removeDisposable != null) {
            return;
        }
        // The capacity is the list size minus one, since at least one row is a header. Math.max
        // keeps it at 0 for an empty list, because a negative capacity would throw.
        ArrayList<String> ids = new ArrayList<>(Math.max(0, goodsList.size() - 1));
        for (ShoppingGoods goods : goodsList) {
            if (!goods.isHeader && goods.isSelected()) {
                ids.add(goods.t.getCar_id());
            }
        }
        // When nothing is selected, the user gets a toast and no request is sent.
        if (ids.isEmpty()) {
            ToastUtils.showShort(R.string.empty_remove_shopping_cart);
            return;
        }
        showLoadingDialog(false);
        removeDisposable = ServerApi.deleteCartItems(removeCallback, UserManager.getInstance().getCurrentUser().getUid(), ids);
    }

    private final ResultCallback<String> removeCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // On success the cart is refetched, not edited locally, so the list always reflects
            // the server.
            fetchCart();
        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {
            removeDisposable = null;
            dismissLoadingDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the invalid-goods screen opened with request code 34944 returns RESULT_OK, the
        // invalid-goods hint is hidden.
        if (requestCode == 34944 && resultCode == RESULT_OK) {
            hintContainer.setVisibility(View.GONE);
        }
    }

    private void settleSelectedGoods() {
        // The car ids of the selected non-header rows are collected; with no selection, the method
        // returns without showing a dialog.
        ArrayList<String> list = new ArrayList<>();
        for (ShoppingGoods item : goodsList) {
            if (item.isHeader || !item.isSelected()) {
                continue;
            }
            list.add(item.t.getCar_id());
        }
        if (list.isEmpty()) {
            return;
        }
        showLoadingDialog(false);
        String uid = UserManager.getInstance().getUid();
        orderDisposable = ServerApi.confirmOrderFromCart(orderCallback, uid, list);
    }

    private final ResultCallback<GeneratedOrderModel> orderCallback = new ResultCallback<GeneratedOrderModel>() {
        @Override
        public void onSuccess(GeneratedOrderModel data) {
            // The order model returned by the server is handed to the confirm screen.
            startActivityForResult(OrderConfirmActivity.newIntent(ShoppingCartActivity.this, data), 34945);
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            orderDisposable = null;
            dismissLoadingDialog();
        }
    };

    // Normal mode: selected goods are settled.
    private static final int CHECK = 1;
    // Edit mode: selected goods are removed.
    private static final int EDIT = 2;
    /**
     * The mode starts as CHECK. actionClickListener flips it, and it decides what the settlement
     * button and feature taps do.
     */
    private int mode = CHECK;

    private final View.OnClickListener actionClickListener = v -> {
        // All selections are cleared before the mode switch, so goods picked for settling are not
        // carried into delete mode. A pending suppress flag instead swallows this one call.
        onViewChecked(false);
        if (mode == CHECK) {
            mode = EDIT;
            titleBar.setActionText(R.string.finish);
            // In edit mode the total is hidden with INVISIBLE rather than GONE, so the bottom bar
            // keeps its layout.
            priceTextView.setVisibility(View.INVISIBLE);
            settlementButton.setText(R.string.delete);
        } else {
            mode = CHECK;
            titleBar.setActionText(R.string.edit);
            priceTextView.setVisibility(View.VISIBLE);
            settlementButton.setText(R.string.settlement);
        }
    };

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        // Feature taps are honoured only in CHECK mode and only on goods rows; they open the
        // feature editor for that row.
        if (R.id.feature_text_view == view.getId()) {
            if (mode != CHECK) {
                return;
            }
            ShoppingGoods shoppingGoods = goodsList.get(position);
            if (!shoppingGoods.isHeader) {
                loadGoodsFeatures(shoppingGoods.t.getId(), shoppingGoods.t.getCar_id());
            }
            return;
        }
        ShoppingGoods shoppingGoods = goodsList.get(position);
        if (view.getId() == R.id.choose_check_view) {
            toggleItem(shoppingGoods, view, position);
        } else if (view.getId() == R.id.choose_all_check_view) {
            toggleSection(shoppingGoods, view, position);
        }
        // The scan includes header rows, so every header and every goods row must be selected
        // before the master box is checked. Checking it in code sets the suppress flag so the
        // items are not reselected.
        boolean allChecked = true;
        for (ShoppingGoods goods : goodsList) {
            if (!goods.isSelected()) {
                allChecked = false;
            }
        }
        if (allChecked && !allCheck.isChecked()) {
            suppressAllCheck = true;
            allCheck.setChecked(true);
        }
    };

    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        // A tap anywhere on the row expects the row's first child to be its check box. The box is
        // flipped and then handled as if it had been tapped directly, and its id picks item or
        // section.
        CheckBox checkBox = (CheckBox) ((ViewGroup) view).getChildAt(0);
        checkBox.setChecked(!checkBox.isChecked());
        itemChildClickListener.onItemChildClick(adapter, checkBox, position);
    };

    // Set when allCheck is changed in code, so that the next onViewChecked call is ignored.
    private boolean suppressAllCheck = false;

    public void onViewChecked(boolean checked) {
        if (suppressAllCheck) {
            suppressAllCheck = false;
            return;
        }
        // Every row, headers included, takes the master state, followed by a full redraw and a new
        // total.
        for (ShoppingGoods item : goodsList) {
            item.setSelected(checked);
        }
        adapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    private void updateTotalPrice() {
        BigDecimal totalPrice = new BigDecimal(0);
        for (ShoppingGoods item : goodsList) {
            if (item.isHeader) {
                continue;
            }
            if (item.isSelected()) {
                // Only selected goods rows are summed, using BigDecimal. For example, selected
                // rows with totals 12.5 and 3 give 15.5.
                totalPrice = totalPrice.add(new BigDecimal(item.t.getTotal_price()));
            }
        }
        // The China locale's currency format with at least two fraction digits shows the sum with
        // that currency's symbol, so 15.5 is shown with two decimals as 15.50.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        numberFormat.setMinimumFractionDigits(2);
        priceTextView.setText("合计：");
        priceTextView.append(numberFormat.format(totalPrice));
    }

    private void toggleItem(ShoppingGoods shoppingGoods, View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        boolean selected = checkBox.isChecked();
        // Unchecking one item while the master box is on turns the master box off, and the
        // suppress flag stops that from clearing everything.
        if (!selected && allCheck.isChecked()) {
            suppressAllCheck = true;
            allCheck.setChecked(false);
        }
        shoppingGoods.setSelected(selected);
        // Both counts start with the tapped item. The forward loop adds the following rows of the
        // same section, stopping at the next header.
        int count = 1, selectedCount = selected ? 1 : 0;
        for (int i = position + 1; i < goodsList.size(); i++) {
            ShoppingGoods item = goodsList.get(i);
            if (item.isHeader) {
                break;
            }
            ++count;
            if (item.isSelected()) {
                selectedCount++;
            }
        }
        // The backward loop adds the earlier goods up to the header, then marks the header
        // selected only if every goods row is selected. For example, with a header at 0 and goods
        // at 1 to 3, a tap at 2 gives count 3, and the refresh covers rows 0 to 3.
        for (int i = position - 1; i >= 0; --i) {
            ShoppingGoods item = goodsList.get(i);
            if (item.isHeader) {
                // The range refreshed is the header plus all of its goods: count + 1 rows starting
                // at the header.
                item.setSelected(selectedCount == count);
                adapter.notifyItemRangeChanged(i, count + 1);
                break;
            }
            count++;
            if (item.isSelected()) {
                selectedCount++;
            }
        }
        updateTotalPrice();
    }

    private void toggleSection(ShoppingGoods shoppingGoods, View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        boolean selected = checkBox.isChecked();
        if (!selected && allCheck.isChecked()) {
            suppressAllCheck = true;
            allCheck.setChecked(false);
        }
        shoppingGoods.setSelected(selected);
        int i;
        // Every goods row up to the next header or the list end takes the header's state. For
        // example, with a header at 5, goods at 6 and 7 and the next header at 8, i ends at 8 and
        // rows 5 to 7 are refreshed.
        for (i = position + 1; i < goodsList.size(); i++) {
            ShoppingGoods item = goodsList.get(i);
            if (item.isHeader) {
                break;
            }
            item.setSelected(selected);
        }
        adapter.notifyItemRangeChanged(position, i - position);
        updateTotalPrice();
    }

    private void loadGoodsFeatures(String goodsId, String cartId) {
        // Only one goods-detail request runs at a time. The car id is remembered so that the
        // dialog's result can later be applied to that cart row.
        if (goodsDisposable == null) {
            showLoadingDialog();
            pendingCartId = cartId;
            goodsDisposable = ServerApi.getGoodsDetails(new GoodsInfoCallback(pendingCartId), goodsId, UserManager.getInstance().getUid(), null);
        }
    }

    private String pendingCartId;
    private GoodsInfo currentGoods;

    private class GoodsInfoCallback implements ResultCallback<GoodsInfo> {
        /**
         * The car id is captured when the request is made, so the response is matched to the row
         * that was tapped.
         */
        private final String cartId;

        private GoodsInfoCallback(String cartId) {
            this.cartId = cartId;
        }

        @Override
        public void onSuccess(GoodsInfo data) {
            loadingHolder.showLoadSuccess();
            for (ShoppingGoods item : goodsList) {
                if (item.isHeader) {
                    continue;
                }
                if (!TextUtils.equals(cartId, item.t.getCar_id())) {
                    continue;
                }
                // The dialog is seeded with the row's current features and quantity; the quantity
                // falls back to 1 when the stored count is not parsed.
                selectedFeatures = buildSelectedFeatures(data, item.t);
                selectedCount = PriceFormatter.parseInt(item.t.getTotal_num(), 1);
                break;
            }
            showFeatureDialog(data);
        }

        private HashMap<String, GoodsInfo.Feature> buildSelectedFeatures(GoodsInfo info, ShoppingCartData.ShoppingCartGoods shoppingCartGoods) {
            List<ShoppingCartData.ShoppingCartGoods.GuigeBean> guigeBeanList = shoppingCartGoods.getGuige();
            List<GoodsInfo.FeatureWrapper> featureWrappers = info.getFeatureInfo().getFeatures();
            // For each feature category of the goods, the first cart spec whose guilei matches the
            // category is found. The feature whose name equals that spec's gui is recorded under
            // the category.
            HashMap<String, GoodsInfo.Feature> selectedFeature = new HashMap<>(guigeBeanList.size());
            for (GoodsInfo.FeatureWrapper wrapper : featureWrappers) {
                for (ShoppingCartData.ShoppingCartGoods.GuigeBean guigeBean : guigeBeanList) {
                    if (TextUtils.equals(wrapper.getCategory(), guigeBean.getGuilei())) {
                        List<GoodsInfo.Feature> features = wrapper.getFeatures();
                        for (GoodsInfo.Feature feature : features) {
                            if (TextUtils.equals(feature.getFeature(), guigeBean.getGui())) {
                                selectedFeature.put(wrapper.getCategory(), feature);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            return selectedFeature;
        }

        @Override
        public void onError(Throwable throwable) {
            pendingCartId = null;
            ToastUtils.showShort(R.string.net_error);
        }

        @Override
        public void onComplete() {
            dismissLoadingDialog();
            goodsDisposable = null;
        }
    }

    private void showFeatureDialog(GoodsInfo goodsInfo) {
        currentGoods = goodsInfo;
        // The dialog gets the current features and quantity; its listener receives the user's
        // choice.
        ChooseFeatureDialogFragment.newInstance(goodsInfo, selectedFeatures, selectedCount)
                .setOnChooseFeatureListener(featureChooseListener)
                .show(getSupportFragmentManager(), "choose_feature.tag");
    }

    private final ChooseFeatureDialogFragment.OnChooseFeatureListener featureChooseListener = (map, count) -> {
        // The chosen features and quantity replace the stored ones, and the change is then sent
        // for the row named by pendingCartId.
        selectedFeatures = map;
        selectedCount = count;
        addSelectedFeatureToCart(pendingCartId);
    };

    private void addSelectedFeatureToCart(String cartId) {
        GoodsInfo.Info info = findSelectedInfo();
        // When no info matches the chosen features, nothing is sent and no loading dialog appears.
        if (info == null) {
            return;
        }
        // The update is sent only if the target car id is still in the list, for example if no
        // refetch has removed it meanwhile.
        for (ShoppingGoods goods : goodsList) {
            if (goods.isHeader) {
                continue;
            }
            if (!TextUtils.equals(goods.t.getCar_id(), cartId)) {
                continue;
            }
            showLoadingDialog();
            addCartItem(cartId, info.getId(), selectedCount);
            return;
        }
    }

    // The product of the selected feature codes identifies the matching info.
    private GoodsInfo.Info findSelectedInfo() {
        // The product starts at 1, and each feature category multiplies in the code of its chosen
        // feature. For example, codes 2 and 3 give 6, which matches the info whose zhishu is 6.
        int zhishu = 1;
        List<GoodsInfo.FeatureWrapper> featureWrapperList = currentGoods.getFeatureInfo().getFeatures();
        for (int i = 0; i < featureWrapperList.size(); i++) {
            GoodsInfo.FeatureWrapper featureWrapper = featureWrapperList.get(i);
            GoodsInfo.Feature feature = selectedFeatures.get(featureWrapper.getCategory());
            zhishu *= feature.getCode();
        }
        List<GoodsInfo.Info> infos = currentGoods.getFeatureInfo().getInfos();
        for (GoodsInfo.Info info : infos) {
            if (zhishu == info.getZhishu()) {
                return info;
            }
        }
        return null;
    }

    private void addCartItem(String cartId, String infoID, int totalNum) {
        // A change already in flight causes this call to be ignored.
        if (addDisposable == null) {
            String uid = UserManager.getInstance().getUid();
            addDisposable = ServerApi.editCartItem(addCartCallback, uid, cartId, infoID, totalNum);
        }
    }

    private final ResultCallback<String> addCartCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            fetchCart();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // The edit state is cleared whether the update succeeded or failed, so the next
            // feature edit starts fresh.
            currentGoods = null;
            pendingCartId = null;
            addDisposable = null;
            dismissLoadingDialog();
        }
    };

    private HashMap<String, GoodsInfo.Feature> selectedFeatures;
    private int selectedCount = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits events to the visible
        // screen. Because the subscriber is sticky, an event posted while the screen was paused
        // still arrives on resume.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayEvent(EmptyHolder holder) {
        // After a pay event the list is cleared and redrawn at once, then refetched, so goods
        // already paid for do not stay on screen while the reload runs.
        goodsList.clear();
        adapter.notifyDataSetChanged();
        fetchCart();
    }
}
