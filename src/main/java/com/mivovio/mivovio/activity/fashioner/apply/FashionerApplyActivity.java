/*
 * Collects an application form and sends it through applyFashioner. The form holds contact fields,
 * an area picked from a dialog, a free-text address, a profile text and at least five photos.
 * Photos are added through an image picker, shown by an adapter over selectedImages, and reordered
 * by dragging. submit checks the fields in a fixed order and stops at the first failure with a
 * timed message; otherwise it uploads the form and photos, and on success opens the result screen
 * and closes this one. pickerSubscription is shared by the picker and the upload, and the upload
 * does not start while it is set.
 */
package com.mivovio.mivovio.activity.fashioner.apply;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.fashion.FashionerPostListener;
import com.mivovio.mivovio.activity.fashion.FashionerPostTouchCallback;
import com.mivovio.mivovio.adapter.recycler.FashionerPostAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.ApplyFashionerData;
import com.mivovio.mivovio.util.PhoneUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.imagepicker.PickerConfig;
import com.mivovio.mivovio.view.imagepicker.ImagePicker;
import com.facebook.fresco.helper.photoview.PictureBrowseActivity2;
import com.google.android.material.textfield.TextInputEditText;
import com.mycroft.androidlib.util.RxUtils;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import wang.mycroft.addressselector.AddressSelectorDialog;
import wang.mycroft.addressselector.OnAddressSelectedListener;

/**
 * 用户申请成为美容师
 */

public class FashionerApplyActivity extends BaseCommonActivity {
    /**
     * Views assigned by FashionerApplyActivity_ViewBinding when ButterKnife.bind runs in initView.
     * They are null before that and after unbinding.
     */
    TitleBarView titleBar;
    TextView errorMessageText;
    EditText applicantEdit;
    EditText pnEdit;
    EditText emailEdit;
    EditText weiboEdit;
    TextView areaEdit;
    EditText addressEditText;
    RecyclerView recyclerView;
    TextInputEditText profileEdit;

    private FashionerPostAdapter imageAdapter;
    /**
     * Shared with the adapter, which reads it and changes it, e.g. through removeItem. Picker
     * results are appended here and the upload sends this list.
     */
    private final List<Uri> selectedImages = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    /**
     * Holds either the pending picker or the pending upload. submitApplication refuses to start
     * while it is non-null.
     */
    private Disposable pickerSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashioner_apply;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen first, since the lines below use recyclerView and titleBar.
        ButterKnife.bind(this);
        imageAdapter = new FashionerPostAdapter(selectedImages, postAdapterListener);
        recyclerView.setAdapter(imageAdapter);

        // The drag callback is built on the same adapter, and drags are started by hand from
        // onStartDrag below.
        FashionerPostTouchCallback touchCallback = new FashionerPostTouchCallback(imageAdapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        titleBar.setCloseClickListener(v -> finish());
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    private FashionerPostListener postAdapterListener = new FashionerPostListener() {
        @Override
        public void onImageClick(int pos) {
            startActivity(PictureBrowseActivity2.a(FashionerApplyActivity.this, selectedImages));
        }

        @Override
        public void onStartDrag(FashionerPostAdapter.PostViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }

        @Override
        public void onRemoveImageClick(int pos) {
            imageAdapter.removeItem(pos);
        }

        @Override
        public void onAddImageClick() {
            // Asks only for the room that is left, e.g. 6 photos already chosen leaves 3.
            openImagePicker(9 - selectedImages.size());
        }
    };

    private void openImagePicker(int count) {
        ImagePicker imagePicker = RxImagePicker.create(ImagePicker.class);
        com.qingmei2.rximagepicker_extension_wechat.a builder =
                new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
        builder.a(PickerConfig.getInstance());
        builder.a(count);
        builder.a(true);
        builder.b(3);

        // Each picked image is appended as it arrives, but the list is redrawn only once, when
        // picking ends or fails. The field is cleared in both cases so the upload can start.
        pickerSubscription = imagePicker.pick(this, builder.a())
                .subscribe(result -> {
                    selectedImages.add(result.getUri());
                }, throwable -> {
                    recyclerView.requestFocus();
                    imageAdapter.notifyDataSetChanged();
                    pickerSubscription = null;
                }, () -> {
                    recyclerView.requestFocus();
                    imageAdapter.notifyDataSetChanged();
                    pickerSubscription = null;
                });
    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(pickerSubscription);
        pickerSubscription = null;
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_edit:
                showAreaSelector();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private AddressSelectorDialog addressDialog;

    private final StringBuilder areaBuilder = new StringBuilder();

    private void showAreaSelector() {
        // Taps are ignored while a dialog is open. The dismiss listener clears the field so the
        // next tap can open another dialog.
        if (null != addressDialog) {
            return;
        }
        addressDialog = AddressSelectorDialog.show(this, areaSelectedListener);
        addressDialog.setOnDismissListener(dialog -> addressDialog = null);
    }

    private OnAddressSelectedListener areaSelectedListener = (province, city, county, street) -> {
        // The builder is reset first, so a second pick replaces the text instead of appending to
        // it. Names are joined with no separator, e.g. province, city and county give three names
        // in a row, and an empty county or street is skipped.
        areaBuilder.setLength(0);
        areaBuilder.append(province.name)
                .append(city.name);
        if (null != county && !TextUtils.isEmpty(county.name)) {
            areaBuilder.append(county.name);
        }
        if (null != street && !TextUtils.isEmpty(street.name)) {
            areaBuilder.append(street.name);
        }
        areaEdit.setText(areaBuilder);

        addressDialog.dismiss();
        addressDialog = null;
    };

    /**
     * Shows the message, hides it after the duration_error_message delay, and focuses the field if
     * one is given. The area and photo checks pass null because they have no text field to focus.
     */
    private void showError(EditText editText, String errorMessage) {
        errorMessageText.setText(errorMessage);
        errorMessageText.setVisibility(View.VISIBLE);
        errorMessageText.postDelayed(() -> errorMessageText.setVisibility(View.GONE),
                getResources().getInteger(R.integer.duration_error_message));

        if (null != editText) {
            editText.requestFocus();
        }
    }

    private void submit() {
        String applicantText = applicantEdit.getText().toString();
        // Rules are checked in this order, and the first failure stops submission: a name of 2 to
        // 12 characters, a valid phone, a valid email, an optional weibo, a non-empty area and
        // address, at least five photos, and a profile of at least 12 characters.
        if (TextUtils.isEmpty(applicantText) || applicantText.length() < 2 || applicantText.length() > 12) {
            showError(applicantEdit, getString(R.string.toast_wrong_name));
            return;
        }

        String pnText = pnEdit.getText().toString();
        if (!PhoneUtils.isValidPhoneNumber(pnText)) {
            showError(pnEdit, getString(R.string.toast_wrong_pn));
            return;
        }

        String emailText = emailEdit.getText().toString();
        if (!RegexUtils.isEmail(emailText)) {
            showError(emailEdit, getString(R.string.toast_wrong_email));
            return;
        }

        String weiboText = weiboEdit.getText().toString();
        // An empty weibo is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(weiboText)) {
            weiboText = null;
        }

        String areaText = areaEdit.getText().toString();
        if (TextUtils.isEmpty(areaText)) {
            showError(null, getString(R.string.toast_wrong_area));
            return;
        }

        String addressText = addressEditText.getText().toString();
        if (TextUtils.isEmpty(addressText)) {
            showError(addressEditText, getString(R.string.toast_wrong_address));
            return;
        }

        // For example, four photos fail here even when every text field is valid.
        if (selectedImages.size() < 5) {
            showError(null, getString(R.string.toast_wrong_picture_count));
            return;
        }

        String profileText = profileEdit.getText().toString();
        // Length counts chars, so an 11-character profile fails.
        if (TextUtils.isEmpty(profileText) || profileText.length() < 12) {
            showError(profileEdit, getString(R.string.toast_wrong_profile));
            return;
        }

        // getCurrentUser must be non-null here, since its uid is read directly.
        String uid = UserManager.getInstance().getCurrentUser().getUid();
        submitApplication(uid, applicantText, areaText, pnText, emailText, addressText, profileText,
                weiboText);
    }


    /**
     * Success closes the dialog, opens the result screen and finishes this activity. Errors show
     * the message as a toast and leave the form in place for another try.
     */
    private final ResultCallback<String> applySubscriber = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            dismissLoadingDialog();
            startActivity(FashionerApplyResultActivity.createIntent(FashionerApplyActivity.this));
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoadingDialog();
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Releases the in-flight marker that submitApplication set.
            pickerSubscription = null;
        }
    };

    private void submitApplication(String uid, String nickName, String area, String pn, String email, String address, String profile, String weibo) {
        // Guards against a second submission, and against an upload while a picker is still
        // pending.
        if (null != pickerSubscription) {
            return;
        }
        showLoadingDialog(false);
        // weibo may be null here. The last field of ApplyFashionerData is always null.
        pickerSubscription = ServerApi.applyFashioner(applySubscriber, uid,
                new ApplyFashionerData(nickName, area, pn, email, address, profile, weibo, null),
                selectedImages);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击输入框以外的区域时收起软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only an EditText that holds focus is handled. A touch outside its on-screen
            // rectangle removes its focus and hides the keyboard.
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);

                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Turning focusable off drops the focus. Turning focus in touch mode back on
                    // also makes the field focusable again, so a later tap can still enter text.
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The touch is always passed on, so the tap still reaches its target.
        return super.dispatchTouchEvent(ev);
    }
}
