/*
 * Groups the app id, analytics storage and connection manager.
 */
package ets.connection

import analytics.params.AnalyticsHolder

class EtsSettings(
    val appId: String,
    val storage: AnalyticsHolder,
    val manager: EtsConnectionManagerImpl,
)
