/*
 * Full-screen activity that shows one news page in a WebView, together with ads, push
 * notifications and floating buttons. onCreate sets up the window, ads and views, then picks the
 * start URL from the launching Intent's extras. It installs a webviewclient subclass whose page
 * callbacks drive the progress bar and the pull spinner, and switch between the main layout and
 * the error layout. The buttons act on the WebView's current URL and settings, and Back walks the
 * WebView history before returning to MainActivity.
 */
package com.belratix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The views are kept in fields so that the anonymous listeners and client callbacks can still
 * reach them after onCreate returns.
 */
public class webview extends AppCompatActivity {
    /**
     * Anchor for the first-run Snackbar; it is looked up from the same id as mainlayout.
     */
    View view;
    private WebView webView;
    MaterialProgressBar progress;
    Button button;
    /**
     * Loaded in onCreate and shown from the home button, so the ad has the whole visit to finish
     * loading.
     */
    InterstitialAd interstitial;
    SwipeRefreshLayout swipe;
    /**
     * These two layouts are toggled as a pair: onReceivedError shows only the error layout, and
     * onPageStarted shows only the main one.
     */
    RelativeLayout interneterror,mainlayout;
    /**
     * Reused for each of the four floating buttons; each listener is attached right after its own
     * lookup, so the reuse does not mix them up.
     */
    FloatingActionButton fab;
    /**
     * Setup order matters: the window feature and flags come before setContentView, and the views
     * are looked up after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts requestWindowFeature before content is added, so it must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Immersive sticky mode keeps the status and navigation bars hidden, and they reappear
        // only briefly on an edge swipe; the LAYOUT flags lay the content out as if the bars were
        // absent, so it does not jump.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(flags);
        setContentView(R.layout.activity_webview);
        view = findViewById(R.id.mainlayout);
        // isFirstTime stores the flag while reading it, so the hint appears only on the first
        // opening of this activity.
        boolean first = isFirstTime();
        if (first){
            Snackbar.make(view, "Hit the red button to discover some amazing features !",Snackbar.LENGTH_LONG).show();
        }
        // Push notifications are shown as system notifications even while the app is in the
        // foreground, and the SDK asks for location permission right away.
        OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        OneSignal.startInit(this).autoPromptLocation(true).init();
        OneSignal.promptLocation();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Loaded now so the ad is ready when the home button calls show; it is built with the
        // application context.
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
        progress = findViewById(R.id.progress);
        // WebChromeClient reports progress from 0 to 100, so the bar's maximum is set to match.
        progress.setMax(100);
        mainlayout = findViewById(R.id.mainlayout);
        interneterror = findViewById(R.id.interneterror);
        interneterror.setVisibility(View.GONE);
        webView = findViewById(R.id.webview);
        swipe = findViewById(R.id.swipelayout);
        swipe.setColorSchemeColors(getResources().getColor(R.color.Red));
        // Pinch zoom works, but the on-screen zoom buttons are not drawn.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100, and onPageStarted makes it visible again for the next
                // load.
                if(newProgress==100) progress.setVisibility(View.GONE);
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads through page JavaScript, which only runs because JavaScript is enabled
                // below.
                webView.loadUrl("javascript:window.location.reload(true)");
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // At most one URL is loaded. The keys are tested in the else-if order below, not the order
        // they are read, and the first non-null value wins: for example, with both nbt and
        // notificationUrl set, the nbt value loads. With no extras, or no matching key, nothing is
        // loaded here.
        Bundle web = getIntent().getExtras();
        if (web != null){
            String Jagran = web.getString("jagran");
            String Bhaskar = web.getString("bhaskar");
            String Nbt = web.getString("nbt");
            String Hindustan = web.getString("hindustan");
            String Patrika = web.getString("patrika");
            String Prabhat = web.getString("prabhat");
            String Amarujala = web.getString("amarujala");
            String Punjabkeshari = web.getString("punjabkeshri");
            String Rajasthan = web.getString("rajasthan");
            String Deshbandhu = web.getString("deshbandhu");
            String Naiduniya = web.getString("naiduniya");
            String Jansatta = web.getString("jansatta");
            String Toi  = web.getString("toi");
            String Hindustantimes  = web.getString("hindustantimes");
            String Telegraph  = web.getString("telegraph");
            String Thehindu  = web.getString("thehindu");
            String Economictimes  = web.getString("economictimes");
            String Dna  = web.getString("dna");
            String Indianexpress  = web.getString("indianexpress");
            String Statesman  = web.getString("statesman");
            String Pioneer  = web.getString("pioneer");
            String Greaterkashmir  = web.getString("greaterkashmir");
            String Hansindia  = web.getString("hansindia");
            String Deccanh  = web.getString("deccanh");
            String Notificationurl  = web.getString("notificationUrl");
            if (Jagran != null){
                loadWebUrl(Jagran);
            }else if (Bhaskar != null){
                loadWebUrl(Bhaskar);
            }else if(Nbt != null){
                loadWebUrl(Nbt);
            }else if(Hindustan != null){
                loadWebUrl(Hindustan);
            }else if(Jansatta != null){
                loadWebUrl(Jansatta);
            }else if(Patrika != null){
                loadWebUrl(Patrika);
            }
            else if(Prabhat != null){
                loadWebUrl(Prabhat);
            }
            else if(Amarujala != null){
                loadWebUrl(Amarujala);
            }
            else if(Punjabkeshari != null){
                loadWebUrl(Punjabkeshari);
            }
            else if(Rajasthan != null){
                loadWebUrl(Rajasthan);
            }
            else if(Deshbandhu != null){
                loadWebUrl(Deshbandhu);
            }
            else if(Naiduniya != null){
                loadWebUrl(Naiduniya);
            }
            else if(Toi != null){
                loadWebUrl(Toi);
            }
            else if(Hindustantimes != null){
                loadWebUrl(Hindustantimes);
            }
            else if(Telegraph != null){
                loadWebUrl(Telegraph);
            }
            else if(Thehindu != null){
                loadWebUrl(Thehindu);
            }
            else if(Economictimes != null){
                loadWebUrl(Economictimes);
            }
            else if(Dna != null){
                loadWebUrl(Dna);
            }
            else if(Indianexpress != null){
                loadWebUrl(Indianexpress);
            }
            else if(Statesman != null){
                loadWebUrl(Statesman);
            }
            else if(Pioneer != null){
                loadWebUrl(Pioneer);
            }
            else if(Greaterkashmir != null){
                loadWebUrl(Greaterkashmir);
            }
            else if(Hansindia != null){
                loadWebUrl(Hansindia);
            }
            else if(Deccanh != null){
                loadWebUrl(Deccanh);
            }
            else if(Notificationurl != null){
                loadWebUrl(Notificationurl);
            }
        }
        // The anonymous subclass keeps webviewclient's link routing and adds the UI callbacks.
        webView.setWebViewClient(new webviewclient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps the page for the error layout and vibrates for 50 ms; the next
                // onPageStarted restores the main layout.
                mainlayout.setVisibility(View.GONE);
                interneterror.setVisibility(View.VISIBLE);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load clears any earlier error state and the pull spinner; progress starts
                // at 5 so the bar shows something before the first chrome callback.
                swipe.setRefreshing(false);
                progress.setProgress(5);
                progress.setVisibility(View.VISIBLE);
                mainlayout.setVisibility(View.VISIBLE);
                interneterror.setVisibility(View.GONE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Also makes the WebView visible again, which undoes the hide done by the button
                // below.
                swipe.setRefreshing(false);
                progress.setVisibility(View.GONE);
                progress.setProgress(100);
                webView.setVisibility(View.VISIBLE);
            }

        });
        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page and hides the WebView until onPageFinished; the banner
                // ad is requested again at the same time.
                String weburl = webView.getUrl();
                webView.loadUrl(weburl);
                webView.setVisibility(View.GONE);
                AdView mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }
        });

        fab = findViewById(R.id.home);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes and a fresh MainActivity starts; the interstitial loaded in
                // onCreate is shown last, after the transition animation.
                finish();
                Intent home = new Intent(webview.this,MainActivity.class);
                startActivity(home);
                new ActivityAnimator().flipHorizontalAnimation(webview.this);
                interstitial.show();
            }
        });

        fab = findViewById(R.id.sharenews);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text holds the page currently shown plus a store link built from this
                // app's package name.
                String webUrl = webView.getUrl();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                String message = "Hey, I just read this news on News Hungama - "+webUrl+"\n\nDownload News Hungama Android App from this link - https://play.google.com/store/apps/details?id="+getPackageName();
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(sharingIntent, "Share news via"));
            }
        });

        fab = findViewById(R.id.fontincrease);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings settings = webView.getSettings();
                // Each tap adds 10, for example 100 -> 110 -> 120; this code sets no upper limit.
                settings.setTextZoom(settings.getTextZoom() + 10);
                Toast.makeText(getBaseContext(), "Font Size Increased", Toast.LENGTH_SHORT).show();
            }
        });

        fab = findViewById(R.id.fontdecrease);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings settings = webView.getSettings();
                // Each tap subtracts 10, for example 100 -> 90 -> 80, and stops at 10.
                settings.setTextZoom(Math.max(10, settings.getTextZoom() - 10));
                Toast.makeText(getBaseContext(), "Font Size Decreased", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Only http and https URLs are loaded and anything else is ignored. For example, a string with
     * no scheme makes getScheme return null, so both tests fail.
     */
    private void loadWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // The spinner stays on until a page callback of the WebView client turns it off.
            swipe.setRefreshing(true);
            webView.loadUrl(url);
        }
    }

    /**
     * Returns true only when the active network is up and a Wi-Fi or mobile network is also
     * connected or connecting; an active Ethernet link alone gives false.
     */
    public boolean isConnected(Context context) {
        boolean connected = false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
                connected = true;
        } else connected = false;
        return connected;
    }
    /**
     * Back first steps through the WebView's history; only at its start does the activity finish
     * and start MainActivity again.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            new ActivityAnimator().appearTopLeftAnimation(this);
            Intent back = new Intent(webview.this, MainActivity.class);
            startActivity(back);
        }
    }

    /**
     * Uses this activity's own preferences file: the first call stores RanBefore and returns true,
     * and later calls return false until app data is cleared. commit writes synchronously, so the
     * flag is saved before the method returns.
     */
    private boolean isFirstTime(){

        SharedPreferences load = getPreferences(MODE_PRIVATE);
        boolean ranBefore = load.getBoolean("RanBefore", false);

        if (!ranBefore){

            SharedPreferences.Editor editor = load.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();

        }

        return !ranBefore;

    }
}
