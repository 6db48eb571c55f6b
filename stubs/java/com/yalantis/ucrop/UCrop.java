// Stand-in for uCrop (com.yalantis.ucrop): starts UCropActivity, which crops the source image to
// the aspect ratio and the largest size asked for and writes it to the destination uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "ucrop.OutputUri";
    static final String EXTRA_ERROR = "ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "ucrop.MaxSizeY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.optionBundle);
        return this;
    }

    /**
     * Starts the crop; the result comes to activity's onActivityResult under REQUEST_CROP.
     */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Settings of the crop screen: its grid, zoom and controls. The stand-in's screen crops at
     * once, with no controls, so they are only carried along.
     */
    public static class Options {

        private final Bundle optionBundle = new Bundle();

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean("ucrop.ShowCropGrid", show);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            optionBundle.putFloat("ucrop.MaxScaleMultiplier", multiplier);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean("ucrop.FreeStyleCrop", enabled);
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean("ucrop.HideBottomControls", hide);
        }
    }
}
