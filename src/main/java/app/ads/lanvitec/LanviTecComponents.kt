/*
 * Copies the calendar and the LanviTec instance out of the provider dependencies once, at
 * construction, so holders keep only these two references.
 */
package app.ads.lanvitec

import app.privatra.LanviTecProviderDiImpl
import ads.module.AdModuleDependencies
import lanvitec.LanviTec

internal class LanviTecComponents(
    dependencies: LanviTecProviderDiImpl
) {
    val clock: AdModuleDependencies = dependencies.calendar
    val lanviTec: LanviTec = dependencies.lanviTec
}
