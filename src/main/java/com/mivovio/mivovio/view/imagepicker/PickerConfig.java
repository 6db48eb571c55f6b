package com.mivovio.mivovio.view.imagepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c_2;
import com.bumptech.glide.request.f_2;
import com.qingmei2.rximagepicker_extension.a.a;

/**
 * Image loader for the picker. A single shared instance exists, created on the first getInstance
 * call through the holder class.
 */
public final class PickerConfig implements a {

    public static PickerConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The b overloads call d() on the request before loading the url. The a overloads below skip
     * that step.
     */
    @Override
    public void b(Context context, int defaultIconResId, int failIconResId, ImageView imageView, Uri url) {
        c_2.e(context)
                .d()
                .a(url)
                .a(f_2.b(Priority.HIGH))
                .a(imageView);
    }

    /**
     * This overload applies the placeholder drawable instead of the high priority.
     */
    @Override
    public void b(Context context, int defaultIconResId, Drawable placeholder, ImageView imageView, Uri url) {
        c_2.e(context)
                .d()
                .a(url)
                .a(f_2.G()
                        .a(placeholder))
                .a(imageView);
    }

    @Override
    public void a(Context context, int defaultIconResId, int failIconResId, ImageView imageView, Uri url) {
        c_2.e(context)
                .a(url)
                .a(f_2.b(Priority.HIGH))
                .a(imageView);
    }

    @Override
    public void a(Context context, int defaultIconResId, Drawable placeholder, ImageView imageView, Uri url) {
        c_2.e(context)
                .a(url)
                .a(f_2.G()
                        .a(placeholder))
                .a(imageView);
    }

    private PickerConfig() {
    }

    /**
     * The holder class is initialised only on first access, so the instance is built once and
     * lazily, with thread safety from class loading.
     */
    private static class SingletonHolder {
        private static final PickerConfig INSTANCE = new PickerConfig();
    }
}
