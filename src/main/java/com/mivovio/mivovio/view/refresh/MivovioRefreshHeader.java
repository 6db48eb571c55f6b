/*
 * Header for a SmartRefresh layout: a 36dp image with 12dp above and below that plays an animated
 * refresh drawable while a refresh runs. The shorter constructors chain down to the four-argument
 * one, which builds the image view. onInitialized loads the drawable with Fresco with auto-play
 * off, and a controller listener keeps the animation once the final image is set. onStartAnimator
 * and onFinish then start and stop it, and the other callbacks do nothing.
 */
package com.mivovio.mivovio.view.refresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.mivovio.mivovio.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MivovioRefreshHeader extends LinearLayout implements RefreshHeader {

    private SimpleDraweeView loadingImage;

    /**
     * Null until Fresco reports the final image, and until then start and stop are skipped.
     */
    private Animatable loadingAnimation;

    public MivovioRefreshHeader(Context context) {
        this(context, null);
    }

    public MivovioRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MivovioRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here, and the four-argument LinearLayout constructor exists only from
     * API level 21.
     */
    public MivovioRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        loadingImage = new SimpleDraweeView(context);
        // Gravity is set on this layout, so the image is centered within the header.
        setGravity(Gravity.CENTER);
        loadingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = SizeUtils.dp2px(36f);
        LayoutParams ivParams = new LayoutParams(size, size);
        int margin = SizeUtils.dp2px(12f);
        ivParams.topMargin = margin;
        ivParams.bottomMargin = margin;
        // The image and its margins take 60dp in height.
        addView(loadingImage, ivParams);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

        // Points Fresco at the refresh drawable by its resource id, the same drawable the footer
        // uses.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.refresh))
                .build();

        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(uri);
        // Auto-play is off, so the drawable stays still until onStartAnimator starts it.
        controllerBuilder.setAutoPlayAnimations(false);
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (animatable != null) {
                    loadingAnimation = animatable;
                }
            }
        });
        DraweeController controller = controllerBuilder.build();

        // Each call replaces the controller, and loadingAnimation is updated once the new image is
        // set.
        loadingImage.setController(controller);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

        // A pull that starts before the image has loaded shows no animation.
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        // Stopping leaves the animatable in place for the next refresh.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }

        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
