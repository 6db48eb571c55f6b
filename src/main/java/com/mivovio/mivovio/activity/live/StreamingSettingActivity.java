/*
 * Lets a host prepare a live stream. The host enters a title, picks and crops a cover image, and
 * chooses goods and talents in separate picker activities; both lists can be reordered by
 * dragging. The start button checks the input, asks for camera, audio, wake-lock and network
 * permissions, publishes the room on the server, then opens StreamingActivity with the returned id
 * and URL and closes itself. The permission request, the publish call and the image pick share one
 * disposable field, so only one of them runs at a time.
 */
package com.mivovio.mivovio.activity.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.streaming.CameraConfig;
import com.mivovio.mivovio.activity.streaming.EncodingConfig;
import com.mivovio.mivovio.activity.streaming.StreamingActivity;
import com.mivovio.mivovio.adapter.recycler.ChooseFashionerAdapter;
import com.mivovio.mivovio.adapter.recycler.ChooseGoodsAdapter;
import com.mivovio.mivovio.files.CacheFiles;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.StreamConfigs;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.mivovio.mivovio.net.model.MyStarModel;
import com.mivovio.mivovio.net.model.PublishModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.imagepicker.ImagePicker;
import com.mivovio.mivovio.view.imagepicker.PickerConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.RxUtils;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

public class StreamingSettingActivity extends BaseCommonActivity {
    TitleBarView titleBar;
    EditText titleEditText;
    SimpleDraweeView draweeView;
    RecyclerView recyclerView;
    RecyclerView fashionerRecyclerView;
    TextView errorMessageText;

    /**
     * Kept as fields so the adapter listeners can start a drag on the tapped holder.
     */
    private ItemTouchHelper goodsTouchHelper;
    private ItemTouchHelper fashionerTouchHelper;
    private ChooseGoodsAdapter goodsAdapter;
    private ChooseFashionerAdapter fashionerAdapter;
    /**
     * Non-null while a permission request, publish call or image pick is active. startStreaming
     * and pickCoverImage return early while it is set.
     */
    private Disposable disposable;
    /**
     * Set only by a successful crop result, and required before streaming can start.
     */
    private Uri coverUri;

    /**
     * These lists are handed to the adapters. Picker results replace their contents in place,
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<FashionerGoodsModel> selectedGoods = new ArrayList<>();
    private final ArrayList<MyStarModel> selectedFashioners = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, StreamingSettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_streaming_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(view -> finish());

        goodsAdapter = new ChooseGoodsAdapter(selectedGoods, goodsAdapterListener);
        recyclerView.setAdapter(goodsAdapter);
        // The same drag callback class serves both lists, each built around its own adapter.
        ItemTouchHelper.Callback callback = new GoodsDragCallback(goodsAdapter);
        goodsTouchHelper = new ItemTouchHelper(callback);
        goodsTouchHelper.attachToRecyclerView(recyclerView);


        fashionerAdapter = new ChooseFashionerAdapter(selectedFashioners, fashionerAdapterListener);
        fashionerRecyclerView.setAdapter(fashionerAdapter);
        callback = new GoodsDragCallback(fashionerAdapter);
        fashionerTouchHelper = new ItemTouchHelper(callback);
        fashionerTouchHelper.attachToRecyclerView(fashionerRecyclerView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Disposes any pending permission request, publish call or pick when the activity is
        // destroyed.
        RxUtils.dispose(disposable);
        disposable = null;
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_button:
                pickCoverImage();
                break;
            case R.id.streaming_view:
                startStreaming();
                break;
        }
    }

    private void startStreaming() {
        if (disposable != null) {
            return;
        }
        CharSequence title = titleEditText.getText();
        // The title must have at least two characters, so "A" is rejected and "Ab" passes. A
        // missing cover is reported with no field to focus.
        if (TextUtils.isEmpty(title) || title.length() < 2) {
            showInputError(titleEditText, getString(R.string.error_hint_title));
            return;
        }
        if (coverUri == null) {
            showInputError(null, getString(R.string.error_hint_background));
            return;
        }
        // When every permission is granted, startLive replaces the gate with the publish request.
        // A denial or an error clears the gate so the user can try again.
        Disposable permissions = new RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.ACCESS_NETWORK_STATE
            )
            .subscribe(
                granted -> {
                    if (granted) {
                        startLive(title.toString());
                    } else {
                        disposable = null;
                        showPermissionDenied();
                    }
                },
                throwable -> disposable = null
            );
        // If the result callback already ran during subscribe, startLive may have stored the
        // publish request. Storing the subscription only while it is still active avoids replacing
        // that request with the finished one.
        if (!permissions.isDisposed()) {
            disposable = permissions;
        }
    }

    private void showPermissionDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.no_streaming_permission);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    private void showInputError(EditText editText, String message) {
        errorMessageText.setText(message);
        errorMessageText.setVisibility(View.VISIBLE);
        // The message hides itself after the duration set in the integer resource.
        errorMessageText.postDelayed(
            () -> errorMessageText.setVisibility(View.GONE),
            getResources().getInteger(R.integer.duration_error_message)
        );
        if (editText != null) {
            editText.requestFocus();
        }
    }

    private void startLive(String title) {
        showLoadingDialog();
        // On success the gate is cleared, a new encoding and camera config is built,
        // StreamingActivity opens with the live id and URL, and this screen finishes. On error the
        // gate is cleared and the message is shown as a toast.
        disposable = ServerApi.publishLiveRoom(new ResultCallback<PublishModel>() {
            @Override
            public void onSuccess(PublishModel data) {
                disposable = null;
                dismissLoadingDialog();
                EncodingConfig encodingConfig = StreamConfigs.createEncodingConfig();
                CameraConfig cameraConfig = StreamConfigs.createCameraConfig();
                startActivity(StreamingActivity.createIntent(StreamingSettingActivity.this, data.getLive_id(), data.getUrl(), encodingConfig, cameraConfig));
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                disposable = null;
                dismissLoadingDialog();
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },
            UserManager.getInstance().getUid(),
            title,
            coverUri,
            selectedGoods,
            selectedFashioners);
    }

    private void pickCoverImage() {
        if (disposable != null) {
            return;
        }
        ImagePicker imagePicker = RxImagePicker.create(ImagePicker.class);
        com.qingmei2.rximagepicker_extension_wechat.a builder =
            new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
        builder.a(PickerConfig.getInstance());
        builder.a(1);
        builder.a(true);
        builder.b(3);

        // The picked image's URI goes straight to cropping. Both error and completion clear the
        // gate.
        disposable = imagePicker.pick(this, builder.a())
            .subscribe(
                result -> {
                    Uri uri = result.getUri();
                    startCrop(uri);
                },
                throwable -> disposable = null,
                () -> disposable = null
            );
    }

    private void startCrop(Uri sourceUri) {
        // A null crop file means the cache directory could not be created, so cropping is skipped
        // and a toast is shown.
        File targetFile = CacheFiles.createCropFile();
        if (targetFile == null) {
            ToastUtils.showShort(R.string.toast_error_create_dir);
            return;
        }
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setMaxScaleMultiplier(8);
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        // The crop is fixed at a 3:2 ratio with free-style cropping off, and the result is capped
        // at 900 by 600 pixels. The cropped file comes back through onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, Uri.fromFile(targetFile))
            .withAspectRatio(3, 2)
            .withMaxResultSize(900, 600)
            .withOptions(options)
            .start(this);
    }

    private final ChooseGoodsListener goodsAdapterListener = new ChooseGoodsListener() {
        @Override public void onItemChecked(int position) {

        }

        @Override public void onItemClick(ChooseGoodsAdapter.PostViewHolder holder) {
            // Tapping an item starts a drag, so reordering begins on a tap rather than on a long
            // press.
            goodsTouchHelper.startDrag(holder);
        }

        @Override public void onItemRemove(int position) {
            // After removing an item, position 0 is refreshed as well.
            goodsAdapter.removeItem(position);
            goodsAdapter.notifyItemChanged(0);
        }

        @Override public void onConfirm() {
            chooseGoods();
        }
    };

    private final ChooseFashionerListener fashionerAdapterListener = new ChooseFashionerListener() {
        @Override public void onItemChecked(int position) {
        }

        @Override
        public void onItemClick(ChooseFashionerAdapter.PostViewHolder holder) {
            fashionerTouchHelper.startDrag(holder);
        }

        @Override public void onItemRemove(int position) {
            fashionerAdapter.removeItem(position);
        }

        @Override public void onConfirm() {
            chooseFashioners();
        }
    };

    private void chooseFashioners() {
        // Request code 4354 is for talents and 4353 for goods, and onActivityResult matches the
        // same codes. The current selection is passed to the picker.
        startActivityForResult(ChooseFashionerActivity.createIntent(this,
            UserManager.getInstance().getUid(),
            selectedFashioners), 4354);
    }

    private void chooseGoods() {
        startActivityForResult(ChooseGoodsActivity.createIntent(this,
            UserManager.getInstance().getUid(),
            selectedGoods), 4353);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful goods or talent result replaces the whole matching list with the returned
        // one, keyed by its request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4353) {
                selectedGoods.clear();
                ArrayList<FashionerGoodsModel> list = data.getParcelableArrayListExtra("select_goods.result");
                selectedGoods.addAll(list);
                goodsAdapter.notifyDataSetChanged();
            } else
                if (requestCode == 4354) {
                selectedFashioners.clear();
                ArrayList<MyStarModel> list = data.getParcelableArrayListExtra("select_fashioner.result");
                selectedFashioners.addAll(list);
                fashionerAdapter.notifyDataSetChanged();
            }
        }
        // The crop result is checked separately. A crop error shows its toast whatever the request
        // code was.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            coverUri = UCrop.getOutput(data);
            // The cropped cover replaces the preview.
            ImageLoader.a(draweeView, coverUri, 0, 0, null, null, false);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showShort(R.string.toast_error_crop_image);
        }
    }
}
