/*
 * Dialog that plays an animated drawable through Fresco while it is shown. onCreate builds a res:
 * URI from the drawable's resource id and attaches a controller set to autoplay. onStart and
 * onStop then start and stop the animation as the dialog appears and disappears.
 */
package com.mivovio.mivovio.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;

import com.mivovio.mivovio.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    private SimpleDraweeView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog);

        imageView = findViewById(R.id.drawee_view);
        // Fresco's local resource form puts the numeric resource id in the path under the res
        // scheme.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.refresh))
                .build();

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        com.facebook.drawee.interfaces.DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.facebook.drawee.interfaces.DraweeController cc = imageView.getController();
        // The controller and its animatable can both be absent, for example before the image has
        // been decoded, so each is checked; in that case autoplay starts the animation once the
        // image loads.
        if (null != cc) {
            Animatable a = cc.getAnimatable();
            if (a != null) {
                a.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.facebook.drawee.interfaces.DraweeController cc = imageView.getController();
        if (null != cc) {
            Animatable a = cc.getAnimatable();
            if (a != null) {
                a.stop();
            }
        }
    }
}
