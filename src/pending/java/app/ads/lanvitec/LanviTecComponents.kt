package app.ads.lanvitec

import app.privatra.LanviTecProviderDiImpl
import app.deps.AdModuleDependencies
import promo.CrossPromo

/**
 * Holds the two dependencies taken from the provider at construction.
 */
internal class LanviTecComponents(
    dependencies: LanviTecProviderDiImpl
) {
    val eventTracker: AdModuleDependencies = dependencies.calendar
    val timer: CrossPromo = dependencies.lanviTec
}
