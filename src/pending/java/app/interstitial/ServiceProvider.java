/*
 * Supplies a new mutable state flow whose starting value is the empty map.
 */
package app.interstitial;

import collections.EmptyMap;

import flows.StateFlows;

import functions.Function0;

public final class ServiceProvider implements Function0 {
    @Override
    public final Object invoke() {
        return StateFlows.mutableStateFlow(EmptyMap.INSTANCE);
    }
}
