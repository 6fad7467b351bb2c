/*
 * Vungle adapter subclass that tags itself with a custom network value and runs both banner
 * loading and destruction inside ImageSource.wrapMethod.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ads.maxmapping.ImageSource;

import runtime.Unit;

@Keep
public class VungleMediationAdapterS extends VungleMediationAdapter {

    public VungleMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        adNetwork = AdNetwork.VungleCustom.INSTANCE;
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener) {
        // super inside the lambda still refers to the Vungle parent, so the wrapped call loads
        // through the parent adapter with the same four arguments.
        ImageSource.wrapMethod(() -> {
            super.loadAdViewAd(parameters, adFormat, activity, listener);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        // Returning Unit.INSTANCE gives wrapMethod a value-returning body; the parent onDestroy
        // runs only when wrapMethod invokes it.
        ImageSource.wrapMethod(() -> {
            super.onDestroy();
            return Unit.INSTANCE;
        });
    }
}
