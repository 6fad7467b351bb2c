/*
 * Returns a web trigger parameters builder for the URI; the other static method takes no arguments
 * and does nothing.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public final class o_2 {
    public static WebTriggerParams.Builder b(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static void e() {
    }
}
