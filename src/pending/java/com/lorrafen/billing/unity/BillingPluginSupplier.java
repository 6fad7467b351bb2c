/*
 * Supplies a billing dependency chosen by id. Id 0 returns the already created BillingManager
 * instance and throws IllegalArgumentException while it is still null. Any other id returns the
 * Analytics factory object as an EventSink.
 */
package com.lorrafen.billing.unity;

import app.billing.BillingManager;

import analytics2.Analytics;
import analytics2.EventSink;

public final class BillingPluginSupplier implements nw.a_2 {
    public final int id;

    public BillingPluginSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                BillingPlugin plugin = BillingPlugin.INSTANCE;
                BillingManager billingManager = BillingManager.instance;
                if (billingManager == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return billingManager;
            default:
                return (EventSink) Analytics.FACTORY.get();
        }
    }
}
