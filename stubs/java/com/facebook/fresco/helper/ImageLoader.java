// Stand-in for fresco-helper (com.facebook.fresco.helper): loads an image into a
// SimpleDraweeView through the real Fresco, with optional resize, postprocessor, listener and
// the small-image cache.
package com.facebook.fresco.helper;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

public final class ImageLoader {

    private ImageLoader() {
    }

    public static void a(SimpleDraweeView view, String url) {
        a(view, Uri.parse(url), 0, 0, null, null, false);
    }

    public static void b(SimpleDraweeView view, String url, int width, int height) {
        a(view, Uri.parse(url), width, height, null, null, false);
    }

    public static void b(SimpleDraweeView view, String url, int width, int height,
                         Postprocessor postprocessor) {
        a(view, Uri.parse(url), width, height, postprocessor, null, false);
    }

    /**
     * As b, for small images (avatars, icons), which Fresco keeps in its small-image disk cache.
     */
    public static void c(SimpleDraweeView view, String url, int width, int height) {
        a(view, Uri.parse(url), width, height, null, null, true);
    }

    /**
     * Loads uri into view, decoded at about width x height when both are above 0.
     *
     * @param small true to use Fresco's small-image disk cache
     */
    public static void a(SimpleDraweeView view, Uri uri, int width, int height,
                         Postprocessor postprocessor, ControllerListener<ImageInfo> listener,
                         boolean small) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(postprocessor)
                .setCacheChoice(small ? ImageRequest.CacheChoice.SMALL : ImageRequest.CacheChoice.DEFAULT);
        if (width > 0 && height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
