/*
 * Supplies NewsFragment with the English list layout, its action bar title and twelve key and URL
 * pairs. The public no-argument constructor is what lets the framework recreate the fragment.
 */
package com.belratix;

/**
 * English newspapers, each under the extra key that webview reads.
 */
public class EnglishNews extends NewsFragment {
    public EnglishNews() {
        // Each key must match a view tag in fragment_english_news; otherwise findViewWithTag
        // returns null and onCreateView throws when it binds the click.
        super(R.layout.fragment_english_news, "English News", new String[][]{
                {"toi", "https://timesofindia.indiatimes.com/"},
                {"hindustantimes", "https://www.hindustantimes.com/"},
                {"telegraph", "https://www.telegraphindia.com/"},
                {"thehindu", "https://www.thehindu.com/"},
                {"economictimes", "https://economictimes.indiatimes.com/"},
                {"dna", "https://www.dnaindia.com/"},
                {"indianexpress", "https://indianexpress.com/"},
                {"statesman", "https://www.thestatesman.com/"},
                {"pioneer", "https://www.dailypioneer.com/"},
                {"greaterkashmir", "https://www.greaterkashmir.com/"},
                {"hansindia", "https://www.thehansindia.com/"},
                {"deccanh", "https://www.deccanherald.com/"}});
    }
}
