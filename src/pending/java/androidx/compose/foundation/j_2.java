/*
 * Reads the "lpTelemetryControlInfo" parcelable extra from an intent, typed as R6.
 */
package androidx.compose.foundation;

import android.content.Intent;

import com.inmobi.media.R6;

public final class j_2 {

    public static Object a(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", R6.class);
    }
}
