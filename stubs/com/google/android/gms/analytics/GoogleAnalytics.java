// Replacement for the Google Analytics client, which no registry here serves: trackers send their
// hits at once to the log, which stands in for the analytics server.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    /**
     * The context is ignored here, whereas the SDK uses it to set up the instance.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Every hit is sent when it is made, so none is held here to dispatch. */
    public void dispatchLocalHits() {
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker(propertyId);
    }
}
