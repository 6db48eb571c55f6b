/*
 * Checks that both push actions sent to the app's own package resolve to exactly one receiver,
 * RongCloudNotificationReceiver, and that delivering them starts no screen.
 */
package com.mivovio.mivovio.component.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.mivovio.mivovio.AppTestCase;

import org.junit.Test;

import java.util.List;

import io.rong.push.notification.PushNotificationMessage;

public class RongCloudNotificationReceiverTest extends AppTestCase {

    @Test
    public void pushBroadcastsReachTheReceiverWhichLeavesThemToTheSdk() {
        // Both actions go through the same steps, so the broadcast count at the end must be
        // exactly one per action.
        for (String action : new String[]{"io.rong.push.intent.MESSAGE_ARRIVED", "io.rong.push.intent.MESSAGE_CLICKED"}) {
            Intent push = new Intent(action).setPackage(app.getPackageName())
                    .putExtra("pushType", "RONG").putExtra("message", new PushNotificationMessage());
            // Because the intent is limited to the app's package by setPackage, the query finds
            // only receivers declared by this app.
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
            assertEquals(1, receivers.size());
            assertEquals(RongCloudNotificationReceiver.class.getName(), receivers.get(0).activityInfo.name);
            app.sendBroadcast(push);
            idle();
        }
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
        // A null next started activity shows that the receiver opened no screen for either push.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
