/*
 * Returns a new, empty ad selection configuration builder from platform ad services.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;

public final class z_2 {
    public static AdSelectionConfig.Builder a() {
        return new AdSelectionConfig.Builder();
    }
}
