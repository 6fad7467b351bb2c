/*
 * Turns on identity sharing in the given broadcast options and returns the options for chaining.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.BroadcastOptions;

public final class t_2 {
    public static BroadcastOptions c(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void e() {
    }
}
