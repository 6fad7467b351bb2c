// Stand-in for the Amazon Publisher Services settings entry point.
package com.amazon.aps.ads;

import com.amazon.aps.ads.model.ApsMraidPolicy;
import com.amazon.aps.ads.model.ApsMraidVersion;

public final class Aps {
    private Aps() {}

    public static void setMraidSupportedVersions(ApsMraidVersion... versions) {}

    public static void setMraidPolicy(ApsMraidPolicy policy) {}
}
