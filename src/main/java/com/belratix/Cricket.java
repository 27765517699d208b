/*
 * Shows one WebView that loads the score site with JavaScript enabled, and hands every link
 * decision to webviewclient.
 */
package com.belratix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the live cricket score site; its links are routed by webviewclient.
 */
public class Cricket extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so navigation from the very first page already goes
        // through its routing.
        webView.setWebViewClient(new webviewclient());
        webView.loadUrl("https://m.cricbuzz.com");
    }
}
