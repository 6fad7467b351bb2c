/*
 * Attaches a b_2 upload data provider to an HTTP request builder, and its callbacks run on the
 * executor.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;

import io.bidmachine.media3.datasource.b_2;

import java.util.concurrent.Executor;

public final class c0 {
    public static void b(UrlRequest.Builder builder, b_2 provider, Executor executor) {
        builder.setUploadDataProvider(provider, executor);
    }
}
