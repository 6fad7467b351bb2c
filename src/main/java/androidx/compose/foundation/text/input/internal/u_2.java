/*
 * Sets the pending-intent background activity start mode to the fixed value 1 and returns the
 * options.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;

public final class u_2 {
    public static ActivityOptions c(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void f() {
    }
}
