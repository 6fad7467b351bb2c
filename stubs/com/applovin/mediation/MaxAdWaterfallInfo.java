// Stand-in for the AppLovin MAX waterfall info attached to an ad or a load error.
package com.applovin.mediation;

public class MaxAdWaterfallInfo {
    public String getName() {
        return "";
    }

    public long getLatencyMillis() {
        return 0L;
    }
}
