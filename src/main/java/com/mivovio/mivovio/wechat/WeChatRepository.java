/*
 * Single shared implementation of WeChatApi that passes each call straight to the matching static
 * ApiClient method. It holds no state of its own, so threading and error handling are whatever
 * ApiClient's Observables provide.
 */
package com.mivovio.mivovio.wechat;

import com.mivovio.mivovio.request.ApiClient;
import com.mivovio.mivovio.net.model2.WeChatAccessToken;
import com.mivovio.mivovio.net.model2.WeChatUser;

import io.reactivex.Observable;

public class WeChatRepository implements WeChatApi {
    public static WeChatRepository getInstance() {
        return SingletonHolder.instance;
    }

    private WeChatRepository() {

    }

    @Override
    public Observable<WeChatAccessToken> getAccessToken(String code) {
        return ApiClient.getWeChatAccessToken(code);
    }

    @Override
    public Observable<WeChatUser> getUserInfo(String accessToken, String openId) {
        return ApiClient.getWeChatUser(accessToken, openId);
    }

    /**
     * Created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final WeChatRepository instance = new WeChatRepository();
    }
}
