/*
 * Checks the three outcomes of webviewclient on a WebView from a live Cricket activity. Listed
 * news hosts return false and load in place. Ad and store links return true and start nothing. Any
 * other link returns true and starts ACTION_VIEW for another app. The second test follows the
 * drawer's Cricket item through to the WebView setup.
 */
package com.belratix;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
    @Test
    public void listedHostsStayInsideAdsAndStoresAreDroppedTheRestGoToAnotherApp() {
        // The view must belong to a started activity, so that any intent the client starts is
        // recorded on that activity's shadow.
        Cricket activity = Robolectric.buildActivity(Cricket.class).setup().get();
        WebView view = activity.findViewById(R.id.webview);
        webviewclient client = new webviewclient();

        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.jagran.com/news.html"));
        // The bare domain without www stays inside too, as do the other listed hosts that follow.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://jagran.com/"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.aajtak.in/"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.bbc.com/hindi"));
        // Null proves that none of the in-place links started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(view, "https://adclick.example/banner"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://play.google.com/store/apps/details?id=x"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.amazon.in/deal"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This host ends with a listed domain's name but is neither that domain nor a subdomain of
        // it, so it must leave the app.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://mythehindu.com/story"));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://mythehindu.com/story", other.getDataString());

        // A link with no host, such as a mail link, goes to another app too.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:desk@paper.example"));
        assertEquals("mailto:desk@paper.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerCricketShowsTheLiveScoreSite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(R.id.cricket, 0);
        // The drawer item starts Cricket by explicit component, which is checked here before that
        // same Intent is used to launch it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Cricket.class.getName(), started.getComponent().getClassName());

        ActivityController<Cricket> cricket = Robolectric.buildActivity(Cricket.class, started).setup();
        WebView view = cricket.get().findViewById(R.id.webview);
        assertEquals("https://m.cricbuzz.com", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(view).getWebViewClient() instanceof webviewclient);
    }
}
