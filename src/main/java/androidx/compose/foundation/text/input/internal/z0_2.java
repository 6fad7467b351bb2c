/*
 * Returns a context for the given device id, derived from the supplied context.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;

public final class z0_2 {
    public static Context c(int i, Context context) {
        return context.createDeviceContext(i);
    }
}
