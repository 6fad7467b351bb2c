/*
 * Sends an EConfigUpdated message with no payload to Unity for every collected value.
 */
package com.lorrafen.config.unity

import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.FlowCollector

internal object ConfigUpdatedEmitter : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        UnityMessage("EConfigUpdated").send()
    }
}
