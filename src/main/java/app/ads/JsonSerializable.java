/*
 * Contract for turning an object into a JSONObject; the conversion may throw JSONException.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJson() throws JSONException;
}
