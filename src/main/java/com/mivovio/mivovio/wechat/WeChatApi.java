/*
 * Declares two RxJava calls: one turns a code into a WeChatAccessToken, the other uses an access
 * token and open id to fetch a WeChatUser.
 */
package com.mivovio.mivovio.wechat;

import com.mivovio.mivovio.net.model2.WeChatAccessToken;
import com.mivovio.mivovio.net.model2.WeChatUser;

import io.reactivex.Observable;

public interface WeChatApi {
    Observable<WeChatAccessToken> getAccessToken(String code);

    Observable<WeChatUser> getUserInfo(String accessToken, String openId);
}
