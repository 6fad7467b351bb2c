/*
 * Fallbacks used when the config omits pound steps or mode: one zero step and PriceStep mode.
 */
package app.galdalor

import ads.dalvavel.config.PoundConfig

val defaultPriceSteps = listOf(0.0)
val defaultStepType = PoundConfig.Mode.PriceStep
