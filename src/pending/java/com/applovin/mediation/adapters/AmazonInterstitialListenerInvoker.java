/*
 * Adapts a one-argument function call to the interstitial listener's static a method, casting the
 * argument to Integer.
 */
package com.applovin.mediation.adapters;

import functions.Function1;

public final class AmazonInterstitialListenerInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AmazonAdMarketplaceMediationAdapter.InterstitialListener.a((Integer) obj);
    }
}
