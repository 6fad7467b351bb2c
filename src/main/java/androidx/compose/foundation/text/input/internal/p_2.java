/*
 * Returns ad selection signals parsed from the empty JSON object string "{}".
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdSelectionSignals;

public final class p_2 {
    public static AdSelectionSignals a() {
        return AdSelectionSignals.fromString("{}");
    }

    public static void d() {
    }
}
