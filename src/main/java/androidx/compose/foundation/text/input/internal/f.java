/*
 * Three static one-call wrappers around platform APIs. One creates a web source parameters builder
 * for a URI. One sets the pending-intent background activity start mode on activity options. One
 * has the input method manager accept stylus handwriting delegation for a view.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebSourceParams;
import android.app.ActivityOptions;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class f {
    public static WebSourceParams.Builder c(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The mode is passed through as given, unlike u_2.c, which always passes 1.
     */
    public static void d(ActivityOptions activityOptions, int i) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(i);
    }

    public static void f(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}
