/*
 * Implements the notification contract as a stateless singleton that passes each page request
 * unchanged to ApiClient.getSystemMessages and returns that call's Disposable to the caller.
 */
package com.mivovio.mivovio.notification;

import com.mivovio.mivovio.net.model2.NotificationMessageModel;
import com.mivovio.mivovio.request.ApiClient;
import com.mivovio.mivovio.request.ResultCallback2;

import java.util.List;

public class NotificationApiImpl implements NotificationApi {

    @Override
    public io.reactivex.disposables.Disposable loadNotifications(ResultCallback2<List<NotificationMessageModel>> callback, String uid,
                                                   int page) {
        return ApiClient.getSystemMessages(callback, uid, page);
    }

    public static NotificationApiImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holds the lazily created singleton instance.
     */
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, because the JVM initializes this holder only when
         * it is first used; class initialization also yields one instance across threads.
         */
        private static final NotificationApiImpl INSTANCE = new NotificationApiImpl();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private NotificationApiImpl() {
    }

}
