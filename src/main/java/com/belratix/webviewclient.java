/*
 * Decides which links the WebView opens itself and which leave it. shouldOverrideUrlLoading first
 * checks the host against a list of news domains, which load in place. It then tests host patterns
 * whose links are dropped, then two substrings that are loaded again. Anything else, including
 * URLs with no host, goes to another app through an ACTION_VIEW Intent, and isDomain matches a
 * domain or any of its subdomains.
 */
package com.belratix;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The activity subclasses this only to add page callbacks, so the routing below stays in force
 * there.
 */
public class webviewclient extends WebViewClient {
    /**
     * Returning false lets the WebView load the URL, and returning true means the WebView does not
     * load it; the tests run in order and the first match decides.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This test must come first, because isDomain and the contains and endsWith calls below
        // would throw a NullPointerException on a null host.
        if (Uri.parse(url).getHost() == null) {
            // No host (mail, phone or script links): none of the checks applies, so the OS handles
            // it below.
        } else if (isDomain(Uri.parse(url).getHost(), "jagran.com")) {
            // Each listed domain returns false, so the page opens in this WebView; subdomains
            // match through isDomain.
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "bhaskar.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "navbharattimes.indiatimes.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "livehindustan.com")) {
            return false;
        } else if (isDomain(Uri.parse(url).getHost(), "patrika.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "prabhatkhabar.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "amarujala.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "punjabkesari.in")) {
            return false;
        } else if (isDomain(Uri.parse(url).getHost(), "deshbandhu.co.in")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "naidunia.jagran.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "jansatta.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "timesofindia.indiatimes.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "m.indiatimes.com")) {
            return false;
        } else if (isDomain(Uri.parse(url).getHost(), "m.timesofindia.com")) {
            return false;
        } else if (isDomain(Uri.parse(url).getHost(), "hindustantimes.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "telegraphindia.com")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "thehindu.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "economictimes.indiatimes.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "m.economictimes.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "dnaindia.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "indianexpress.com")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "thestatesman.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "dailypioneer.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "greaterkashmir.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "thehansindia.com")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "deccanherald.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "news.google.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "sports.ndtv.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "ndtv.com")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "financialexpress.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "wap.business-standard.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "business-standard.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "m.businesstoday.in")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "businesstoday.in")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "moneycontrol.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "firstpost.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "livemint.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "indiatoday.intoday.in")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "ukrinform.net")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "auto.ndtv.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "gizmodo.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "m.cricbuzz.com")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "deccanchronicle.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "catchnews.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "news18.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "zeenews.india.com")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "tecake.in")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "ibtimes.com")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "thewire.in")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "telegraph.co.uk")) {
            return false;
        }
        else if (isDomain(Uri.parse(url).getHost(), "iol.co.za")) {
            return false;
        }else if (isDomain(Uri.parse(url).getHost(), "app.reader.example")) {
            return false;
        }else if (Uri.parse(url).getHost().contains("ad")){
            // Reached only after the news list, so listed hosts are unaffected. Any other host
            // containing the letters ad, for example ads.example.net, returns true and starts no
            // Intent, so the link is neither loaded nor opened elsewhere.
            return true;
        } else if (Uri.parse(url).getHost().endsWith("apple.com")) {
        // These suffix tests have no leading dot, so any host ending in the same text also matches
        // and is dropped the same way.
        return true;
    } else if (Uri.parse(url).getHost().endsWith("apple.in")) {
            return true;
        } else if (Uri.parse(url).getHost().endsWith("itunes.apple.com")) {
            return true;
        }else if (Uri.parse(url).getHost().endsWith("play.google.com")) {
            return true;
        }else if (Uri.parse(url).getHost().endsWith("amazon.in")) {
            return true;
        } else if (Uri.parse(url).getHost().endsWith("amazon.com")) {
            return true;
        }
        else if (Uri.parse(url).getHost().contains("aajtak")){
            // Loaded in place only when the host has already passed the ad and store tests above.
            return false;
        }
        else if (Uri.parse(url).getHost().contains("bbc")){
            return false;
        }


        // Otherwise allow the OS to handle it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Hands the URL to whichever app handles it, and the return of true stops the WebView from
        // also loading it.
        view.getContext().startActivity(intent);
        return true;


    }

    private static boolean isDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
