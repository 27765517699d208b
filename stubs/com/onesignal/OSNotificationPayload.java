/*
 * Only additionalData is kept, whereas the SDK payload also carries title, body and more.
 */
package com.onesignal;

import org.json.JSONObject;

/** Stand-in (see OneSignal): what a notification carries. */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
