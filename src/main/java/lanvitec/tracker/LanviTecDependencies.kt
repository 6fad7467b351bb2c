/*
 * Bundles the impression counter settings and analytics sink the tracker reads.
 */
package lanvitec.tracker

import analytics2.EventSink
import lanvitec.storage.LanviTecSettings

class LanviTecDependencies(
    val counter: LanviTecSettings,
    val analytics: EventSink,
)
