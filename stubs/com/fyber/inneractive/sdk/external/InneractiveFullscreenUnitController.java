// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: fullscreen controller; never has an ad to show.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController implements InneractiveUnitController<InneractiveFullscreenAdEventsListener> {
    private InneractiveFullscreenAdEventsListener listener;

    public InneractiveFullscreenUnitController() {}

    public boolean isAvailable() {
        return false;
    }

    public void show(Activity activity) {}

    @Override
    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
