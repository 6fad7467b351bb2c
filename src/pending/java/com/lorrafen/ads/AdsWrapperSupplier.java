/*
 * Creates a new AdsConfigHolder around the Analytics factory object on every call.
 */
package com.lorrafen.ads;

import analytics2.Analytics;

public final class AdsWrapperSupplier implements nw.a_2 {
    @Override
    public final Object invoke() {
        return new AdsConfigHolder(Analytics.FACTORY.get());
    }
}
