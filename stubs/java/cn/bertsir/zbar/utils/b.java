// Stand-in for ZBar's QR utilities (named cn.bertsir.zbar.utils.b by the app's code): screen size
// from the display metrics; decoding a code from an image finds none here, so b(bitmap) answers
// null ("no code found").
package cn.bertsir.zbar.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class b {
    private static final b instance = new b();

    /** getInstance */
    public static b b() {
        return instance;
    }

    /** screen width in pixels */
    public int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** screen height in pixels */
    public int a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** decode a QR code from the image: none found */
    public String b(Bitmap bitmap) {
        return null;
    }
}
