// Stand-in for RongCloud push's PushMessageReceiver: no push server runs here, so nothing sends
// these broadcasts; one that does arrive (io.rong.push.intent.MESSAGE_ARRIVED or MESSAGE_CLICKED,
// with a "pushType" name and a "message" extra) is handed to a(...) for arrived and b(...) for
// clicked, as the SDK does.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** onNotificationMessageArrived */
    public abstract boolean a(Context context, PushType pushType, PushNotificationMessage message);

    /** onNotificationMessageClicked */
    public abstract boolean b(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("pushType");
        PushType pushType = type == null ? PushType.RONG : PushType.valueOf(type);
        PushNotificationMessage message = (PushNotificationMessage) intent.getSerializableExtra("message");
        if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(intent.getAction())) {
            // The returned boolean is ignored and no notification is ever shown; in the SDK,
            // returning false lets it show its default notification.
            a(context, pushType, message);
        } else if ("io.rong.push.intent.MESSAGE_CLICKED".equals(intent.getAction())) {
            b(context, pushType, message);
        }
    }
}
