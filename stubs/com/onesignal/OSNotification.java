/*
 * Only payload is kept, whereas the SDK object also records app focus and display type.
 */
package com.onesignal;

/** Stand-in (see OneSignal): a received notification. */
public class OSNotification {
    public OSNotificationPayload payload;
}
