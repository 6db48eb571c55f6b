/*
 * Collects a designer application (applicant, brand, cropped logo, styles, phone, email, Weibo,
 * area, 5 to 9 portfolio pictures and a profile), checks it and posts it to the server. Clicks
 * reach onViewClicked. From there the logo goes through the image picker and UCrop, the styles
 * come back from ChooseStyleActivity through onActivityResult, and the area comes from the address
 * dialog. requestDisposable is shared by the pickers and the upload. While it is set,
 * pickLogoImage and submitApplication return at once. On success the result screen opens and this
 * activity finishes.
 */
package com.mivovio.mivovio.activity.designer;

import android.content.Context;
import android.content.Intent;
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
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.fashion.FashionerPostListener;
import com.mivovio.mivovio.activity.fashion.FashionerPostTouchCallback;
import com.mivovio.mivovio.activity.fashioner.apply.FashionerApplyResultActivity;
import com.mivovio.mivovio.adapter.recycler.FashionerPostAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.files.CacheFiles;
import com.mivovio.mivovio.net.model.ApplyDesignerData;
import com.mivovio.mivovio.net.model.DesignerStyleModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.PhoneUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.imagepicker.ImagePicker;
import com.mivovio.mivovio.view.imagepicker.PickerConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.photoview.PictureBrowseActivity2;
import com.google.android.material.textfield.TextInputEditText;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wang.mycroft.addressselector.AddressSelectorDialog;

public class DesignerApplyActivity extends BaseCommonActivity {

    /**
     * Scratch buffer shared by the address callback and the style result, which clear it with
     * setLength(0) before building their text.
     */
    private final StringBuilder textBuilder = new StringBuilder();
    TitleBarView titleBar;
    TextView errorMessageText;
    EditText applicantEdit;
    EditText brandEdit;
    TextView logoEdit;
    SimpleDraweeView logoDraweeView;
    TextView styleEdit;
    EditText pnEdit;
    EditText emailEdit;
    EditText weiboEdit;
    TextView areaEdit;
    RecyclerView recyclerView;
    TextInputEditText profileEdit;
    private Uri logoUri;
    /**
     * Replaced as a whole on every style result; submit needs at least one entry.
     */
    private List<DesignerStyleModel> selectedStyles = new ArrayList<>(1);

    /**
     * Non-null while a logo pick, a picture pick or the upload is running; each path sets it back
     * to null when it ends.
     */
    private Disposable requestDisposable;
    private AddressSelectorDialog addressDialog;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The same list object is passed to the adapter, to the picture browser and to the upload, so
     * they all see the same pictures in the same order.
     */
    private final List<Uri> pictureUris = new ArrayList<>();
    private FashionerPostAdapter postAdapter;
    /**
     * Joins the names with no separator. The county and street are added only when present and
     * non-empty, so province "A", city "B" and no county gives "AB".
     */
    private wang.mycroft.addressselector.OnAddressSelectedListener addressCallback = (province, city, county, street) -> {
        textBuilder.setLength(0);
        textBuilder.append(province.name).append(city.name);
        if (county != null && !TextUtils.isEmpty(county.name)) {
            textBuilder.append(county.name);
        }
        if (street != null && !TextUtils.isEmpty(street.name)) {
            textBuilder.append(street.name);
        }
        areaEdit.setText(textBuilder);
        // dismiss() fires the dismiss listener set in showAddressDialog, which also clears the
        // field; clearing it here as well lets the dialog be reopened.
        addressDialog.dismiss();
        addressDialog = null;
    };
    private final ResultCallback<String> applyCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // Once the server accepts the application, the result screen replaces this form and
            // Back no longer returns to it.
            startActivity(FashionerApplyResultActivity.createIntent(DesignerApplyActivity.this));
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Runs after both success and error, so the loading dialog is closed and a new submit
            // becomes possible.
            dismissLoadingDialog();
            requestDisposable = null;
        }
    };

    private FashionerPostListener photoCallback = new FashionerPostListener() {
        @Override
        public void onImageClick(int position) {
            startActivity(PictureBrowseActivity2.a(DesignerApplyActivity.this, pictureUris, position));
        }

        @Override
        public void onStartDrag(FashionerPostAdapter.PostViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }

        @Override
        public void onRemoveImageClick(int position) {
            postAdapter.removeItem(position);
        }

        @Override
        public void onAddImageClick() {
            // At most 9 pictures in all: with 3 already chosen, the picker is asked for 6 more.
            pickPictures(9 - pictureUris.size());
        }


    };

    public static Intent newIntent(Context context) {
        return new Intent(context, DesignerApplyActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_designer_apply;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        postAdapter = new FashionerPostAdapter(pictureUris, photoCallback);
        recyclerView.setAdapter(postAdapter);
        // The touch callback works on the adapter, so dragging a handle, started through
        // onStartDrag, reorders pictureUris.
        FashionerPostTouchCallback callback = new FashionerPostTouchCallback(postAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        titleBar.setCloseClickListener(v -> finish());
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Disposing an in-flight pick or upload keeps its callbacks from touching views after the
        // activity is gone.
        com.mycroft.androidlib.util.RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 39313 is the request code passed to startActivityForResult for ChooseStyleActivity in
        // onViewClicked.
        if (requestCode == 39313 && resultCode == RESULT_OK) {
            ArrayList<DesignerStyleModel> list = data.getParcelableArrayListExtra("style_list.result");
            selectedStyles.clear();
            selectedStyles.addAll(list);
            textBuilder.setLength(0);
            for (DesignerStyleModel item : list) {
                // Two styles titled "A" and "B" are shown as "#A  #B  ".
                textBuilder.append("#").append(item.getTitle()).append("  ");
            }
            styleEdit.setError(null);
            styleEdit.setText(textBuilder);
        }
        // The crop result arrives under UCrop.REQUEST_CROP after cropLogo starts UCrop; its output
        // file becomes the logo that submit requires.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            logoUri = UCrop.getOutput(data);
            com.facebook.fresco.helper.ImageLoader.a(logoDraweeView, logoUri, 0, 0, null, null, false);
            logoEdit.setHint("");
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showShort(R.string.toast_error_crop_image);
        }
    }

    /**
     * Bound to the logo, style, area and submit views by the view binding class; any other id is
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logo_edit:
                pickLogoImage();
                break;
            case R.id.style_edit:
                startActivityForResult(ChooseStyleActivity.newIntent(DesignerApplyActivity.this), 39313);
                break;
            case R.id.area_edit:
                showAddressDialog();
                break;
            case R.id.submit_button:
                submit();
                break;
            default:
        }
    }

    private void pickLogoImage() {
        if (requestDisposable != null) return;

        ImagePicker imagePicker = com.qingmei2.rximagepicker.core.RxImagePicker.create(ImagePicker.class);
        com.qingmei2.rximagepicker_extension_wechat.a config =
                new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
        config.a(PickerConfig.getInstance());
        config.a(1);
        config.a(true);
        config.b(3);
        // Each picked image goes straight on to cropping. Both the error and the completion
        // handler clear the guard so the logo can be picked again.
        requestDisposable = imagePicker.pick(this, config.a())
                .subscribe(result -> {
                    cropLogo(result.getUri());
                }, throwable -> {
                    requestDisposable = null;
                }, () -> {
                    requestDisposable = null;
                });
    }

    /**
     * Crops to a fixed 1:1 square no larger than 120×120 and writes it to a new cache file; the
     * cropped file comes back through onActivityResult.
     */
    private void cropLogo(Uri uri) {
        File file = CacheFiles.createCropFile();
        if (file == null) {
            ToastUtils.showShort(R.string.toast_error_create_dir);
            return;
        }
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setMaxScaleMultiplier(8.0f);
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        UCrop.of(uri, Uri.fromFile(file))
                .withAspectRatio(1, 1)
                .withMaxResultSize(120, 120)
                .withOptions(options)
                .start(DesignerApplyActivity.this);
    }

    /**
     * A non-null addressDialog means a dialog is already open, so repeated taps do not stack
     * dialogs.
     */
    private void showAddressDialog() {
        if (addressDialog != null) return;

        addressDialog = AddressSelectorDialog.show(this, addressCallback);
        addressDialog.setOnDismissListener(dialog -> addressDialog = null);
    }

    /**
     * The message hides itself after the duration_error_message resource delay; focusTarget is
     * null for fields that are not text inputs.
     */
    private void showErrorMessage(EditText focusTarget, String message) {
        errorMessageText.setText(message);
        errorMessageText.setVisibility(View.VISIBLE);
        int delayTime = getResources().getInteger(R.integer.duration_error_message);
        errorMessageText.postDelayed(() -> errorMessageText.setVisibility(View.GONE), delayTime);
        if (focusTarget != null) focusTarget.requestFocus();
    }

    // Hides the soft keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outRect = new Rect();

                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Turning focusable off drops focus from the field. Turning
                    // focusable-in-touch-mode back on lets it be tapped and edited again.
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fields are checked in screen order and only the first failure is reported. The request is
     * sent only when every check passes.
     */
    private void submit() {
        CharSequence username = applicantEdit.getText().toString();
        // Length must be 2 to 12 characters inclusive: "A" fails, "Ab" passes, and 13 characters
        // fail.
        if (TextUtils.isEmpty(username) || username.length() < 2 || username.length() > 12) {
            showErrorMessage(applicantEdit, getString(R.string.toast_wrong_name));
            return;
        }
        CharSequence brand = brandEdit.getText();
        if (TextUtils.isEmpty(brand) || brand.length() < 2 || brand.length() > 12) {
            showErrorMessage(brandEdit, getString(R.string.error_wrong_brand));
            return;
        }
        if (logoUri == null) {
            showErrorMessage(null, getString(R.string.error_no_avatar));
            return;
        }

        if (selectedStyles.isEmpty()) {
            showErrorMessage(null, getString(R.string.error_no_style));
            return;
        }

        String pn = pnEdit.getText().toString();
        if (!PhoneUtils.isValidPhoneNumber(pn)) {
            showErrorMessage(pnEdit, getString(R.string.toast_wrong_pn));
            return;
        }

        String email = emailEdit.getText().toString();
        if (!RegexUtils.isEmail(email)) {
            showErrorMessage(emailEdit, getString(R.string.toast_wrong_email));
            return;
        }

        CharSequence weibo = weiboEdit.getText().toString();
        if (TextUtils.isEmpty(weibo)) {
            showErrorMessage(weiboEdit, getString(R.string.error_empty_weibo));
            return;
        }

        CharSequence area = areaEdit.getText();
        if (TextUtils.isEmpty(area)) {
            showErrorMessage(null, getString(R.string.toast_wrong_area));
            return;
        }

        // At least 5 pictures are needed; together with the 9 cap in onAddImageClick this gives 5
        // to 9.
        if (pictureUris.size() < 5) {
            showErrorMessage(null, getString(R.string.toast_wrong_designer_picture_count));
            return;
        }
        CharSequence profile = profileEdit.getText();
        // Surrounding whitespace is not counted: a profile of 12 letters padded with spaces
        // passes, but 11 letters plus spaces fail.
        if (TextUtils.isEmpty(profile) || TextUtils.getTrimmedLength(profile) < 12) {
            showErrorMessage(profileEdit, getString(R.string.toast_wrong_profile));
            return;
        }
        String uid = UserManager.getInstance().getCurrentUser().getUid();
        submitApplication(uid, username, brand, area, pn, email, profile, weibo);
    }

    private void submitApplication(
            String uid,
            CharSequence username,
            CharSequence brand,
            CharSequence area,
            CharSequence pn,
            CharSequence email,
            CharSequence profile,
            CharSequence weibo
    ) {
        // Another running operation blocks submission, so a double tap cannot send two
        // applications.
        if (requestDisposable != null) return;

        ApplyDesignerData.Builder builder = new ApplyDesignerData.Builder();
        // The applicant name fills both the name and contact fields, and the fields set to null
        // are left unset.
        builder.name(username.toString())
                .goods_name(brand.toString())
                .contact(username.toString())
                .phone(pn.toString())
                .email(email.toString())
                .address(area.toString())
                .description(profile.toString())
                .weibo(weibo + "")
                .website(null)
                .cate_id(null)
                .cover_img(null)
                .shenhe_img_ids(null);
        // Closed again in applyCallback.onComplete.
        showLoadingDialog(false);
        requestDisposable = ServerApi.applyDesigner(
                applyCallback,
                uid,
                builder.build(),
                selectedStyles,
                logoUri,
                pictureUris
        );
    }

    /**
     * Picked images are appended to pictureUris one by one. The adapter is redrawn only once, when
     * the pick ends with either completion or an error.
     */
    private void pickPictures(int maxCount) {
        ImagePicker imagePicker = com.qingmei2.rximagepicker.core.RxImagePicker.create(ImagePicker.class);
        com.qingmei2.rximagepicker_extension_wechat.a config =
                new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
        config.a(PickerConfig.getInstance());
        config.a(maxCount);
        config.a(true);
        config.b(3);
        requestDisposable = imagePicker.pick(DesignerApplyActivity.this, config.a())
                .subscribe(result -> {
                    pictureUris.add(result.getUri());
                }, throwable -> {
                    recyclerView.requestFocus();
                    postAdapter.notifyDataSetChanged();
                    requestDisposable = null;
                }, () -> {
                    recyclerView.requestFocus();
                    postAdapter.notifyDataSetChanged();
                    requestDisposable = null;
                });
    }
}
