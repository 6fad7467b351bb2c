/*
 * Subclass of the Ogury adapter that tags itself with a custom network value. It runs banner
 * loading and destruction inside ImageSource.wrapMethod instead of calling the parent directly. A
 * static entry point exposes the parent destroy for callers outside the class.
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
public class OguryPresageMediationAdapterS extends OguryPresageMediationAdapter {

    public OguryPresageMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        // Assigned after super returns, so it overrides whatever the parent constructor left in
        // the field.
        adNetwork = AdNetwork.OguryCustom.INSTANCE;
    }

    // Static entry point so DispatchSupplier can run the wrapped onDestroy call.
    public static Unit callOnDestroy(OguryPresageMediationAdapterS adapter) {
        // Calls the private helper directly, so this path reaches the parent onDestroy without
        // going through wrapMethod.
        return adapter.invokeSuperOnDestroy();
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener) {
        ImageSource.wrapMethod(() -> {
            super.loadAdViewAd(parameters, adFormat, activity, listener);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        ImageSource.wrapMethod(this::invokeSuperOnDestroy);
    }

    /**
     * Calls the parent onDestroy, not this class's override, so handing it to wrapMethod does not
     * loop back into onDestroy.
     */
    private Unit invokeSuperOnDestroy() {
        super.onDestroy();
        return Unit.INSTANCE;
    }
}
