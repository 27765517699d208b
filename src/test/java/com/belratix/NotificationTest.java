/*
 * Hands OneSignal synthetic open results and checks where the app's handler sends the user; every
 * start must carry exactly the new-task and clear-task flags. The open value in the additional
 * data chooses the target: cric gives Cricket, a URL gives webview with the URL under
 * notificationUrl, and anything else gives MainActivity. Share buttons whose apps are missing fall
 * back to the link, and a button on a notification without data starts nothing.
 */
package com.belratix;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Activities started from the application context are recorded here, not on any activity's
     * shadow.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** What the push service does when a notification, or its button, is tapped. */
    private static void open(String link, String button) throws Exception {
        // Fields are filled in directly, as the SDK would fill them from a push. A null button
        // means a plain tap; otherwise the button's id becomes the action taken.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = link == null ? null : new JSONObject().put("open", link);
        result.action = new OSNotificationAction();
        result.action.type = button == null ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken;
        result.action.actionID = button;
        OneSignal.opened(result);
    }

    private Intent next(Class<?> activity) {
        Intent intent = app.getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // Exact equality means no other flag may be added; NEW_TASK is required when starting an
        // activity from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        return intent;
    }

    @Test
    public void anOpenedNotificationRoutesByItsOpenValue() throws Exception {
        // The app's own screens initialise OneSignal again; the handler the app registered stays.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops what MainActivity's own launch recorded, so next sees only what the handler
        // starts.
        app.clearNextStartedActivities();

        open("cric", null);
        next(Cricket.class);

        open("https://www.bhaskar.com/story", null);
        Intent link = next(webview.class);
        assertEquals("https://www.bhaskar.com/story", link.getStringExtra("notificationUrl"));
        webview reader = Robolectric.buildActivity(webview.class, link).setup().get();
        assertEquals("https://www.bhaskar.com/story", shadowOf((android.webkit.WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl());

        open("offers", null);
        next(MainActivity.class);
        // Null proves that each open started exactly one activity.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void shareButtonsWithoutTheirAppsFallBackToTheLink() throws Exception {
        // Intents that nothing resolves now throw when started, so the whatsapp and facebook
        // targets fail and the handler falls back to the link.
        app.checkActivities(true);

        open("https://www.bhaskar.com/story", "whatsapp");
        // The whatsapp button records three webview starts and facebook records four below. The
        // test pins these counts exactly, and the last start carries the link.
        next(webview.class);
        next(webview.class);
        assertEquals("https://www.bhaskar.com/story", next(webview.class).getStringExtra("notificationUrl"));
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());

        open("https://www.bhaskar.com/story", "facebook");
        for (int i = 0; i < 4; i++) next(webview.class);
        assertEquals("Facebook app not installed", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());

        // A button on a notification sent without additional data has no link to act on.
        for (String button : new String[] {"moreshare", "whatsapp", "facebook"}) open(null, button);
        assertNull(app.getNextStartedActivity());
    }
}
