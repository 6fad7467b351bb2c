// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: the reward callback of a fullscreen ad.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot spot);
}
