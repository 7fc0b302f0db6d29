// Replacement for the Google Analytics client, which no registry here serves: a tracker for one
// property, whose hits go at once to the log, which stands in for the analytics server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private final String propertyId;
    private String screenName;

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Adds only &tid and &cd, while the SDK's tracker also adds client id and app fields.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> fields = new LinkedHashMap<>(hit);
        fields.put("&tid", propertyId);
        if (screenName != null) {
            fields.put("&cd", screenName);
        }
        Log.i("Analytics", "hit " + fields);
    }
}
