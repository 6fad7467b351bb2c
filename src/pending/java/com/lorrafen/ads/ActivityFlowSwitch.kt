/*
 * Picks a collector by mode: 0 unwraps pairs to their Activity, and any other value routes through
 * DecodingCollector.
 */
package com.lorrafen.ads

import android.app.Activity
import app.config.settings.DecodingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlowSwitch(
    private val source: Flow<*>,
    private val mode: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Mode 0 needs the source to emit pairs with an Activity as the second element.
            0 -> source.collect(ActiveActivityMapper(collector as FlowCollector<Activity>))
            else -> source.collect(DecodingCollector(collector))
        }
    }
}
