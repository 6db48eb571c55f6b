/*
 * Screen for composing a post with a title, text and pictures, and sending it to the server. On
 * load it opens an image picker, and each picked image is appended to selectedImages, which the
 * adapter shows. ItemTouchHelper lets the user reorder images by drag once the adapter listener
 * starts a drag. The title-bar action requires at least one picture, turns empty text into null
 * and submits through ServerApi while a loading dialog is shown. One disposable field tracks
 * whichever pick or upload is running so onDestroy can dispose it.
 */
package com.mivovio.mivovio.activity.fashion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.FashionerPostAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.imagepicker.ImagePicker;
import com.mivovio.mivovio.view.imagepicker.PickerConfig;
import com.facebook.fresco.helper.photoview.PictureBrowseActivity2;
import com.mycroft.androidlib.util.RxUtils;
import com.qingmei2.rximagepicker_extension.MimeType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FashionerPostActivity extends BaseCommonActivity {

    public static Intent createIntent(final Context context) {
        return new Intent(context, FashionerPostActivity.class);
    }

    TitleBarView titleBar;

    EditText titleEditText;

    EditText contentEditText;

    RecyclerView recyclerView;

    /**
     * Picked image URIs in display order; the same list goes to the adapter, the upload call and
     * the picture browser.
     */
    private final List<Uri> selectedImages = new ArrayList<>();

    private FashionerPostAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private Disposable disposable;

    /**
     * Read once in initData; its uid is sent with the post.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashioner_post;
    }

    @Override
    protected void initData(Bundle bundle) {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    protected void initView(Bundle bundle) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(closeClickListener);
        titleBar.setActionClickListener(actionClickListener);

        // The adapter gets the same list the picker appends to, plus the listener below for tap,
        // remove, add and drag events.
        adapter = new FashionerPostAdapter(selectedImages, adapterListener);
        recyclerView.setAdapter(adapter);

        // The adapter serves as the callback's OnItemMoveListener; long-press drag is off there,
        // so drags start only through onStartDrag below.
        final FashionerPostTouchCallback callback = new FashionerPostTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private final View.OnClickListener closeClickListener = v -> finish();

    private final View.OnClickListener actionClickListener = v -> {
        // A post needs at least one picture; the title and content may be empty.
        if (selectedImages.isEmpty()) {
            ToastUtils.showShort(R.string.toast_no_picture);
            return;
        }
        final String title = titleEditText.getText().toString();
        // Empty fields are sent as null rather than as empty strings.
        final String postTitle = TextUtils.isEmpty(title) ? null : title;

        final String content = contentEditText.getText().toString();
        final String postContent = TextUtils.isEmpty(content) ? null : content;

        submitPost(postTitle, postContent);
    };

    @Override
    protected void loadData(Bundle bundle) {
        // Opens the picker as soon as the screen loads, passing nine as the count.
        pickImages(9);
    }

    /**
     * Passes count to the picker builder, then appends each image the picker emits to
     * selectedImages as it arrives. The subscription is kept in disposable and cleared on error or
     * completion.
     */
    private void pickImages(final int count) {
        final ImagePicker imagePicker = com.qingmei2.rximagepicker.core.RxImagePicker.create(ImagePicker.class);
        final com.qingmei2.rximagepicker_extension_wechat.a builder =
                new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
        builder.a(PickerConfig.getInstance());
        builder.a(count);
        builder.a(true);
        builder.b(3);
        disposable = imagePicker.pick(this, builder.a())
            .subscribe(result -> {
                // notifyDataSetChanged redraws every row, so a pick that emits nine results runs
                // it nine times.
                selectedImages.add(result.getUri());
                adapter.notifyDataSetChanged();
            }, throwable -> {
                LogUtils.d(throwable);
                // Errors are only logged; images already added stay in the list.
                disposable = null;
            }, () -> disposable = null);
    }

    /**
     * Handles adapter events against the shared list. A tap starts the activity built from
     * selectedImages and the tapped position. The drag handle starts an ItemTouchHelper drag,
     * remove is delegated to the adapter, and add reopens the picker.
     */
    private final FashionerPostListener adapterListener = new FashionerPostListener() {

        @Override
        public void onImageClick(int position) {
            startActivity(PictureBrowseActivity2.a(FashionerPostActivity.this, selectedImages, position));
        }

        @Override
        public void onStartDrag(FashionerPostAdapter.PostViewHolder holder) {
            itemTouchHelper.startDrag(holder);
        }

        @Override
        public void onRemoveImageClick(final int position) {
            adapter.removeItem(position);
        }

        @Override
        public void onAddImageClick() {
            // a post holds at most 9 pictures
            pickImages(9 - selectedImages.size());
        }
    };

    /**
     * Shows the loading dialog and starts the upload with the user's uid, the nullable title and
     * content, and all selected images; the outcome arrives in submitCallback.
     */
    private void submitPost(final String title, final String content) {
        showLoadingDialog(false);
        disposable = ServerApi.publishCircle(submitCallback, user.getUid(), title, content, selectedImages);
    }

    /**
     * On success it shows the server's message, closes the dialog and finishes the screen. On
     * error it shows the message and keeps the screen open. onComplete only clears the disposable.
     */
    private final ResultCallback<String> submitCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String result) {
            ToastUtils.showShort(result);
            dismissLoadingDialog();
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
            dismissLoadingDialog();
        }

        @Override
        public void onComplete() {
            disposable = null;
        }
    };

    @Override
    protected void onDestroy() {
        // Disposes any pick or upload still running before the activity goes away, then clears
        // Glide's memory cache.
        RxUtils.dispose(disposable);
        disposable = null;
        Glide.get(FashionerPostActivity.this).clearMemory();
        super.onDestroy();
    }
}
