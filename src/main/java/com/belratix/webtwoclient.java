/*
 * Returns false for every URL, which leaves each navigation to the WebView itself; SettingsTest
 * expects this for a terms link.
 */
package com.belratix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the privacy policy page: its links open in the same WebView.
 */
public class webtwoclient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
