/*
 * Request callback that does nothing on success. On failure it logs the request uuid and writes
 * each event of the failed request into the preferences of the TrackingSettings it was built with.
 */
package app.ads;

import java.util.ArrayList;

import org.json.JSONObject;

import errors.AdError;

public final class EventCacheCallback implements AdRequest3.RequestCallback {
    public final TrackingSettings eventStore;

    public EventCacheCallback(TrackingSettings eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public final void onSuccess(AdRequest3 request, JSONObject data) {}

    @Override
    public final void onFailure(AdRequest3 request, AdError error) {
        String uuid = request != null ? request.uuid : null;
        Log2.debug("Request " + uuid + " failed!", null);
        // A null request or a null event list skips caching, and in the null-request case the log
        // line shows the uuid as null.
        if (request != null && request.events != null) {
            // Store each failed event under its name plus timestamp so it can be sent later.
            try {
                for (JSONObject event : (ArrayList<JSONObject>) JsonUtils.toList(request.events)) {
                    // Example: event_name "click" with event_timestamp 1700 gives the key
                    // "click1700". A later event with the same key overwrites the earlier one, and
                    // each event is committed with its own apply().
                    eventStore.preferences.edit()
                            .putString(event.getString("event_name") + event.getLong("event_timestamp"),
                                    event.toString()).apply();
                }
            } catch (Exception e) {
                // A missing key or a bad entry stops the remaining events, but events already
                // applied stay stored.
                Log2.debug("cacheEventToTrackingRequestBodyAndSave error " + e, null);
            }
        }
    }
}
