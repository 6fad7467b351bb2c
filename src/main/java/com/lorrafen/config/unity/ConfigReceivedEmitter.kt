/*
 * Sends each collected config JSON string to Unity as an EConfigReceived message under the key
 * config.
 */
package com.lorrafen.config.unity

import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.FlowCollector

internal object ConfigReceivedEmitter : FlowCollector<String> {

    override suspend fun emit(value: String) {
        UnityMessage("EConfigReceived")
            .put("config", value)
            .send()
    }
}
