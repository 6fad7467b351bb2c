// Stand-in for Google Play Billing (a service not to be had here): it connects, knows no products and
// no purchases but those a test gives it (StandInStore), and answers every buy unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
