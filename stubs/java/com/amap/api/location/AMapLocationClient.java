// Stand-in for AMap location's AMapLocationClient: there is no location service here, so each
// startLocation delivers, on the main thread, one location with a non-zero error code and its error
// info ("no fix"), as the SDK does when it cannot get a fix; stopLocation drops one not yet
// delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliverNoFix = this::deliverNoFix;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored, so every start gives one result; the SDK keeps delivering results at
     * its interval unless once-location is set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(deliverNoFix);
        handler.post(deliverNoFix);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliverNoFix);
    }

    private void deliverNoFix() {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(ERROR_NO_FIX, "No location fix: there is no location service here"));
        }
    }
}
