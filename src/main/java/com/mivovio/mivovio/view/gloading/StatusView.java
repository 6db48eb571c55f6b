/*
 * Shows a loading, failed or empty state on a primary-colored background, chosen by one integer
 * passed to setStatus, which hands off to helpers that show or hide an image, a message and a
 * retry button. The loading state plays an animated drawable through a Fresco controller that is
 * built once and kept in a field, so later loading calls reuse it. The loaded state stops that
 * animation and hides the whole view. The retry button runs the Runnable given at construction.
 */
package com.mivovio.mivovio.view.gloading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovio.mivovio.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Only the (Context, Runnable) constructor exists, so this view is created in code rather than
 * inflated from XML, and the annotation silences that lint check.
 */
@SuppressLint("ViewConstructor")
public class StatusView extends LinearLayout {

    private SimpleDraweeView imageView;
    private TextView statusText;
    private TextView retryButton;

    /**
     * Null until the first loading call builds it, then kept and reused.
     */
    private DraweeController controller;

    public StatusView(Context context, final Runnable retryTask) {
        super(context);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.colorPrimary);

        // Inflating with attachToRoot true places the layout's children inside this view, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.gloading_layout, this, true);

        imageView = findViewById(R.id.drawee_view);
        statusText = findViewById(R.id.status_text);
        retryButton = findViewById(R.id.retry_button);

        // retryTask must not be null, and a click only reaches it while the error state has made
        // the button visible and enabled.
        retryButton.setOnClickListener(v -> {
            retryTask.run();
        });
    }

    /**
     * Values other than 1 to 4 match no case and leave the view as it was.
     */
    public void setStatus(int status) {

        // 1: loading, 2: loaded, 3: load failed, 4: empty data
        switch (status) {
            case 1:
                showLoading();
                break;
            case 2:
                // The animation is stopped before hiding, so the auto-playing drawable does not
                // keep running while the view is gone.
                stopAnimation();
                setVisibility(GONE);
                break;
            case 3:
                showError();
                break;
            case 4:
                showEmpty();
                break;
        }
    }

    private void showEmpty() {
        setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the image's space, so the message stays in the same
        // place as in the other states.
        imageView.setVisibility(INVISIBLE);
        statusText.setVisibility(VISIBLE);
        statusText.setText("小易找到任何数据哦~");
        retryButton.setVisibility(INVISIBLE);
        // Disabling as well as hiding keeps the retry task from running in this state.
        retryButton.setEnabled(false);
    }

    private void showError() {
        setVisibility(VISIBLE);
        // This replaces what the loading controller was showing, and the next loading call sets
        // that controller again.
        imageView.setImageResource(R.mipmap.icon_loading_failure);
        imageView.setVisibility(VISIBLE);
        statusText.setVisibility(VISIBLE);
        statusText.setText("加载失败");
        retryButton.setVisibility(VISIBLE);
        retryButton.setEnabled(true);
    }

    private void stopAnimation() {
        DraweeController dc = imageView.getController();
        if (dc != null) {
            Animatable animatable = dc.getAnimatable();
            if (animatable != null) {
                animatable.stop();
            }
        }
    }

    private void showLoading() {
        setVisibility(VISIBLE);

        statusText.setVisibility(INVISIBLE);
        retryButton.setVisibility(INVISIBLE);
        retryButton.setEnabled(false);

        // The controller is built only once, so calling loading again, for example after an error,
        // reattaches the same one.
        if (controller == null) {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.refresh))
                    .build();

            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();

            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder dc = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            // Auto-play starts the drawable's animation as soon as it is shown, with no separate
            // start call, and stopAnimation is the matching stop.
            dc.setAutoPlayAnimations(true);
            controller = dc.build();
        }

        imageView.setController(controller);
        imageView.setVisibility(VISIBLE);
    }
}
