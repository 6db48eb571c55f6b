/*
 * Declares how to fetch one page of a user's notification messages, delivered through a typed
 * callback and cancellable through the returned Disposable.
 */
package com.mivovio.mivovio.notification;

import com.mivovio.mivovio.net.model2.NotificationMessageModel;
import com.mivovio.mivovio.request.ResultCallback2;

import java.util.List;

public interface NotificationApi {

    io.reactivex.disposables.Disposable loadNotifications(ResultCallback2<List<NotificationMessageModel>> callback, String uid,
                                                    int page);

}
