/*
 * Declares a single-method contract that takes a JSONObject and returns one.
 */
package app.ads;

import org.json.JSONObject;

public interface JsonTransformer {
    JSONObject transform(JSONObject json);
}
