/*
 * Attaches an upload data provider to an HTTP request builder. The provider's callbacks run on the
 * supplied executor, so the request body is read there.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public final class j0_2 {
    public static void e(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }
}
