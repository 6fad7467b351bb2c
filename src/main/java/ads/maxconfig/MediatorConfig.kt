/*
 * Extends an ad unit configuration with a map of string parameters.
 */
package ads.maxconfig

import auction.config.AdUnitConfig

interface MediatorConfig : AdUnitConfig {

    /**
     * MAX-specific extra parameters.
     */
    val extraParams: Map<String, String>
}
