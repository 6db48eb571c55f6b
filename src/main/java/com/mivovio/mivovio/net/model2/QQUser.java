package com.mivovio.mivovio.net.model2;

public class QQUser {
    private String nickname;
    private String figureurlQq;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurlQq() {
        return figureurlQq;
    }
}
