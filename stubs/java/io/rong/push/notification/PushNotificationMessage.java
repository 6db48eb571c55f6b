// Stand-in for RongCloud push's PushNotificationMessage: the pushed notification, handed to the
// receiver in the broadcast's "message" extra.
package io.rong.push.notification;

import java.io.Serializable;

/**
 * Empty and Serializable; the SDK's class is Parcelable and carries the push's title, content and
 * target.
 */
public class PushNotificationMessage implements Serializable {
}
