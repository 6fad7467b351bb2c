package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

import errors.AdError;

public final class BidRequest extends AdRequest3 {

    public BidRequest(String endpoint, String path, RequestParams params, Priority priority, RequestCallback callback, Reporter reporter, SessionInfo sessionInfo, int timeoutInMillis) {
        super(endpoint, path, params, priority, callback, reporter, sessionInfo, timeoutInMillis);
    }

    /**
     * Nothing is done once the request completes.
     */
    @Override
    public final void onFinished() {}

    /**
     * Parses the response body as a JSON object; a body that is not valid JSON yields a "No Bid" error.
     */
    @Override public final JsonResult parseResponse(final NetworkResponse data) {
        try {
            // A null response is read as an empty body, which is not valid JSON, so it also gives
            // the No Bid error.
            JSONObject source = new JSONObject(new String(data != null ? data.body : new byte[]{}, vw.a_2.b));
            return new JsonResult(source, null);
        } catch (JSONException e) {
            Log2.error("parseServerResponse", e);
            // Only JSONException is caught; a parse failure becomes an error result instead of
            // being thrown.
            return new JsonResult(null, new AdError(AdError.HttpCode.HTTP_NOT_FOUND, "No Bid"));
        }
    }
}
