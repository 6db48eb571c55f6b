// Stand-in for RxImagePicker's extension (com.qingmei2.rximagepicker_extension): the image
// engine an app hands a picker grid, through which it draws its pictures.
package com.qingmei2.rximagepicker_extension.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface a {

    void a(Context context, int defaultIconResId, int failIconResId, ImageView imageView, Uri url);

    void a(Context context, int defaultIconResId, Drawable placeholder, ImageView imageView, Uri url);

    void b(Context context, int defaultIconResId, int failIconResId, ImageView imageView, Uri url);

    void b(Context context, int defaultIconResId, Drawable placeholder, ImageView imageView, Uri url);
}
