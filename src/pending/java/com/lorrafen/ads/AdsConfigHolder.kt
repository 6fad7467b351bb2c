/*
 * Holds one AdsConfig, fixed at construction, in its read-only config property.
 */
package com.lorrafen.ads

import adsconfig.AdsConfig

internal class AdsConfigHolder(val config: AdsConfig)
