package com.mivovio.mivovio.net.model2;

/**
 * Alipay answers with url; WeChat Pay with the app id, partner id, prepay id and the signed rest.
 */
public class PaymentInfoModel {
    private String url;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
