// Stand-in for ZBar's CameraPreview: there is no camera here, so a() (start) opens nothing and
// returns false, nothing is ever scanned and the scan callback is never called; b() (stop) and
// setFlash have nothing to act on. The view itself shows nothing.
package cn.bertsir.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {
    private e_2 scanCallback;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(e_2 callback) {
        scanCallback = callback;
    }

    /** start: no camera to open */
    public boolean a() {
        return false;
    }

    /** stop */
    public void b() {
    }

    public void setFlash(boolean on) {
    }
}
