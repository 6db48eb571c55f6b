// Stand-in for AMap location's AMapLocation: a location result. The stand-in client only makes
// failed ones (error code not 0, with its error info and no area code), since there is no fix here.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAdCode() {
        return null;
    }
}
