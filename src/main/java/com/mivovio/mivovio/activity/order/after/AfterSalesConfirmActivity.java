/*
 * Shows one sub-order's goods and collects an after-sales application for it: goods status,
 * reason, amount, description and up to six images. The apply type and sub-order come in as intent
 * extras and are saved under the same keys; initData restores them, then initView fills the goods
 * card and sets up the image grid. Clicks reach onViewClicked, which opens the status dialog,
 * starts the reason picker with request code 544, or runs submitApplication. submitApplication
 * checks the inputs and passes them to applyAfterSales, which calls AfterSalesApi. One disposable
 * field tracks both the image-picker subscription and the submit request, and onDestroy disposes
 * it.
 */
package com.mivovio.mivovio.activity.order.after;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.fashion.FashionerPostTouchCallback;
import com.mivovio.mivovio.activity.fashion.FashionerPostListener;
import com.mivovio.mivovio.adapter.recycler.FashionerPostAdapter;
import com.mivovio.mivovio.trade.AfterSalesApi;
import com.mivovio.mivovio.trade.AfterSalesApiImpl;
import com.mivovio.mivovio.trade.AfterSalesTypes;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.net.model2.AfterSalesReasonModel;
import com.mivovio.mivovio.net.model2.ApplyAfterSalesModel;
import com.mivovio.mivovio.net.model2.GoodsFeatureModel;
import com.mivovio.mivovio.net.model2.SubOrderDetailModel;
import com.mivovio.mivovio.util.ImageSizes;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.imagepicker.PickerConfig;
import com.mivovio.mivovio.view.imagepicker.ImagePicker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.photoview.PictureBrowseActivity2;
import com.mycroft.androidlib.util.CollectionUtils;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.androidlib.util.RxUtils;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后服务申请
 */

public class AfterSalesConfirmActivity extends BaseCommonActivity {


  /**
   * ButterKnife.bind at the start of initView assigns these fields through
   * AfterSalesConfirmActivity_ViewBinding, and its unbind sets them back to null.
   */
  TitleBarView titleBar;
  SimpleDraweeView draweeView;
  TextView titleTextView;
  TextView featureTextView;
  TextView priceTextView;
  TextView countText;
  TextView statusText;
  TextView reasonText;
  TextView moneyText;
  EditText moneyEdit;
  EditText descriptionText;
  RecyclerView recyclerView;

  /**
   * A missing extra defaults to 1. On submit, types 2 and 3 are both sent as 2.
   */
  private int applyType;// 申请类型
  private SubOrderDetailModel subOrderDetail;// 子订单
  private AfterSalesApi afterSalesApi;// 售后api

  /** 选中的图片 */
  private final List<Uri> imageUris = new ArrayList<>();
  /**
   * initView builds this over imageUris with a limit of 6, the same limit openImagePicker uses
   * when it asks for 6 minus the current count.
   */
  private FashionerPostAdapter postAdapter;
  /**
   * initView attaches this to recyclerView so items can be reordered by dragging, and onStartDrag
   * starts that drag.
   */
  private ItemTouchHelper itemTouchHelper;

  private final FashionerPostListener postListener = new FashionerPostListener() {
    @Override
    public void onAddImageClick() {
      // The picker is offered only the free slots: with 2 images already chosen it allows 4 more.
      openImagePicker(6 - imageUris.size());
    }

    @Override
    public void onRemoveImageClick(int position) {
      postAdapter.removeItem(position);
    }

    @Override
    public void onStartDrag(FashionerPostAdapter.PostViewHolder postViewHolder) {
      itemTouchHelper.startDrag(postViewHolder);
    }

    @Override
    public void onImageClick(int position) {
      // Starts the activity built from the whole imageUris list and the tapped position.
      startActivity(
          PictureBrowseActivity2.a(AfterSalesConfirmActivity.this, imageUris, position));
    }
  };

  /**
   * Holds whichever subscription is open, the image picker's or the submit request's. Null means
   * none, and applyAfterSales sends only in that case.
   */
  private Disposable disposable;
  /**
   * Set only in onActivityResult. submitApplication will not send while it is null.
   */
  private AfterSalesReasonModel afterSalesReason;// 申请理由
  /**
   * Non-null from builder.show() until the dialog is dismissed, which is how showStatusDialog
   * avoids stacking dialogs.
   */
  private Dialog statusDialog;// 显示商品状态的弹窗


  /**
   * 构造Intent
   *
   * @param activity 上下文
   * @param applyType 申请类型
   * @param subOrderDetailModel 子订单商品
   * @return {@link android.content.Intent}
   */
  public static Intent newIntent(Context activity, int applyType,
      SubOrderDetailModel subOrderDetailModel) {
    // These keys match the ones read in initData and written in onSaveInstanceState.
    Intent intent = new Intent(activity, AfterSalesConfirmActivity.class);
    intent.putExtra("apply_type.extra", applyType);
    intent.putExtra("goods_info.extra", subOrderDetailModel);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_after_sales_confirm;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // A fresh launch reads the intent. A recreated activity reads the values onSaveInstanceState
    // stored under the same keys.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      applyType = intent
          .getIntExtra("apply_type.extra", 1);
      subOrderDetail = intent.getParcelableExtra("goods_info.extra");
    } else {
      applyType = savedInstanceState.getInt("apply_type.extra");
      subOrderDetail = savedInstanceState.getParcelable("goods_info.extra");
    }
    // initData runs before initView, so subOrderDetail must not be null here, because
    // initView reads it without a check.
    afterSalesApi = AfterSalesApiImpl.getInstance();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("apply_type.extra", applyType);
    outState.putParcelable("goods_info.extra", subOrderDetail);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Binding must come first, because every view field used below is null until it runs.
    ButterKnife.bind(this);
    // title bar
    titleBar.setTitle(AfterSalesTypes.getAfterSalesTypeText(applyType));
    titleBar.setCloseClickListener(view -> finish());
    Size goodsSize = ImageSizes.getSquareGoodsSize();
    ImageLoader
        .b(draweeView, "http://img.storefront.example" + subOrderDetail.getGoodsThumb(),
            goodsSize.getWidth(), goodsSize.getHeight());
    titleTextView.setText(subOrderDetail.getTitle());
    // One builder is reused for all four texts and emptied with setLength(0) before each.
    StringBuilder sb = new StringBuilder();
    List<GoodsFeatureModel> goodsFeatureList = subOrderDetail.getGoodsFeatureList();
    if (!CollectionUtils.isEmpty(goodsFeatureList)) {
      for (GoodsFeatureModel feature : goodsFeatureList) {
        sb.append(feature.getFeature());
        sb.append("：");
        sb.append(feature.getValue());
        sb.append("　");
      }
      featureTextView.setText(sb);
    }
    sb.setLength(0);
    // 价格
    priceTextView.setText(sb.append("¥ ").append(subOrderDetail.getGoodsPrice()));
    sb.setLength(0);
    // 购买数量
    countText.setText(sb.append("x ").append(subOrderDetail.getGoodsCount()));
    sb.setLength(0);
    // 最大可申请金额
    moneyEdit.setText(sb.append(subOrderDetail.getTotalPrice()));
    moneyEdit.setSelection(sb.length());

    postAdapter = new FashionerPostAdapter(imageUris, postListener, 6);
    FashionerPostTouchCallback callback = new FashionerPostTouchCallback(postAdapter);
    itemTouchHelper = new ItemTouchHelper(callback);
    recyclerView.setAdapter(postAdapter);
    itemTouchHelper.attachToRecyclerView(recyclerView);
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
  }

  @Override
  protected void onDestroy() {
    RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroy();
  }

  private void openImagePicker(int maxCount) {
    ImagePicker imagePicker = RxImagePicker.create(ImagePicker.class);
    com.qingmei2.rximagepicker_extension_wechat.a uiConfig =
        new com.qingmei2.rximagepicker_extension_wechat.a(
            MimeType.INSTANCE.a(), false);
    uiConfig.a(PickerConfig.getInstance());
    uiConfig.a(maxCount);
    uiConfig.a(true);
    uiConfig.b(3);
    // Each picked URI is appended to imageUris as it arrives. The adapter is refreshed once, on
    // completion or error, and the field is cleared then so a later submit can pass its guard.
    disposable = imagePicker.pick(this, uiConfig.a())
        .subscribe(result -> imageUris.add(result.getUri()),
            throwable -> {
              disposable = null;
              postAdapter.notifyDataSetChanged();
            }, () -> {
              disposable = null;
              postAdapter.notifyDataSetChanged();
            });
  }

  public void onViewClicked(View view) {
    // Each label shares its action with its value view, and the confirm button submits.
    switch (view.getId()) {
      case R.id.label_goods_status:
      case R.id.statusText:
        showStatusDialog();
        break;
      case R.id.label_return_reason:
      case R.id.reasonText:
        // onActivityResult matches request code 544 to read the chosen reason.
        startActivityForResult(ChooseAfterSalesReasonActivity.newIntent(this),
            544);
        break;
      case R.id.confirmButton:
        submitApplication();
        break;
      default:
    }
  }

  /** 提交申请 */
  private void submitApplication() {
    // Only the status dialog sets this tag, so null means no status has been chosen yet.
    Object tag = statusText.getTag();
    if (tag == null) {
      ToastUtils.showShort(R.string.toast_choose_order_status);
      return;
    }
    int orderStatus = (Integer) tag;
    if (afterSalesReason == null) {
      ToastUtils.showShort(R.string.toast_choose_reason);
      return;
    }
    CharSequence text = moneyEdit.getText();
    if (TextUtils.isEmpty(text)) {
      ToastUtils.showShort(R.string.toast_no_applied_money);
      return;
    }
    // Text that cannot be parsed falls back to -1, so "abc" fails the same check as 0 or a
    // negative amount.
    double money = PriceFormatter.parseDouble(text, -1);
    if (money <= 0) {
      ToastUtils.showShort(R.string.toast_no_applied_money);
      return;
    }
    // The limit is inclusive: with a total of 99.5, an amount of 99.5 passes and 99.51 is
    // rejected.
    if (money > subOrderDetail.getTotalPrice()) {
      ToastUtils.showShort(R.string.toast_dont_greater_than_total_price);
      return;
    }

    text = descriptionText.getText();
    // An empty description is sent as null, not as an empty string.
    String description = null;
    if (!TextUtils.isEmpty(text)) {
      description = text.toString();
    }
    applyAfterSales(orderStatus, description, money);
  }

  /**
   * 申请售后服务
   *
   * @param orderStatus 订单状态
   * @param description 描述
   * @param money 申请的金额
   */
  private void applyAfterSales(int orderStatus, String description, double money) {
    // This also returns while an image pick is still open, because that subscription uses the same
    // field.
    if (disposable != null) {
      return;
    }
    showLoadingDialog();
    int type = applyType;
    // Types 2 and 3 are both sent as 2, so applyType 3 sends 2. Any other value is sent unchanged.
    if (type == 3 || type == 2) {
      type = 2;
    }
    // The amount is sent as String.valueOf(money), so typing 12 sends "12.0".
    disposable = afterSalesApi.applyAfterSales(new SimpleCallback<ApplyAfterSalesModel>() {
      @Override
      public void onSuccess(ApplyAfterSalesModel applyAfterSalesModel) {
        // Clearing the field lets a later call pass the guard above.
        disposable = null;
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.toast_apply_success);
        // RESULT_OK reports a created application to the launching screen. The detail screen for
        // the new id is then started with request code 17.
        setResult(RESULT_OK);
        finish();
        startActivityForResult(AfterSalesDetailActivity.newIntent(AfterSalesConfirmActivity.this,
            applyAfterSalesModel.getId()), 17);
      }

      @Override
      public void onError(String message) {
        disposable = null;
        dismissLoadingDialog();
        ToastUtils.showShort(message);
      }

      @Override
      public void onComplete() {
        // This only hides the dialog. onSuccess and onError clear the field.
        dismissLoadingDialog();
      }
    }, UserManager.getInstance().getToken(), type, subOrderDetail.getOrderNumber(), orderStatus,
        String.valueOf(money), afterSalesReason.getId(), description, imageUris);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the reason picker's result (544) with RESULT_OK is handled here.
    if (resultCode == RESULT_OK && requestCode == 544) {
      afterSalesReason = data.getParcelableExtra("after_sales_reason.result");
      reasonText.setText(afterSalesReason.getContent());
    }
  }

  /** 显示订单状态选择的弹窗 */
  private void showStatusDialog() {
    if (statusDialog != null) {
      // 弹窗已经显示中，直接返回不再重新处理
      return;
    }
    String[] status = getResources().getStringArray(R.array.status_order);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.choose_goods_status);
    // The tag stores the 1-based position, so the third entry stores 3, and submitApplication
    // sends it as the order status.
    builder.setItems(status, (dialog, which) -> {
      statusText.setText(status[which]);
      statusText.setTag(which + 1);
    });
    // Clearing the field on dismiss lets the next click open a new dialog.
    builder.setOnDismissListener(dialog -> statusDialog = null);
    statusDialog = builder.show();
  }
}
