/*
 * The builder yields an empty request with no keywords or extras.
 */
package com.google.android.gms.ads;

/** Stand-in for the ads SDK (an ad service is not rebuilt here): a request for an ad. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
