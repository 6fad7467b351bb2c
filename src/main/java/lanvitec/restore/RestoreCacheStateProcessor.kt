/*
 * Processes every campaign id the repository reports as cached, one at a time. Each key gets its
 * own withContext switch to the IO dispatcher, which finishes before the next key starts. An empty
 * cache only logs a count of 0. If processCampaign throws, the remaining keys are not processed.
 */
package lanvitec.restore

import app.coroutines.CoroutineConfig
import lanvitec.repository.CampaignRepository
import java.util.logging.Level
import lanvitec.logging.LanviTecLogging
import kotlinx.coroutines.withContext

internal class RestoreCacheStateProcessor(
    private val cacheRepository: CampaignRepository
) {

    /**
     * Процессирует все закэшированные кампании.
     */
    suspend fun process() {
        LanviTecLogging.log(Level.CONFIG) { "[Restore] Task started" }

        val cachedKeys = cacheRepository.getCachedCampaignIds()
        LanviTecLogging.log(Level.CONFIG) { "[Restore] Campaigns in cache: ${cachedKeys.size}" }

        cachedKeys.forEach { key ->
            withContext(CoroutineConfig.ioDispatcher) {
                processCampaign(key, cacheRepository)
            }
        }
    }
}
