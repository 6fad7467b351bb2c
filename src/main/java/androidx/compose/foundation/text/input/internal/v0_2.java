/*
 * Adds one header to an HTTP request builder, with the name first and the value second.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;

public final class v0_2 {
    public static void e(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }
}
