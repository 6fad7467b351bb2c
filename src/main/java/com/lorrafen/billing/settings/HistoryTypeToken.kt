/*
 * Carries the full HashSet<BillingPurchase> type so that Gson can read a purchase set.
 */
package com.lorrafen.billing.settings

import billing.BillingPurchase
import com.google.gson.reflect.TypeToken

internal class HistoryTypeToken : TypeToken<HashSet<BillingPurchase>>()
