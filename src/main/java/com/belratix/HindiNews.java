/*
 * Supplies NewsFragment with the Hindi list layout, its title and twelve key and URL pairs;
 * MainActivity shows this list at launch.
 */
package com.belratix;

/**
 * Hindi newspapers, each under the extra key that webview reads.
 */
public class HindiNews extends NewsFragment {
    public HindiNews() {
        // Keys serve both as view tags in fragment_hindi_news and as extra names. Two keys may
        // point to the same site, as patrika and rajasthan do, because only the keys must differ.
        super(R.layout.fragment_hindi_news, "Hindi News", new String[][]{
                {"jagran", "https://www.jagran.com/"},
                {"bhaskar", "https://www.bhaskar.com/"},
                {"nbt", "https://navbharattimes.indiatimes.com/"},
                {"hindustan", "https://www.livehindustan.com/"},
                {"patrika", "https://www.patrika.com/"},
                {"prabhat", "https://www.prabhatkhabar.com/"},
                {"amarujala", "https://www.amarujala.com/"},
                {"punjabkeshri", "https://www.punjabkesari.in/"},
                {"rajasthan", "https://www.patrika.com/rajasthan-news/"},
                {"deshbandhu", "https://www.deshbandhu.co.in/"},
                {"naiduniya", "https://naidunia.jagran.com/"},
                {"jansatta", "https://www.jansatta.com/"}});
    }
}
