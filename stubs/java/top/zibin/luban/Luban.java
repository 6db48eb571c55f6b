// Stand-in for Luban (top.zibin.luban): compresses images. Each image is decoded at a
// power-of-two fraction that keeps its shorter side at least 1280 px when it can, and written as
// JPEG (quality 80) into the cache dir's "luban" folder. Files at or below the size given to a
// (in KB) are left as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Predicate;

public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context context;
        private final List<Uri> sources = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private Predicate<String> filter;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Files of at most sizeKb KB are not compressed; -1 compresses every file.
         */
        public Builder a(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        /**
         * Only files whose path the filter accepts are compressed; the others are returned as they
         * are.
         */
        public Builder filter(Predicate<String> filter) {
            this.filter = filter;
            return this;
        }

        public Builder load(List<Uri> uris) {
            sources.addAll(uris);
            return this;
        }

        public Builder b(String path) {
            sources.add(Uri.fromFile(new File(path)));
            return this;
        }

        /**
         * Compresses every loaded image, in order.
         */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>(sources.size());
            for (Uri uri : sources) {
                files.add(compress(uri));
            }
            return files;
        }

        /**
         * Compresses the image at path.
         */
        public File a(String path) throws IOException {
            return compress(Uri.fromFile(new File(path)));
        }

        private File compress(Uri uri) throws IOException {
            if ("file".equals(uri.getScheme())) {
                File original = new File(uri.getPath());
                boolean accepted;
                try {
                    accepted = filter == null || filter.test(original.getPath());
                } catch (Exception e) {
                    throw new IOException(e);
                }
                if (!accepted || original.length() <= ignoreSizeKb * 1024L) {
                    return original;
                }
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = open(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Can't make " + dir);
            }
            File target = File.createTempFile("luban_", ".jpg", dir);
            try (OutputStream out = new FileOutputStream(target)) {
                // No EXIF orientation is applied, so a photo stored with a rotation tag is written
                // unrotated, whereas Luban turns JPEGs upright before compressing.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            bitmap.recycle();
            return target;
        }

        private InputStream open(Uri uri) throws IOException {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Can't open " + uri);
            }
            return in;
        }
    }
}
