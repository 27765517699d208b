/*
 * Drives MainActivity under Robolectric through its first-run drawer and welcome toast, the
 * drawer's list swap, the rating dialog's feedback mail, the share and suggest intents, update
 * checks against a local Feed server, the launch-count prompt and double back to exit. Robolectric
 * gives each test fresh app state, so every test's first launch counts as a first run and launch
 * counts start from zero.
 */
package com.belratix;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set only by tests that serve a feed, so tearDown can stop it even after a failed assertion.
     */
    private HttpServer feed;

    @After
    public void tearDown() {
        // Cleared so that no later test reaches this test's stopped server through the property.
        System.clearProperty("appupdater.host");
        if (feed != null) feed.stop(0);
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Asserts that the started intent is a chooser and returns the intent it wraps.
     */
    private static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * performIdentifierAction fires the drawer's selection handling as a tap would. Idling then
     * runs posted work, such as the fragment transaction, before anything is checked.
     */
    private static void drawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchShowsHindiNewsAndOpensTheDrawerOnTheFirstRunOnly() {
        MainActivity first = launch();
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiNews);
        assertEquals("Hindi News", first.getSupportActionBar().getTitle());
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals("Welcome", ShadowToast.getTextOfLatestToast());

        // The second launch shares the first launch's stored state, so it no longer counts as a
        // first run and the drawer stays closed.
        MainActivity second = launch();
        assertFalse(((DrawerLayout) second.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerSwapsTheNewsListAndItsTitle() {
        MainActivity activity = launch();
        // Each swap is checked both by the fragment in the container and by the title its onResume
        // set.
        drawerItem(activity, R.id.englishnews);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EnglishNews);
        assertEquals("English News", activity.getSupportActionBar().getTitle());

        drawerItem(activity, R.id.hindinews);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiNews);
        assertEquals("Hindi News", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void rateShowsTheRatingDialogAndALowRatingMailsTheFeedback() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.rate);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Without Gmail the feedback goes to a mailto chooser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        // One star is the low rating that sends submission to mail, and the typed text must arrive
        // as EXTRA_TEXT.
        dialog.getRatingBarView().setRating(1);
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("Too slow");
        dialog.getFormSumbitTextView().performClick();
        Intent mail = chooserTarget(shadowOf(activity).getNextStartedActivity());
        // getSchemeSpecificPart drops the mailto scheme and leaves only the address.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Too slow", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFromToolbarAndDrawerOffersTheStoreLink() {
        MainActivity activity = launch();
        // The toolbar and the drawer reach sharing by separate paths, so each is checked for the
        // store link at the end of the text.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent toolbar = chooserTarget(shadowOf(activity).getNextStartedActivity());
        assertTrue(toolbar.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.belratix"));

        drawerItem(activity, R.id.share);
        Intent drawer = chooserTarget(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, drawer.getAction());
        assertTrue(drawer.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.belratix"));
    }

    @Test
    public void suggestStartsAMailtoChooser() {
        MainActivity activity = launch();
        drawerItem(activity, R.id.suggest);
        Intent mail = chooserTarget(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void toolbarUpdateShowsWhetherTheFeedIsNewer() throws Exception {
        MainActivity activity = launch();
        // The feed is served after launch, so the property is set only for the menu check. 1.10
        // must count as newer than the app's 1.0, while 0.9 below counts as older.
        feed = Feed.serve("{\"latestVersion\":\"1.10\",\"releaseNotes\":\"Faster pages\",\"url\":\"https://store.example/app\"}");
        shadowOf(activity).clickMenuItem(R.id.update);
        AlertDialog dialog = Feed.awaitDialog();
        assertEquals("News Hungama got an Update !", shadowOf(dialog).getTitle());
        assertEquals("Faster pages", shadowOf(dialog).getMessage());
        // The positive button opens the feed's url; idling runs the click's work before the
        // started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://store.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        feed.stop(0);

        // Without reset, awaitDialog would return the first dialog at once instead of waiting for
        // the new one.
        ShadowAlertDialog.reset();
        feed = Feed.serve("{\"latestVersion\":\"0.9\",\"releaseNotes\":\"\",\"url\":\"\"}");
        shadowOf(activity).clickMenuItem(R.id.update);
        assertEquals("Update not available", shadowOf(Feed.awaitDialog()).getTitle());
    }

    @Test
    public void theLaunchCheckShowsOnlyOnTheFifthStart() throws Exception {
        feed = Feed.serve("{\"latestVersion\":\"2.0\",\"releaseNotes\":\"New papers\",\"url\":\"https://store.example/app\"}");
        // Starts one through four must not prompt. The sleep and idle give any background check
        // time to post a dialog before the test asserts that none exists.
        for (int i = 0; i < 4; i++) launch();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The fifth start is the one that runs the check, and this dialog's negative button is
        // Remind Me Later.
        launch();
        AlertDialog dialog = Feed.awaitDialog();
        assertEquals("News Hungama got an Update !", shadowOf(dialog).getTitle());
        assertEquals("Remind Me Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void twoBacksWithinFourSecondsLeave() {
        MainActivity activity = launch();
        // The first back only warns. Idling 4 s lets that warning lapse, so the next back warns
        // again, and only the third, quick back finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press again to Exit", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
