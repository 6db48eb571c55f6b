/*
 * Lets the current user edit background images: the list starts from the user's existing images as
 * remote URIs and can be added to (up to 12), trimmed, reordered by dragging and previewed, then
 * uploaded. On upload, each remote URI is swapped for its file in Fresco's disk cache, and local
 * picks pass through unchanged. One disposable field tracks both the picker and the upload;
 * success shows the server's message, sets RESULT_OK and finishes.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.fashion.FashionerPostListener;
import com.mivovio.mivovio.activity.fashion.FashionerPostTouchCallback;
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
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryBackgroundEditActivity extends BaseCommonActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, GalleryBackgroundEditActivity.class);
    }

    TitleBarView titleBar;
    RecyclerView recyclerView;

    private @Nullable
    User user;

    private @Nullable
    FashionerPostAdapter postAdapter;
    private @Nullable
    Disposable disposable;
    private @Nullable
    ItemTouchHelper itemTouchHelper;

    /**
     * Holds both remote URIs of existing images and local URIs from the picker; the adapter is
     * built over this same list.
     */
    private final List<Uri> pictures = new ArrayList<>();

    private final ResultCallback<String> uploadObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // The server's reply string is shown to the user as the success message.
            ToastUtils.showShort(result);
            disposable = null;
            GalleryBackgroundEditActivity.this.dismissLoadingDialog();
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable ex) {
            // Clearing the field lets the user tap upload again after a failure.
            disposable = null;
            GalleryBackgroundEditActivity.this.dismissLoadingDialog();
            ToastUtils.showShort(ex.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private final FashionerPostListener postActionListener = new FashionerPostListener() {
        @Override
        public void onImageClick(int position) {
            // The browser receives a copy of the list and the tapped position.
            startActivity(
                    PictureBrowseActivity2.a(
                            GalleryBackgroundEditActivity.this,
                            new ArrayList(pictures),
                            position
                    )
            );
        }

        @Override
        public void onStartDrag(FashionerPostAdapter.PostViewHolder holder) {
            itemTouchHelper.startDrag(holder);
        }

        @Override
        public void onRemoveImageClick(int position) {
            postAdapter.removeItem(position);
        }

        @Override
        public void onAddImageClick() {
            // The picker limit is what remains of the 12 slots, e.g. 9 pictures leaves 3; the
            // adapter at construction gets the same 12.
            pickImages(12 - pictures.size());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_background_edit;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // The user is read once at creation; initView and upload use it.
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // Binds titleBar, recyclerView and the upload button's click to onViewClicked.
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(view -> finish());

        // add existing pictures
        final List<User.BlackgroundBrannerBean> backgroundBeans = user.getBlackground_branner();
        if (backgroundBeans != null) {
            for (final User.BlackgroundBrannerBean background : backgroundBeans) {
                // Stored banner paths are relative, so the image host prefix is added to make a
                // full URI.
                pictures.add(Uri.parse("http://img.shop.example" + background.getPath()));
            }
        }

        postAdapter = new FashionerPostAdapter(pictures, postActionListener, 12);
        recyclerView.setAdapter(postAdapter);

        // The touch helper performs the drag that onStartDrag begins for a holder.
        FashionerPostTouchCallback callback = new FashionerPostTouchCallback(postAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void loadData(final Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(disposable);
        disposable = null;

        super.onDestroy();
    }

    public void onViewClicked() {
        // With no pictures, nothing is uploaded and the screen stays open.
        if (pictures.isEmpty()) {
            return;
        }

        // translate remote Uris to local Uris
        final ArrayList<Uri> locals = new ArrayList<>(pictures.size());
        for (final Uri item : pictures) {
            // A remote image is uploaded from Fresco's cached file; if it is not cached, it is
            // left out of the upload, so fewer images than shown can be sent.
            if (item.toString().startsWith("http://img.shop.example")) {
                final File file = resolveCachedFile(item);
                if (file != null && file.exists()) {
                    locals.add(UriUtils.file2Uri(file));
                }
            } else {
                locals.add(item);
            }
        }

        upload(locals);
    }

    private void upload(final List<Uri> pictures) {
        // A non-null disposable means a pick or upload is running, so a repeated tap is ignored.
        if (disposable == null) {
            showLoadingDialog();
            disposable = ServerApi.uploadBackground(uploadObserver, user.getUid(), pictures);
        }
    }

    /**
     * Opens the picker and appends every picked picture to the list.
     *
     * @param count maximum count
     */
    private void pickImages(final int count) {
        final ImagePicker picker = RxImagePicker.create(ImagePicker.class);
        final com.qingmei2.rximagepicker_extension_wechat.a builder =
                new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
        builder.a(PickerConfig.getInstance());
        builder.a(count);
        builder.a(true);
        builder.b(3);

        // Each picked image is appended and the list redrawn; the field is cleared on error or
        // completion so later picks and uploads can start.
        disposable = picker.pick(this, builder.a())
                .subscribe(result -> {
                    LogUtils.d(result.getUri().toString());
                    pictures.add(result.getUri());
                    LogUtils.d(pictures);
                    postAdapter.notifyDataSetChanged();
                }, throwable -> {
                    LogUtils.d(throwable);
                    disposable = null;
                }, () -> {
                    disposable = null;
                });
    }

    // looks the picture up in Fresco's disk cache
    private @Nullable
    File resolveCachedFile(final Uri uri) {
        // Looks in Fresco's main disk cache using the URI string as the key, as loaded images are
        // stored under it.
        com.facebook.binaryresource.FileBinaryResource resource =
                (com.facebook.binaryresource.FileBinaryResource) com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory()
                        .getMainFileCache()
                        .getResource(new com.facebook.cache.common.SimpleCacheKey(uri.toString()));
        if (resource == null) {
            return null;
        }

        File file = resource.getFile();
        if (file == null) {
            return null;
        }
        // Returns null when there is no entry, no file, a missing file or an empty file, e.g. a
        // 0-byte file gives null.
        return (file.exists() && file.length() != 0L) ? file : null;
    }
}
