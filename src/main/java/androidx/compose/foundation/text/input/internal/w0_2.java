/*
 * Creates a surface sync group with a fixed name, and adds a Range header with the given value to
 * an HTTP request builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;
import android.window.SurfaceSyncGroup;

public final class w0_2 {
    public static SurfaceSyncGroup d() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void f(UrlRequest.Builder builder, String str) {
        builder.addHeader("Range", str);
    }
}
