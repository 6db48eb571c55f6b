/*
 * Footer for a SmartRefresh layout that shows an animated refresh drawable while more items load.
 * Once told there is no more data, it swaps that drawable for a divider and an end-of-list
 * message. onInitialized resets which views are visible and loads the drawable with Fresco with
 * auto-play off. A controller listener keeps the animation once the image is set, and
 * onStartAnimator and onFinish start and stop it, while the drag, release and state callbacks do
 * nothing.
 */
package com.mivovio.mivovio.view.refresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.mivovio.mivovio.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MivovioRefreshFooter extends FrameLayout implements RefreshFooter {

    private SimpleDraweeView loadingImage;
    private TextView noMoreText;
    private View divider;

    /**
     * Set by the Fresco listener once the drawable has loaded, and null before that, in which case
     * the start and stop calls are skipped.
     */
    private Animatable loadingAnimation;

    public MivovioRefreshFooter(Context context) {
        super(context);

        loadingImage = new SimpleDraweeView(context);
        loadingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A 36dp image with 12dp above and below gives the 60dp footer height set at the end of
        // the constructor.
        int size = SizeUtils.dp2px(36f);
        LayoutParams ivParams = new LayoutParams(size, size);
        int margin = SizeUtils.dp2px(12f);
        ivParams.topMargin = margin;
        ivParams.bottomMargin = margin;
        ivParams.gravity = Gravity.CENTER;
        addView(loadingImage, ivParams);

        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_line_divider));
        // Full width, one pixel high and 15dp from the top, shown only when there is no more data.
        LayoutParams divParams = new LayoutParams(-1, 1);
        divParams.topMargin = SizeUtils.dp2px(15f);
        addView(divider, divParams);

        noMoreText = new AppCompatTextView(context);
        noMoreText.setGravity(Gravity.CENTER);
        noMoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.size_no_more));
        noMoreText.setTextColor(ContextCompat.getColor(context, R.color.color_common_label_detail));
        noMoreText.setText(R.string.load_end);
        noMoreText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The text takes the divider's 15dp margin as its height and sits 30dp down, so in the
        // 60dp footer it covers 30dp to 45dp.
        LayoutParams moreTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, divParams.topMargin);
        moreTextParams.topMargin = divParams.topMargin * 2;
        addView(noMoreText, moreTextParams);

        // At density 2, margin is 24px and size is 72px, giving 24*2+72 = 120px.
        setLayoutParams(new MarginLayoutParams(-1, margin * 2 + size));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // True hides the loading image and shows the divider and message, while false restores the
        // loading image. The given value is returned as it was passed.
        if (noMoreData) {
            loadingImage.setVisibility(GONE);
            noMoreText.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
        } else {
            loadingImage.setVisibility(VISIBLE);
            noMoreText.setVisibility(GONE);
            divider.setVisibility(GONE);
        }

        return noMoreData;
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
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

        // Each initialization starts from the loading look, with the divider and message hidden.
        loadingImage.setVisibility(View.VISIBLE);
        if (noMoreText != null) {
            noMoreText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }


        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.refresh))
                .build();

        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setUri(uri);
        // Auto-play stays off, so the drawable does not move until onStartAnimator starts it.
        controllerBuilder.setAutoPlayAnimations(false);
        // The animatable exists only once Fresco has set the final image, so it is captured then
        // for the later start and stop calls.
        controllerBuilder.setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (animatable != null) {
                    loadingAnimation = animatable;
                }
            }
        });
        DraweeController controller = controllerBuilder.build();

        // Each onInitialized call builds and sets a new controller.
        loadingImage.setController(controller);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

        // If the drawable has not finished loading yet, the footer stays still for this load.
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        // Stops the animation but keeps the animatable, so the next load can start it again.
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
