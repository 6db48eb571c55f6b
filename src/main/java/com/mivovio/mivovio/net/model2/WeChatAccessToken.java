/*
 * Keeps only the access token and openid from WeChat's answer, which are the two values
 * ApiClient.getWeChatUser asks for.
 */
package com.mivovio.mivovio.net.model2;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's answer to the exchange of an authorization code, under WeChat's own JSON names.
 */
public class WeChatAccessToken {
    @SerializedName("access_token")
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }
}
