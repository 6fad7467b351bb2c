/*
 * Small helpers over org.json. They walk nested objects, build an object from key-value entries,
 * and put values without letting JSONException escape to callers.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils2 {
    public static final class JsonEntry {
        public final String key;
        public final Object value;

        public JsonEntry(String key, Object obj) {
            this.key = key;
            this.value = obj;
        }
    }

    /**
     * Descends one key at a time, stopping early once a step yields null. With keys "a","b", the
     * input {"a":{"b":{}}} gives the inner object, {"a":1} gives null, and no keys returns the
     * input itself.
     */
    public static JSONObject optNestedObject(JSONObject json, String... keys) {
        JSONObject result = json;
        for (String key : keys) {
            if (result == null) {
                break;
            }
            result = result.optJSONObject(key);
        }
        return result;
    }

    /**
     * Entries are applied in order, so a repeated key keeps its last value. An entry whose put
     * fails is logged and skipped rather than aborting the build.
     */
    public static JSONObject buildObject(JsonEntry... entries) {
        JSONObject obj = new JSONObject();
        for (JsonEntry e : entries) {
            putSafe(obj, e.key, e.value);
        }
        return obj;
    }

    /**
     * org.json put throws for a null key or a non-finite number such as NaN. Here that failure is
     * logged with the key and dropped, leaving the object unchanged for that key.
     */
    public static void putSafe(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            StringBuilder sb = new StringBuilder("put (");
            sb.append(key);
            sb.append(")");
            Logger2.error(sb.toString(), e);
        }
    }
}
