// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: fullscreen events with impression data.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListenerWithImpressionData extends InneractiveFullscreenAdEventsListener {
    void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData);
}
