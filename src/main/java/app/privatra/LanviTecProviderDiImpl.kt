/*
 * Holds a LanviTec, an AdModuleDependencies and a SessionTracker together as one value.
 */
package app.privatra

import calendar.AdModuleDependencies
import lanvitec.LanviTec
import tk.SessionTracker

data class LanviTecProviderDiImpl(
    val lanviTec: LanviTec,
    val calendar: AdModuleDependencies,
    val sessionTracker: SessionTracker
)
