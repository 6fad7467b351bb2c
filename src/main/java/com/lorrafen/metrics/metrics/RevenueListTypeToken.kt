/*
 * Captures the generic type List<RawRevenueRecord> so Gson can deserialize a JSON array into that
 * list.
 */
package com.lorrafen.metrics.metrics

import com.google.gson.reflect.TypeToken
import app.revenue.RawRevenueRecord

internal class RevenueListTypeToken : TypeToken<List<RawRevenueRecord>>()
