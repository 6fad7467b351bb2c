/*
 * Smaato adapter subclass that reports a custom network value and routes onDestroy through
 * ImageSource.wrapMethod, with the lambda returning Unit to satisfy it.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ads.maxmapping.ImageSource;

import runtime.Unit;

@Keep
public class SmaatoMediationAdapterS extends SmaatoMediationAdapter {

    public SmaatoMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        adNetwork = AdNetwork.SmaatoCustom.INSTANCE;
    }

    @Override
    public void onDestroy() {
        ImageSource.wrapMethod(() -> {
            super.onDestroy();
            return Unit.INSTANCE;
        });
    }
}
