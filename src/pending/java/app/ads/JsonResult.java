package app.ads;

import app.events.EventInfo;

import org.json.JSONObject;

public final class JsonResult {
    public final JSONObject json;
    public final EventInfo info;

    /**
     * Pairs a JSON object with its event info; both fields are final.
     */
    public JsonResult(JSONObject json, EventInfo info) {
        this.json = json;
        this.info = info;
    }
}
