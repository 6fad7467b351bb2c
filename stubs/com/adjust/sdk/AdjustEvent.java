// Stand-in for the Adjust SDK (an attribution service not to be had here): the SDK is not started, so it reports itself disabled and has no adid.
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /** A token is valid when it is not empty. */
    public boolean isValid() {
        return eventToken != null && !eventToken.isEmpty();
    }

    public void addCallbackParameter(String key, String value) {
    }
}
