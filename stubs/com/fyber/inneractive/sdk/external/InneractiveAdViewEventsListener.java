// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: the banner events the banner loader listens to.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdViewEventsListener {
    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdClicked(InneractiveAdSpot adSpot);
}
