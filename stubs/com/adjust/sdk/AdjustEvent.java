// Stand-in for the Adjust SDK (an ad-attribution service that can't be had here): holds the event token.
package com.adjust.sdk;

public class AdjustEvent {

    final String eventToken;

    /**
     * Keeps any token here; the real AdjustEvent flags a missing or malformed token as invalid.
     */
    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
