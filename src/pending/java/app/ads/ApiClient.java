/*
 * Sends requests in two ways: with a response callback, or by suspending on a continuation.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public interface ApiClient {
    Object sendRequest(String path, String method, LinkedHashMap headers, String body, ResponseCallback responseCallback);

    Object sendRequestSuspend(String path, Map params, fw.ContinuationImpl continuation);
}
