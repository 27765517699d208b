/*
 * Covers webview, the reader: opening a paper from the list, loading only http and https links,
 * the retry panel after a load error, font zoom steps of ten, sharing, going home and stepping
 * back through history. Each reader starts from an Intent that holds the URL under a paper key,
 * the same way NewsFragment builds it.
 */
package com.belratix;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * setup runs the reader through create, start and resume, so the URL is already loaded when
     * this returns.
     */
    private static webview open(String key, String url) {
        Intent intent = new Intent().putExtra(key, url);
        return Robolectric.buildActivity(webview.class, intent).setup().get();
    }

    private static WebView page(webview reader) {
        return reader.findViewById(R.id.webview);
    }

    @Test
    public void aPaperTappedInTheListOpensInTheReader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the button by the same tag NewsFragment bound, so the captured Intent is the one
        // a real tap would start.
        main.findViewById(R.id.fragment_container).findViewWithTag("amarujala").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(webview.class.getName(), started.getComponent().getClassName());

        webview reader = Robolectric.buildActivity(webview.class, started).setup().get();
        assertEquals("https://www.amarujala.com/", shadowOf(page(reader)).getLastLoadedUrl());
        // The reader also shows a snackbar hint when it opens, read back here through the design
        // library's text view id.
        assertEquals("Hit the red button to discover some amazing features !",
                ((android.widget.TextView) reader.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void onlyHttpAndHttpsLinksAreLoaded() {
        assertEquals("http://www.dnaindia.com/", shadowOf(page(open("dna", "http://www.dnaindia.com/"))).getLastLoadedUrl());
        // A javascript: link is never loaded, so no URL is recorded at all.
        assertNull(shadowOf(page(open("dna", "javascript:alert(1)"))).getLastLoadedUrl());
    }

    @Test
    public void aLoadErrorShowsTheRetryPanelAndRetryReloads() {
        webview reader = open("jagran", "https://www.jagran.com/");
        WebViewClient client = shadowOf(page(reader)).getWebViewClient();
        // Calling the error callback directly stands for a failed load; the reader must then hide
        // the page layout and show the retry panel.
        client.onReceivedError(page(reader), -2, "offline", "https://www.jagran.com/");
        assertEquals(View.GONE, reader.findViewById(R.id.mainlayout).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.interneterror).getVisibility());

        // Retry reloads the history's current entry rather than the first URL, so the pushed entry
        // is what loads. The page itself stays hidden until onPageStarted swaps the layout and the
        // panel back.
        shadowOf(page(reader)).pushEntryToHistory("https://www.jagran.com/news/");
        reader.findViewById(R.id.button).performClick();
        assertEquals("https://www.jagran.com/news/", shadowOf(page(reader)).getLastLoadedUrl());
        assertEquals(View.GONE, page(reader).getVisibility());
        client.onPageStarted(page(reader), "https://www.jagran.com/", null);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.mainlayout).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.interneterror).getVisibility());
    }

    @Test
    public void fontButtonsChangeTheTextZoomByTen() {
        webview reader = open("toi", "https://timesofindia.indiatimes.com/");
        // The zoom is read rather than assumed; with the usual default of 100, the buttons take it
        // to 110 and back to 100.
        int zoom = page(reader).getSettings().getTextZoom();
        reader.findViewById(R.id.fontincrease).performClick();
        assertEquals(zoom + 10, page(reader).getSettings().getTextZoom());
        assertEquals("Font Size Increased", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.fontdecrease).performClick();
        assertEquals(zoom, page(reader).getSettings().getTextZoom());
        assertEquals("Font Size Decreased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersThePageAndHomeReturnsToTheMainScreen() {
        webview reader = open("thehindu", "https://www.thehindu.com/");
        reader.findViewById(R.id.sharenews).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The page URL appears inside the share text, so the check uses contains rather than
        // equality.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.thehindu.com/"));

        // Home finishes the reader and also starts MainActivity, rather than only closing.
        reader.findViewById(R.id.home).performClick();
        assertTrue(reader.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStepsThroughTheHistoryBeforeLeaving() {
        webview reader = open("statesman", "https://www.thestatesman.com/");
        // Two history entries allow one step back. The first back calls goBack once, and the
        // second, with no earlier entry left, finishes the reader and opens MainActivity.
        shadowOf(page(reader)).pushEntryToHistory("https://www.thestatesman.com/");
        shadowOf(page(reader)).pushEntryToHistory("https://www.thestatesman.com/india/");
        reader.onBackPressed();
        assertFalse(reader.isFinishing());
        assertEquals(1, shadowOf(page(reader)).getGoBackInvocations());

        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }
}
