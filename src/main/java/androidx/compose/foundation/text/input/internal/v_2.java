/*
 * Sends the intent as a broadcast with no receiver permission and with the bundle as broadcast
 * options; the other method does nothing.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class v_2 {
    public static void e(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }

    public static void c() {
    }
}
