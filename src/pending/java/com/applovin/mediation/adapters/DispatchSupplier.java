/*
 * Supplies a value on demand, choosing what to run on the stored target by the kind fixed at
 * construction.
 */
package com.applovin.mediation.adapters;

import analytics2.AnalyticsFacade;

import app.impressions.AnalyticsImpressionTracker;

import functions.Function0;

public final class DispatchSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public final Object invoke() {
        // Kind 0 runs the Ogury adapter's destroy path and returns its Unit; any other kind builds
        // a new impression tracker around the target, which must then be an AnalyticsFacade.
        switch (this.kind) {
            case 0:
                return OguryPresageMediationAdapterS.callOnDestroy((OguryPresageMediationAdapterS) this.target);
            default:
                return new AnalyticsImpressionTracker((AnalyticsFacade) this.target);
        }
    }

    public DispatchSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
