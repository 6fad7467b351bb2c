/*
 * Adds a User-Agent header with the given value to an HTTP request builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;

public final class h0_2 {
    public static void e(UrlRequest.Builder builder, String str) {
        builder.addHeader("User-Agent", str);
    }
}
