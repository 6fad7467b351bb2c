/*
 * Immutable response result: raw body bytes, a content type string and a headers map, each stored
 * by reference exactly as given. The headers field is typed Object, so readers cast it back to a
 * Map.
 */
package app.ads;

import java.util.Map;

public final class ResponseData {
    public final byte[] body;
    public final String contentType;

    public final Object headers;

    public ResponseData(Map headers, byte[] body, String contentType) {
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
    }
}
