/*
 * Each answer fills only one channel's fields, and the rest stay null. The WeChat fields match the
 * parameters of WeChatPayHelper.pay one to one.
 */
package com.mivovio.mivovio.net.model2;

import com.google.gson.annotations.SerializedName;

/**
 * Alipay answers with url; WeChat Pay with the app id, partner id, prepay id and the signed rest
 * (packageX is WeChat's "package").
 */
public class PaymentInfoModel {
    private String url;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is package, which is a Java keyword, so the field takes another name and this
     * annotation keeps the mapping.
     */
    @SerializedName("package")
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
