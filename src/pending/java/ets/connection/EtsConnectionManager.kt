/*
 * Sends one EtsEvent, suspending until a SendResult is known.
 */
package ets.connection

import analytics.ets.SendResult

interface EtsConnectionManager {
    suspend fun sendRequest(request: EtsEvent): SendResult
}
