/*
 * Screen where the user enters the return shipment for an after-sales order: an express company
 * picked on another screen, an express number, a phone number and photos. The order detail comes
 * from the intent extra, is kept across recreation, and supplies the refund number sent with the
 * submission. onViewClicked either opens the company chooser, whose result fills expressCompany,
 * or validates the fields and submits; a successful submit returns RESULT_OK and finishes.
 * submitDisposable is set both while the image picker is open and while a submit runs.
 */
package com.mivovio.mivovio.activity.order.after;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.fashion.FashionerPostListener;
import com.mivovio.mivovio.activity.fashion.FashionerPostTouchCallback;
import com.mivovio.mivovio.adapter.recycler.FashionerPostAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.trade.AfterSalesApi;
import com.mivovio.mivovio.trade.AfterSalesApiImpl;
import com.mivovio.mivovio.net.model2.AfterSalesOrderDetailModel;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.util.ImageSizes;
import com.mivovio.mivovio.util.PhoneUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.imagepicker.PickerConfig;
import com.mivovio.mivovio.view.imagepicker.ImagePicker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.photoview.PictureBrowseActivity2;
import com.mycroft.androidlib.util.RxUtils;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.fet.FormattedEditText;

public class FillInExpressActivity extends BaseCommonActivity {

    /**
     * Request code for the express company chooser; onActivityResult reads a result only for this
     * code.
     */
    private static final int EXPRESS_COMPANY = 1360;

    // region ViewHolder

    TitleBarView titleBar;
    TextView errorMessageText;
    SimpleDraweeView draweeView;
    TextView titleText;
    TextView featureText;
    TextView priceText;
    TextView numberText;
    AppCompatTextView expressCompanyText;

    EditText expressNumberText;
    FormattedEditText phoneText;

    NestedScrollView container;
    RecyclerView recyclerView;

    /**
     * Callbacks from the photo list: a tap opens the browser over selectedImages at the tapped
     * position, a drag handle hands the holder to itemTouchHelper, and remove and add change the
     * list.
     */
    private final FashionerPostListener postListener = new FashionerPostListener() {
        @Override
        public void onImageClick(int pos) {
            startActivity(PictureBrowseActivity2.a(FillInExpressActivity.this, selectedImages, pos));
        }

        @Override
        public void onStartDrag(FashionerPostAdapter.PostViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }

        @Override
        public void onRemoveImageClick(int pos) {
            postAdapter.removeItem(pos);
        }

        @Override
        public void onAddImageClick() {
            // Asks for the room left out of six: with two photos selected, 4 is passed to
            // pickImages.
            pickImages(6 - selectedImages.size());
        }
    };

    // endregion


    // region Essential

    private AfterSalesOrderDetailModel detailModel;
    private AfterSalesApi afterSalesApi;
    /**
     * Holds the picked photos; the adapter is built over this list and submitRequest sends it with
     * the express details.
     */
    private final List<Uri> selectedImages = new ArrayList<>();

    /**
     * Null until a company is chosen; submitExpress rejects a null or empty value.
     */
    private String expressCompany;

    private FashionerPostAdapter postAdapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Set while the image picker is open and while a submit runs; onDestroy disposes whichever is
     * active.
     */
    private Disposable submitDisposable;

    public static Intent newIntent(Context context, AfterSalesOrderDetailModel afterSalesOrderDetailModel) {
        Intent intent = new Intent(context, FillInExpressActivity.class);
        intent.putExtra("after_service_detail.extra", afterSalesOrderDetailModel);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_in_express;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A first launch reads the detail from the intent extra; after recreation it comes from
        // the state written by onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            detailModel = intent.getParcelableExtra("after_service_detail.extra");
        } else {
            detailModel = savedInstanceState.getParcelable("after_service_detail.extra");
        }
        afterSalesApi = AfterSalesApiImpl.getInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("after_service_detail.extra", detailModel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());

        ImageSizes.getSquareGoodsSize();

        // Drag support is attached to the photo list through FashionerPostTouchCallback, which
        // receives the same adapter.
        postAdapter = new FashionerPostAdapter(selectedImages, postListener);
        recyclerView.setAdapter(postAdapter);
        FashionerPostTouchCallback callback = new FashionerPostTouchCallback(postAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(submitDisposable);
        submitDisposable = null;
        super.onDestroy();
    }

    // endregion


    // region Event

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expressCompanyText:
                startActivityForResult(ChooseExpressCompanyActivity.newIntent(this), EXPRESS_COMPANY);
                break;
            case R.id.commitButton:
                submitExpress();
                break;
        }
    }

    // endregion


    // region Data

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; a cancelled chooser leaves the previous company
        // and its text unchanged.
        if (resultCode == -1 && requestCode == EXPRESS_COMPANY) {
            expressCompany = data.getStringExtra("express.result");
            expressCompanyText.setText(expressCompany);
        }
    }

    /**
     * Checks company, then express number, then phone, and stops at the first failure; the company
     * error passes null, so no field takes focus.
     */
    private void submitExpress() {
        if (TextUtils.isEmpty(expressCompany)) {
            showError(null, getString(R.string.hint_express_company));
            return;
        }
        CharSequence expressNumber = expressNumberText.getText();
        if (TextUtils.isEmpty(expressNumber)) {
            showError(expressNumberText, getString(R.string.hint_express_number));
            return;
        }
        // The value from getRealText is both the one validated and the one sent.
        String phone = phoneText.getRealText();
        if (!PhoneUtils.isValidPhoneNumber(phone)) {
            showError(phoneText, getString(R.string.hint_express_phone));
            return;
        }
        submitRequest(expressNumber.toString(), phone);
    }

    private void submitRequest(String expressNumber, String phone) {
        // Drops the call while a submit or an image pick is active, so repeated taps send one
        // request.
        if (submitDisposable != null) {
            return;
        }
        showLoadingDialog();
        submitDisposable = afterSalesApi.submitReturnExpress(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data) {
                submitDisposable = null;
                dismissLoadingDialog();
                ToastUtils.showShort(data);
                // RESULT_OK tells the calling screen that the express details were accepted.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg) {
                submitDisposable = null;
                dismissLoadingDialog();
                ToastUtils.showShort(msg);
            }
        }, UserManager.getInstance().getUid(), detailModel.getRefundNumber(), expressCompany, expressNumber, phone, selectedImages);
    }

    // endregion


    // region Filling

    private void showError(EditText editText, String errorMessage) {
        // The message is shown, then hidden after duration_error_message milliseconds; the given
        // field, when there is one, takes focus.
        errorMessageText.setText(errorMessage);
        errorMessageText.setVisibility(View.VISIBLE);
        errorMessageText.postDelayed(() -> errorMessageText.setVisibility(View.GONE),
                getResources().getInteger(R.integer.duration_error_message));
        if (editText != null) {
            editText.requestFocus();
        }
    }

    private void pickImages(int count) {
        ImagePicker imagePicker = RxImagePicker.create(ImagePicker.class);
        com.qingmei2.rximagepicker_extension_wechat.a defaultBuilder
                = new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
        defaultBuilder.a(PickerConfig.getInstance());
        defaultBuilder.a(count);
        defaultBuilder.a(true);
        defaultBuilder.b(3);
        // Each picked image is appended as it arrives; the adapter is refreshed once, when the
        // pick ends or fails.
        Consumer<Result> onNext = result -> selectedImages.add(result.getUri());
        Consumer<Throwable> onError = throwable -> {
            // Clearing the guard here lets a submit or another pick start again.
            submitDisposable = null;
            postAdapter.notifyDataSetChanged();
        };
        Action onComplete = () -> {
            submitDisposable = null;
            postAdapter.notifyDataSetChanged();
        };
        // The pick subscription is kept in submitDisposable, so submitRequest does nothing until
        // the pick ends or fails.
        submitDisposable = imagePicker.pick(this, defaultBuilder.a()).subscribe(onNext, onError, onComplete);
    }

    // endregion

}
