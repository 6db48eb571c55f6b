// Stand-in for uCrop's crop screen (com.yalantis.ucrop): crops at once, with no controls. It
// takes the largest centred part of the source image with the asked aspect ratio, scales it down
// to fit the largest result size, writes it as JPEG to the output uri, and returns RESULT_OK with
// that uri, or UCrop.RESULT_ERROR with the error when the image can't be read or written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(input, output, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // Only the output uri comes back; uCrop's result also carries the crop's aspect ratio,
            // size and offsets, which are absent here.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, float ratioX, float ratioY, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Decodes at a power-of-two fraction that still covers the largest result size.
        options.inSampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0
                && options.outWidth / (options.inSampleSize * 2) >= maxWidth
                && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("Not an image: " + input);
        }
        // The largest centred rectangle with the aspect ratio (the whole image without one).
        Rect area = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (ratioX > 0 && ratioY > 0) {
            if (source.getWidth() * ratioY > source.getHeight() * ratioX) {
                int width = Math.round(source.getHeight() * ratioX / ratioY);
                area.left = (source.getWidth() - width) / 2;
                area.right = area.left + width;
            } else {
                int height = Math.round(source.getWidth() * ratioY / ratioX);
                area.top = (source.getHeight() - height) / 2;
                area.bottom = area.top + height;
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / area.width(), (float) maxHeight / area.height()));
        }
        Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(area.width() * scale)),
                Math.max(1, Math.round(area.height() * scale)), true);
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            if (out == null || !result.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Can't write " + output);
            }
        }
    }
}
