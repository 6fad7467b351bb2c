/*
 * Overrides the activity's transition animations, passing zero for the type and for both
 * animations.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.Activity;

public final class a1_2 {
    public static void d(Activity activity) {
        activity.overrideActivityTransition(0, 0, 0);
    }
}
