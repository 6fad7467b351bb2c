package lanvitec.restore

import app.coroutines.CoroutineConfig
import cache.state.CacheStateRepository
import lanvitec.logging.LanviTecLogging
import kotlinx.coroutines.withContext

class RestoreCacheStateProcessor(
    private val cacheRepository: CacheStateRepository
) {

    /**
     * Процессирует все закэшированные кампании.
     */
    suspend fun process() {
        LanviTecLogging.instance.cl { "[Restore] Task started" }

        // An empty cache only logs zero and returns.
        val cachedKeys = cacheRepository.getCachedCampaignIds()
        LanviTecLogging.instance.cl { "[Restore] Campaigns in cache: ${cachedKeys.size}" }

        // Campaigns run one after another. If one throws, the rest are skipped and the exception
        // propagates.
        cachedKeys.forEach { key ->
            withContext(CoroutineConfig.io) {
                processCampaign(key, cacheRepository)
            }
        }
    }
}
