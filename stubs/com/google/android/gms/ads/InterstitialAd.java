// Stand-in for the Google Mobile Ads SDK, which no registry here serves: with no ad server a loaded
// ad is blank and ready at once; show() writes it to the log and, as nothing is displayed, the ad
// closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("Ads", "interstitial " + adUnitId + " loaded: " + request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Logs "shown" and closes even when nothing is loaded, whereas the SDK shows nothing until an
     * ad has loaded.
     */
    public void show() {
        Log.i("Ads", "interstitial " + adUnitId + " shown");
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
