/*
 * Shows one sub-order's goods and lets the user choose which kind of after-sales to request for
 * it. The sub-order number comes from the launch intent or from saved state. Its detail is fetched
 * through OrderApi with the current user's uid, stored in subOrderDetail and rendered by
 * showGoodsInfo. Each of the two option layouts opens AfterSalesConfirmActivity with its own type
 * code and the loaded detail; an OK result from there is passed back as this screen's OK result,
 * and the screen finishes. The disposable field limits detail requests to one at a time.
 */
package com.mivovio.mivovio.activity.order.after;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.trade.OrderApi;
import com.mivovio.mivovio.trade.OrderApiImpl;
import com.mivovio.mivovio.util.ImageSizes;
import com.mivovio.mivovio.net.model2.GoodsFeatureModel;
import com.mivovio.mivovio.net.model2.SubOrderDetailModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.CollectionUtils;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 售后申请：选择售后类型
 */
public class ChooseAfterSalesTypeActivity extends BaseCommonActivity {

    /**
     * The value stored under this key is the sub-order number passed to newIntent, and the same
     * key is reused for saved state.
     */
    private static final String ORDER_NUMBER_EXTRA = "order_number.extra";

    /**
     * Matches the AfterSalesConfirmActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE_AFTER_SALES_RESULT = 1092;

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.drawee_view)
    SimpleDraweeView draweeView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.feature_text_view)
    TextView featureTextView;
    @BindView(R.id.price_text_view)
    TextView priceTextView;
    @BindView(R.id.count_text_view)
    TextView countText;
    @BindView(R.id.container)
    View container;

    private OrderApi repository;

    private String orderNumber;

    // 子订单详情
    private SubOrderDetailModel subOrderDetail;

    private Disposable disposable;
    private Gloading.Holder loadingController;

    /**
     * 子订单详情请求结果观察者
     */
    private final ResultCallback2<SubOrderDetailModel> subOrderDetailObserver
            = new SimpleCallback<SubOrderDetailModel>() {
        @Override
        public void onSuccess(SubOrderDetailModel data) {
            loadingController.showLoadSuccess();

            subOrderDetail = data;
            showGoodsInfo();
        }

        @Override
        public void onError(String error) {
            loadingController.showLoadFailed();
        }

        @Override
        public void onComplete() {
            disposable = null;
        }
    };


    /**
     * 返回一个用于开启该 Activity 的 Intent
     *
     * @param context         上下文
     * @param subOrderNumber  子订单编号
     * @return intent
     */
    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull String subOrderNumber) {
        Intent intent = new Intent(context, ChooseAfterSalesTypeActivity.class);
        intent.putExtra(ORDER_NUMBER_EXTRA, subOrderNumber);

        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_after_sales_type;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh launch reads the extra; a recreation reads what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            orderNumber = intent.getStringExtra(ORDER_NUMBER_EXTRA);
        } else {
            orderNumber = savedInstanceState.getString(ORDER_NUMBER_EXTRA);
        }

        repository = OrderApiImpl.getInstance();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(ORDER_NUMBER_EXTRA, orderNumber);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());

        // Only container is wrapped, so the loading and failure states cover the goods area; retry
        // shows loading again and requests the detail.
        loadingController = Gloading.getDefault().wrap(container);
        loadingController.withRetry(() -> {
            loadingController.showLoading();
            requestSubOrderDetail();
        });
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingController.showLoading();
        requestSubOrderDetail();
    }


    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps onSuccess from writing to views after destroy.
        RxUtils.dispose(disposable);
        disposable = null;

        super.onDestroy();
    }


    /**
     * 显示商品信息
     */
    private void showGoodsInfo() {
        // The square goods size supplies the width and height passed along with the thumbnail URL
        // below.
        final Size size = ImageSizes.getSquareGoodsSize();

        ImageLoader.b(draweeView,
                "http://img.shop.example" + subOrderDetail.getGoodsThumb(), size.getWidth(), size.getHeight());

        titleTextView.setText(subOrderDetail.getTitle());

        // One builder is reused for three labels and reset with setLength(0) before each.
        StringBuilder sb = new StringBuilder();

        List<GoodsFeatureModel> goodsFeatures = subOrderDetail.getGoodsFeatureList();
        if (!CollectionUtils.isEmpty(goodsFeatures)) {
            for (GoodsFeatureModel feature : goodsFeatures) {
                sb.append(feature.getFeature()).append("：").append(feature.getValue()).append("　");
            }

            featureTextView.setText(sb);
        }

        sb.setLength(0);
        // A price of 99 shows as "¥ 99"; the next label turns a count of 2 into "x 2".
        priceTextView.setText(sb.append("¥ ").append(subOrderDetail.getGoodsPrice()));

        sb.setLength(0);
        countText.setText(sb.append("x ").append(subOrderDetail.getGoodsCount()));
    }


    /**
     * 点击事件
     *
     * @param view 被点击的View
     */
    @OnClick({R.id.refund_layout, R.id.all_return_layout})
    public void onViewClicked(@NonNull View view) {
        switch (view.getId()) {
            case R.id.refund_layout:
                startAfterSalesConfirm(1);
                break;

            case R.id.all_return_layout:
                startAfterSalesConfirm(3);
                break;

            default:
                // 不会执行到此
        }
    }


    /**
     * Passes the type code and the loaded sub-order detail; the result comes back under
     * REQUEST_CODE_AFTER_SALES_RESULT.
     */
    private void startAfterSalesConfirm(int afterSalesType) {
        startActivityForResult(
                AfterSalesConfirmActivity.newIntent(this, afterSalesType, subOrderDetail),
                REQUEST_CODE_AFTER_SALES_RESULT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the confirm screen closes this one and reports OK upward, which
        // in turn lets ChooseAfterSalesGoodsActivity close too.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_AFTER_SALES_RESULT) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    private void requestSubOrderDetail() {
        // A request already running makes this a no-op; onComplete clears the field so a retry can
        // start another.
        if (disposable == null) {
            disposable = repository.loadSubOrderDetail(subOrderDetailObserver,
                    UserManager.getInstance().getUid(), orderNumber);
        }
    }
}
