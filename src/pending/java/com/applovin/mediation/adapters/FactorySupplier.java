/*
 * Lazily produces one of three objects from a stored target, picked by kind: the InMobi adapter's
 * wrapped call result, a new signal source, or a view-model factory.
 */
package com.applovin.mediation.adapters;

import androidx.lifecycle.ViewModelProvider;

import ads.firstparty2.InMobiEvteZo;

import app.consent.privacysettings.PrivacySettingsFragment;

import evtezo.InMobiSignalSource;

import functions.Function0;

public final class FactorySupplier implements Function0 {
    public final int kind;
    public final Object target;

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InMobiMediationAdapterS.runWrappedCall((InMobiMediationAdapterS) this.target);
            case 1:
                return new InMobiSignalSource((InMobiEvteZo) this.target);
            default:
                // Any kind other than 0 or 1 asks the fragment's own viewModelFactory function for
                // a factory, passing the fragment itself; the result is cast, so a value that is
                // not a factory throws.
                PrivacySettingsFragment privacySettingsFragment = (PrivacySettingsFragment) this.target;
                return (ViewModelProvider.Factory) privacySettingsFragment.viewModelFactory.invoke(privacySettingsFragment);
        }
    }

    public FactorySupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
