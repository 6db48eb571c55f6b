/*
 * Reads a QR code either from the live camera preview or from an image picked in the gallery. It
 * returns the decoded text to the caller as the "scan_qrcode.result" extra with RESULT_OK, then
 * finishes. initData sets the zbar library's static Symbol options and a transparent status bar,
 * and initView moves the top buttons below that bar. onResume and onPause attach the scan callback
 * and start or cancel the moving scan line. On the gallery path, openGallery is followed by
 * onActivityResult, which turns the returned Uri into a file path, and decodeQrFromImage then
 * decodes it off the main thread.
 */
package com.mivovio.mivovio.activity.scan;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.e_2;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * 扫一扫Activity
 */
public class ScanActivity extends BaseCommonActivity {

    View backView;
    View galleryView;
    View scanLineView;
    CameraPreview cameraPreview;

    /**
     * Holds the running gallery decode; cleared when it errors or completes, and disposed in
     * onDestroy.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * 启动ScanActivity
     *
     * @param context
     * @return Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ScanActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Symbol's fields are static, so these settings apply to the whole process and are set
        // again each time this activity initialises.
        Symbol.scanType = 1;
        Symbol.is_only_scan_center = false;
        Symbol.is_auto_zoom = false;
        Symbol.screenWidth = cn.bertsir.zbar.utils.b.b().b(this);
        Symbol.screenHeight = cn.bertsir.zbar.utils.b.b().a(this);

        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        // R.id.status_view is handed to ImmersionBar as the view placed under the now transparent
        // status bar.
        immersionBar.statusBarView(R.id.status_view);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        int statusBarHeight = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this);

        // The casts require backView and galleryView to sit directly in a FrameLayout. A top
        // margin equal to the status bar height keeps them from drawing under the transparent bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backView.getLayoutParams();
        params.topMargin = statusBarHeight;
        backView.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) galleryView.getLayoutParams();
        params.topMargin = statusBarHeight;
        galleryView.setLayoutParams(params);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**启动扫描*/
        if (cameraPreview != null) {
            cameraPreview.setScanCallback(scanCallback);
            cameraPreview.a();
        }

        //开始扫描动画
        Animation scaleAnim = scanLineView.getAnimation();
        if (scaleAnim == null) {
            // X stays at 0 while Y moves from 0 to the parent's full height. With a 600 px parent
            // the line travels 600 px in 1500 ms, about 400 px per second, then jumps back to the
            // top and repeats.
            scaleAnim = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
            // 扫描线的移动时间
            scaleAnim.setDuration(1500);
            scaleAnim.setRepeatCount(Animation.INFINITE);
            scaleAnim.setRepeatMode(Animation.RESTART);
            scaleAnim.setInterpolator(new LinearInterpolator());
            // setAnimation only attaches the animation, which starts when the view is next drawn.
            // On later resumes the attached animation, cancelled in onPause, is started again
            // instead.
            scanLineView.setAnimation(scaleAnim);
        } else {
            scaleAnim.start();
        }
    }

    @Override
    protected void onPause() {
        // 停止扫描动画
        Animation scaleAnim = scanLineView.getAnimation();
        if (scaleAnim != null) {
            // Cancelled before super.onPause so the endless animation stops while the activity is
            // in the background.
            scaleAnim.cancel();
        }

        super.onPause();

        if (cameraPreview != null) {
            cameraPreview.b();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending decode is passed to RxUtils.dispose because its callbacks call setResult,
        // finish and show toasts on this activity.
        com.mycroft.androidlib.util.RxUtils.dispose(disposable);
        disposable = null;

        super.onDestroy();

        if (cameraPreview != null) {
            cameraPreview.setFlash(false);
            cameraPreview.b();
        }
    }

    /**
     * Handed to the preview in every onResume. The string given to a(String) is returned unchanged
     * under the same extra key the gallery path uses, so callers read one key for both sources.
     * Flash is turned off first.
     */
    private e_2 scanCallback = new e_2() {
        @Override
        public void a(String data) {
            if (cameraPreview != null) {
                cameraPreview.setFlash(false);
            }
            Intent intent = new Intent();
            intent.putExtra("scan_qrcode.result", data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked. Any returned Intent with a data Uri is
        // resolved, while a cancelled pick with no Intent or no Uri does nothing.
        if (data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            String imagePath = null;
            // 根据不同的uri进行不同的解析
            if (DocumentsContract.isDocumentUri(this, uri)) {
                // 如果是document类型的uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // 解析出数字格式的id
                    String id = docId.split(":")[1];
                    LogUtils.d(id);
                    String selection = MediaStore.Images.Media._ID + "=?";
                    LogUtils.d(selection);
                    imagePath = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{id});
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Download document ids are expected numeric; any other value leaves the path
                    // unresolved.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(docId));
                        imagePath = queryImagePath(contentUri, null, null);
                    } catch (NumberFormatException e) {
                        LogUtils.d(docId);
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 如果是content类型的uri，则使用普通方式处理
                imagePath = queryImagePath(uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // 如果是file类型的uri，直接获取图片路径即可
                imagePath = uri.getPath();
            }
            // Other document providers, other schemes and failed lookups leave imagePath null or
            // empty, and the pick is then ignored without a message.
            if (!TextUtils.isEmpty(imagePath)) {
                decodeQrFromImage(imagePath);
            }
        }
    }

    /**
     * 识别图片中的二维码
     *
     * @param filePath
     */
    private void decodeQrFromImage(String filePath) {
        // Runs on the computation scheduler. The path goes through Luban's builder, the first file
        // of the list it returns is loaded as a Bitmap, and the zbar utility turns that bitmap
        // into a string.
        disposable = Observable.just(filePath)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(path -> {
                    top.zibin.luban.Luban.Builder compress = top.zibin.luban.Luban.with(ScanActivity.this);
                    compress.b(path);
                    return compress.get();
                })
                .map(files -> ImageUtils.getBitmap(files.get(0)))
                .flatMap((io.reactivex.functions.Function<Bitmap, ObservableSource<String>>) bitmap -> {
                    String data = cn.bertsir.zbar.utils.b.b().b(bitmap);
                    LogUtils.d(data);
                    // An empty decode is turned into an error, so "no QR code" is reported only
                    // through the error handler.
                    if (TextUtils.isEmpty(data)) {
                        return Observable.error(new RuntimeException(getString(R.string.no_qr_code)));
                    }
                    return Observable.just(data);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!TextUtils.isEmpty(result)) {
                        Intent intent = new Intent();
                        intent.putExtra("scan_qrcode.result", result);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showShort(R.string.no_qr_code);
                    }
                }, throwable -> {
                    // Any failure in compression, loading or decoding ends here, including an
                    // IOException from get(). Clearing the field leaves it pointing only at a
                    // decode that is still running.
                    ToastUtils.showShort(R.string.no_qr_code);
                    disposable = null;
                }, () -> disposable = null, subscription -> {
                });
    }

    /**
     * 根据uri和selection来获取真正的图片路径
     *
     * @param uri
     * @param selection
     * @param selectionArgs
     * @return
     */
    private String queryImagePath(Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            // Only the first matching row is read; no rows, no data column or no cursor returns null.
            try {
                if (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } finally {
                // The finally block closes the cursor even if reading the column throws.
                cursor.close();
            }
        }
        return path;
    }

    public void onViewClicked(View view) {
        // Only the back and gallery views are wired to this method; any other id is ignored.
        switch (view.getId()) {
            case R.id.back_view: {
                finish();
                break;
            }
            case R.id.gallery_view: {
                openGallery();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // ACTION_PICK on external images lets the user choose one picture, whose Uri comes back
        // through onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 3822);
    }
}
