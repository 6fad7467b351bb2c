/*
 * Pairs an event listener and an event sink under two aliases.
 */
package ads.config4

import analytics2.EventSink as AdPolicy
import analytics.listeners.CompositeEventListener as AdSettings

class AdPlacementConfig(

    val settings: AdSettings,

    val policy: AdPolicy,

)
