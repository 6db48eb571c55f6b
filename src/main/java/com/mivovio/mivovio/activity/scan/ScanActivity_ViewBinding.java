/*
 * Binds ScanActivity's back button, gallery button, scan line and camera preview to its fields.
 * Taps on the two buttons go to onViewClicked with the tapped view, which switches on its id. Each
 * lookup is required, so a layout missing any of the four ids fails at bind time, and the camera
 * id must hold a CameraPreview. The two clickable views are kept in their own fields so unbind can
 * remove their listeners after nulling the target's fields. A second unbind throws
 * IllegalStateException.
 */
package com.mivovio.mivovio.activity.scan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bertsir.zbar.CameraPreview;

import com.mivovio.mivovio.R;

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    private View backClickView;
    private View galleryClickView;

    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
        target.backView = view;
        backClickView = view;
        // Debounced listener: a tap that arrives before the previous one has been handled is
        // dropped, which guards against launching the gallery twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery_view, "field 'galleryView' and method 'onViewClicked'");
        target.galleryView = view;
        galleryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.scanLineView = Utils.findRequiredView(source, R.id.scan_line_view, "field 'scanLineView'");
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraPreview'", CameraPreview.class);
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backView = null;
        target.galleryView = null;
        target.scanLineView = null;
        target.cameraPreview = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
        galleryClickView.setOnClickListener(null);
        galleryClickView = null;
    }
}
