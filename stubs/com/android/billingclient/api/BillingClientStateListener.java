// Stand-in for Google Play Billing (a service not to be had here): it connects, knows no products and
// no purchases but those a test gives it (StandInStore), and answers every buy unpaid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
