/*
 * Creates an empty measurement deletion request builder, and casts an object to an ad selection
 * manager.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.measurement.DeletionRequest;

public final class o0 {
    public static DeletionRequest.Builder a() {
        return new DeletionRequest.Builder();
    }

    /**
     * The cast throws ClassCastException for a non-null object of any other type; null passes
     * without error.
     */
    public static void d(Object obj) {
        AdSelectionManager adSelectionManager = (AdSelectionManager) obj;
    }
}
