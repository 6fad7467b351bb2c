// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: the banner unit controller; its spot never fills, so nothing is bound.
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;

public class InneractiveAdViewUnitController implements InneractiveUnitController<InneractiveAdViewEventsListener> {
    private InneractiveAdViewEventsListener listener;

    @Override
    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        this.listener = listener;
    }

    public void bindView(ViewGroup parent) {}

    @Override
    public void destroy() {
        listener = null;
    }
}
