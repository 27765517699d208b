/*
 * Shows a fixed privacy-policy web page inside a WebView, with pull-to-refresh, a load progress
 * bar and an error view that replaces the page when loading fails. onCreate initializes OneSignal,
 * binds the views, installs a WebChromeClient that drives the progress bar, starts the load and
 * installs a webtwoclient subclass whose callbacks swap between the main layout and the error
 * layout. The retry button reloads the current URL, hides the WebView until onPageFinished shows
 * it again, and requests a banner ad. Back presses walk the WebView's history before leaving, and
 * the options menu offers a rating dialog, app sharing and up navigation.
 */
package com.belratix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class webtwo extends AppCompatActivity {
    /**
     * These views are shared between the WebView callbacks, the refresh listener and the retry
     * button, all of which change their visibility or state.
     */
    MaterialProgressBar progress;
    RelativeLayout mainlayout,interneterror;
    Button button;
    SwipeRefreshLayout swipe;

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webtwo);
        // Incoming pushes are shown as system notifications even while the app is in the
        // foreground; init asks for location automatically, and promptLocation requests it again.
        OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        OneSignal.startInit(this)
                .autoPromptLocation(true)
                .init();
        OneSignal.promptLocation();

        ActionBar actionBar = getSupportActionBar();

        // Enabling action bar home button
        actionBar.setDisplayHomeAsUpEnabled(true);


        progress = findViewById(R.id.progress);
        // Matches the 0–100 range that WebChromeClient reports in onProgressChanged.
        progress.setMax(100);
        mainlayout = findViewById(R.id.mainlayout);
        interneterror = findViewById(R.id.interneterror);
        // The error view starts hidden and is shown only from onReceivedError.
        interneterror.setVisibility(View.GONE);
        webview = findViewById(R.id.webview);
        swipe = findViewById(R.id.swipelayout);
        swipe.setColorSchemeColors(getResources().getColor(R.color.Red));

        webview.getSettings().setBuiltInZoomControls(true);
        // Pinch-to-zoom stays on while the on-screen zoom buttons are hidden.
        webview.getSettings().setDisplayZoomControls(false);


        //Setting WebChrome
        webview.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view,int newProgress){
                progress.setProgress(newProgress);

                // Hides the bar once loading reports completion; onPageStarted makes it visible
                // again for the next load.
                if(newProgress == 100){
                    progress.setVisibility(View.GONE);}
            }
        });


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reloads by running a JavaScript URL, which depends on JavaScript being enabled
                // below; the spinner is cleared again by onPageStarted or onPageFinished.
                webview.loadUrl("javascript:window.location.reload(true)");

            }
        });

        webview.getSettings().setJavaScriptEnabled(true);
        // Shows the refresh spinner for the first load; onPageStarted turns it off as soon as the
        // page begins loading.
        swipe.setRefreshing(true);
        webview.loadUrl("https://app.example/belratix/newshungamaprivacypolicy");

        webview.setWebViewClient(new webtwoclient()
        {
            // On a load failure the whole main layout is replaced by the error view, and a 50 ms
            // vibration signals the failure.
            public void onReceivedError(WebView view,int errorCode,String description,String failingUrl)
            {

                mainlayout.setVisibility(View.GONE);
                interneterror.setVisibility(View.VISIBLE);

                Vibrator v =  (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                v.vibrate(50);

            }



            public void onPageStarted(WebView view,String url,Bitmap favicon)
            {
                swipe.setRefreshing(false);

                // Starting at 5 rather than 0 makes the bar visibly non-empty as soon as a load
                // begins.
                progress.setProgress(5);
                progress.setVisibility(View.VISIBLE);

                mainlayout.setVisibility(View.VISIBLE);
                // Every new load, including one started by the retry button, restores the main
                // layout and hides the error view.
                interneterror.setVisibility(View.GONE);

            }
            public void onPageFinished(WebView view,String url)
            {

                swipe.setRefreshing(false);
                progress.setVisibility(View.GONE);
                progress.setProgress(100);
                // Makes the WebView visible again after the retry button hid it.
                webview.setVisibility(View.VISIBLE);



            }
        });
        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                // Retries by reloading whatever URL the WebView currently holds; the view stays
                // hidden until onPageFinished shows it.
                String weburl = webview.getUrl();
                webview.loadUrl(weburl);

                webview.setVisibility(View.GONE);

                AdView mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Each retry click also requests a new banner ad in the adView slot.
                mAdView.loadAd(adRequest);


            }
        });
    }
    /**
     * Returns true only when the active network is connected or connecting and either the Wi-Fi or
     * the mobile network is as well; for example, an active connection that is neither Wi-Fi nor
     * mobile yields false.
     */
    public boolean isConnected(Context context) {

        boolean connected = true;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting())) return connected;else return false;
        } else
            return false;
    }
    //Working back button of webview


    @Override
    public void onBackPressed() {

        // Walks back through pages visited inside the WebView first; only on the first page does
        // Back close the activity and play the exit animation.
        if(webview.canGoBack())
            webview.goBack();
        else {
            super.onBackPressed();
            new ActivityAnimator().appearTopLeftAnimation(webtwo.this);
        }

    }


    /*
           Adding RatingDialog
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.privacymenu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.rate) {


            // threshold(3) is the library's cut-off between sending the user to the store page and
            // showing the feedback form, whose submission is handled by the listener below.
            RatingDialog ratingDialog = new RatingDialog.Builder(this)
                    .threshold(3)
                    .title("How was your experience with us ?")
                    .titleTextColor(R.color.black)
                    .positiveButtonText("Remind Me Later")
                    .positiveButtonTextColor(R.color.dialogbutton)
                    .formTitle("Submit Feedback")
                    .formHint("Tell us what we can improve, we'll work on it :)")
                    .formSubmitText("Submit")
                    .formCancelText("Cancel")
                    .ratingBarColor(R.color.ratingbar)
                    .playstoreUrl("https://play.google.com/store/apps/details?id=" + getPackageName())
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String feedback) {
                            //Send the feedback by email, through Gmail if installed, else through any mail app
                            try {
                                // Aims the send intent at one mail app by package; if that app is
                                // missing, startActivity throws ActivityNotFoundException and the
                                // catch block falls back to a generic mailto chooser.
                                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                                sendingIntent.setType("text/plain");
                                sendingIntent.putExtra(Intent.EXTRA_EMAIL,new String[] {"support@example.com"});
                                sendingIntent.putExtra(Intent.EXTRA_SUBJECT,"News Hungama - Feedback");
                                sendingIntent.putExtra(Intent.EXTRA_TEXT,feedback);
                                sendingIntent.setPackage("com.google.android.gm");
                                startActivity(sendingIntent);
                            }
                            catch (ActivityNotFoundException e) {
                                // The fallback keeps the same subject and feedback text but lets
                                // any email app handle it.
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.fromParts("mailto", "support@example.com", null));
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama - Feedback");
                                emailIntent.putExtra(Intent.EXTRA_TEXT, feedback);
                                startActivity(Intent.createChooser(emailIntent, "Send Feedback Via"));



                            }





                        }
                    }).build();
            ratingDialog.show();

        }

        // Adding Share Intent
        else if (id == R.id.share) {
            // The shared text ends with a store link built from getPackageName, so it always
            // points at the installed package.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = "Download 'News Hungama' android app and read all your favourite newspapers in all major languages & get all cricket updates at one place. Also get notified about the latest news as they happen. Link - https://play.google.com/store/apps/details?id="+getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "News Hungama");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, "Share App Using"));
            return true;

        }
        // The rate branch has no return of its own, so after showing the dialog it also reaches
        // this switch and returns the superclass result; the home case closes the activity with a
        // flip animation.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                new ActivityAnimator().flipHorizontalAnimation(webtwo.this);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
