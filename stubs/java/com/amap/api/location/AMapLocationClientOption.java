// Stand-in for AMap location's AMapLocationClientOption: the request settings, which the stand-in
// client has no use for, since there is no location service here.
package com.amap.api.location;

public class AMapLocationClientOption {

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public enum AMapLocationPurpose {
        SignIn
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
