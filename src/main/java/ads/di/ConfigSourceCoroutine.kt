/*
 * Returns true only when the given AdsConfig equals the stored config.
 */
package ads.di

import app.ads.config2.AdsConfig

class ConfigSourceCoroutine(private val config: AdsConfig) {
    suspend operator fun invoke(item: AdsConfig) = item == config
}
