/*
 * Lets the HTTP request builder run callbacks on a direct executor, and returns the builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;

public final class u0_2 {
    public static UrlRequest.Builder c(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }
}
