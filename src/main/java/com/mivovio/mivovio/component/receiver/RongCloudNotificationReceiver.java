/*
 * Subclass of the push library's PushMessageReceiver whose two overrides, a and b, both return
 * false for every context, push type and message, with no other effect.
 */
package com.mivovio.mivovio.component.receiver;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongCloudNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean a(Context context, PushType pushType, PushNotificationMessage msgReceived) {
        return false;
    }

    @Override
    public boolean b(Context context, PushType pushType, PushNotificationMessage msgReceived) {
        return false;
    }
}
