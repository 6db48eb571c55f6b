/*
 * Carries the nickname and avatar from QQ's profile answer. The annotation lets the Java field use
 * camel case.
 */
package com.mivovio.mivovio.net.model2;

import com.google.gson.annotations.SerializedName;

/**
 * QQ's user profile, under QQ's own JSON names.
 */
public class QQUser {
    private String nickname;
    @SerializedName("figureurl_qq")
    private String figureurlQq;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurlQq() {
        return figureurlQq;
    }
}
