// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the events an ad reports.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared, unlike the SDK's AdListener, which also has onAdLoaded and others.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
