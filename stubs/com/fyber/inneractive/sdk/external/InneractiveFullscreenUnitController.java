// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: fullscreen controller; never has an ad to show.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController implements InneractiveUnitController<InneractiveFullscreenAdEventsListener> {
    private InneractiveFullscreenAdEventsListener listener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public InneractiveFullscreenUnitController() {}

    public boolean isAvailable() {
        return false;
    }

    public void show(Activity activity) {}

    @Override
    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        this.listener = listener;
    }

    /** The rewarded ad's reward callback; a stand-in ad is never shown, so it is never called. */
    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        this.rewardedListener = listener;
    }

    /** The content (video) the unit shows; kept by nothing. */
    public void addContentController(InneractiveFullscreenVideoContentController controller) {}

    @Override
    public void destroy() {
        listener = null;
        rewardedListener = null;
    }
}
