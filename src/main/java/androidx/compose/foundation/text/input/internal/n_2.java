/*
 * Builds ad services objects. One is an impression report request made from an ad selection id and
 * the config used for that selection. The other is an empty custom audience builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.customaudience.CustomAudience;

public final class n_2 {
    public static ReportImpressionRequest b(long j, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(j, adSelectionConfig);
    }

    public static CustomAudience.Builder c() {
        return new CustomAudience.Builder();
    }
}
