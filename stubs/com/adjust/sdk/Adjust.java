// Stand-in for the Adjust SDK (an ad-attribution service that can't be had here): logs each tracked event.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        // Only logs here; the real Adjust.trackEvent queues the event for sending to Adjust's
        // servers.
        Log.i("Adjust", "trackEvent " + event.eventToken);
    }
}
