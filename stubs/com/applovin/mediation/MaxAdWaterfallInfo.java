// Stand-in for the AppLovin MAX waterfall info attached to an ad or a load error.
package com.applovin.mediation;

import java.util.Collections;
import java.util.List;

public class MaxAdWaterfallInfo {
    public String getName() {
        return "";
    }

    public long getLatencyMillis() {
        return 0L;
    }

    /** No network was tried here. */
    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return Collections.emptyList();
    }
}
