/*
 * Opens Settings from the main drawer and checks its fragment. The notification switch keeps
 * OneSignal's subscription, sound and vibrate in step and enables or disables its dependants.
 * Build shows the version, contact starts a mail chooser, changelog fetches notes from a Feed
 * server or reports a failure, and privacy policy opens a reader with retry. The settings field
 * keeps the last opened activity so tests can read what it started.
 */
package com.belratix;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;

import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private HttpServer feed;
    private Settings settings;

    @After
    public void tearDown() {
        // Cleared so that a later test's update check never reaches this test's stopped server.
        System.clearProperty("appupdater.host");
        if (feed != null) feed.stop(0);
    }

    /** Opens Settings from the main screen's drawer and returns its fragment. */
    private SettingsFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        // The drawer's own Intent starts Settings, and setup runs onCreate with no saved state, so
        // the fragment gets added.
        settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Looked up in the framework fragment manager, where Settings placed it, not in the
        // support one.
        return (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // Calls the click listener directly; a missing key, or a preference without a listener,
        // throws here.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void notificationSwitchesKeepOneSignalInStep() {
        SettingsFragment fragment = open();
        Preference vibrate = fragment.findPreference("vibrate");
        Preference sound = fragment.findPreference("sound");

        ((SwitchPreference) fragment.findPreference("notification")).setChecked(false);
        // Turning the switch off must show at once in OneSignal's subscribed flag and must disable
        // both dependants; turning it on restores all three.
        assertFalse(OneSignal.subscribed);
        assertFalse(vibrate.isEnabled());
        assertFalse(sound.isEnabled());

        ((SwitchPreference) fragment.findPreference("notification")).setChecked(true);
        assertTrue(OneSignal.subscribed);
        assertTrue(vibrate.isEnabled());
        assertTrue(sound.isEnabled());

        ((CheckBoxPreference) sound).setChecked(false);
        // sound and vibrate each pass their own state straight to OneSignal.
        assertFalse(OneSignal.sound);
        ((CheckBoxPreference) vibrate).setChecked(false);
        assertFalse(OneSignal.vibrate);
    }

    @Test
    public void buildShowsTheVersionAndContactStartsAMailtoChooser() {
        SettingsFragment fragment = open();
        // The summary is Version followed by the app's version name, here 1.0.
        assertEquals("Version 1.0", fragment.findPreference("build").getSummary());

        click(fragment, "contact");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void changelogShowsTheFeedsNotesOrOopsWhenItFails() throws Exception {
        SettingsFragment fragment = open();
        // latestVersion 99 is far above 1.0, yet the changelog offers no update: only the OK
        // button shows and the positive one is gone.
        feed = Feed.serve("{\"latestVersion\":\"99\",\"releaseNotes\":\"Cricket scores\",\"url\":\"\"}");
        click(fragment, "changelog");
        AlertDialog dialog = Feed.awaitDialog();
        assertEquals("Changelog  V-1.0", shadowOf(dialog).getTitle());
        assertEquals("Cricket scores", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        // Clears the first dialog so that awaitDialog waits for the failure dialog.
        ShadowAlertDialog.reset();
        // Nothing listens on this loopback port, so the fetch fails and the Oops dialog appears
        // instead.
        System.setProperty("appupdater.host", "http://127.0.0.1:1");
        click(fragment, "changelog");
        assertEquals("Oops !", shadowOf(Feed.awaitDialog()).getTitle());
    }

    @Test
    public void privacyPolicyLoadsRetriesAndCloses() {
        click(open(), "privacypolicy");
        Intent started = shadowOf(settings).getNextStartedActivity();
        webtwo policy = Robolectric.buildActivity(webtwo.class, started).setup().get();
        WebView page = policy.findViewById(R.id.webview);
        assertEquals("https://app.example/belratix/newshungamaprivacypolicy", shadowOf(page).getLastLoadedUrl());

        // false keeps the terms link in the same WebView, as webtwoclient does for every URL.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/belratix/terms"));
        // A load error swaps the page for the retry panel, and retry reloads the history's current
        // entry, here the pushed terms page.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "https://app.example/");
        assertEquals(View.VISIBLE, policy.findViewById(R.id.interneterror).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.mainlayout).getVisibility());
        shadowOf(page).pushEntryToHistory("https://app.example/belratix/terms");
        policy.findViewById(R.id.button).performClick();
        assertEquals("https://app.example/belratix/terms", shadowOf(page).getLastLoadedUrl());

        // The action bar's home item finishes the policy screen.
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }
}
