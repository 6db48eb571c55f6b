/*
 * Carries the openid, nickname and avatar URL as ApiClient.getWeChatUser returns them. The
 * annotations map WeChat's key names onto the Java names.
 */
package com.mivovio.mivovio.net.model2;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's user profile, under WeChat's own JSON names.
 */
public class WeChatUser {
    @SerializedName("openid")
    private String openId;
    private String nickname;
    @SerializedName("headimgurl")
    private String avatar;

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
