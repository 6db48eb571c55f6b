/*
 * Loads picker images with Glide through one shared instance reached by getInstance. A holder
 * class creates that instance lazily. The overloads taking an int fail id load at high priority.
 * The overloads taking a Drawable center-crop the image and show that drawable as a placeholder
 * while the load runs.
 */
package com.mivovio.mivovio.view.imagepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qingmei2.rximagepicker_extension.a.a;

public final class PickerConfig implements a {

    public static PickerConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The b overloads call asGif() on the request before loading the url. The a overloads below skip
     * that step.
     */
    @Override
    public void b(Context context, int defaultIconResId, int failIconResId, ImageView imageView, Uri url) {
        // Glide.with(context) ties the request to that context's lifecycle, and the result goes
        // straight into imageView.
        Glide.with(context)
                .asGif()
                .load(url)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .into(imageView);
    }

    @Override
    public void b(Context context, int defaultIconResId, Drawable placeholder, ImageView imageView, Uri url) {
        // Center crop plus placeholder, with no priority set, unlike the int overload above.
        Glide.with(context)
                .asGif()
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(placeholder))
                .into(imageView);
    }

    @Override
    public void a(Context context, int defaultIconResId, int failIconResId, ImageView imageView, Uri url) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .into(imageView);
    }

    @Override
    public void a(Context context, int defaultIconResId, Drawable placeholder, ImageView imageView, Uri url) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(placeholder))
                .into(imageView);
    }

    private PickerConfig() {
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, and JVM class
     * initialization runs once, so a single instance is created even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static final PickerConfig INSTANCE = new PickerConfig();
    }
}
