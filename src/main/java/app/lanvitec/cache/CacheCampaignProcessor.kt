/*
 * Caches one campaign's resources for the current screen orientation. It reads the campaign's
 * cache state from the repository and stops early if the cache is complete or the network is down.
 * Otherwise it builds a common part and an orientation-specific part, then downloads only the
 * parts without cached resources, on the IO dispatcher, stopping at the first failure. On failure
 * it increments a per-campaign error counter in preferences and sends a threshold analytics event
 * once an enabled limit is reached.
 */
package app.lanvitec.cache

import app.cache2.CachePart
import app.cache2.CachePart.CommonCachePart
import app.cache2.LandscapeCachePart
import app.cache2.PortraitCachePart
import app.coroutines.CoroutineConfig
import app.lanvitec.errors.LanviTecStorage
import app.display.PlayableOrientation
import app.display.ScreenOrientation
import app.network.ConnectionManager
import cache.CacheState
import lanvitec.repository.CampaignRepository
import cache.state.cacheCampaignPart
import com.lorrafen.analytics.event.Event
import lanvitec.AdType
import lanvitec.log.LanviTecLogging
import java.util.logging.Level
import kotlinx.coroutines.withContext

internal class CacheCampaignProcessor(
    private val repository: CampaignRepository,
    private val cacheMode: ScreenOrientation,
    private val campaignCache: LanviTecStorage,
    private val network: ConnectionManager
) {

    suspend fun process(task: CacheState.Cache) {
        LanviTecLogging.log(Level.CONFIG) {
            "[Cache] Task started. Campaign: ${task.campaign.id}"
        }

        val campaign = task.campaign
        // This snapshot is taken once. Both the completeness check and the per-part skip decisions
        // use it.
        val currentCacheState = repository.getCacheState(campaign.id)

        if (currentCacheState.complete) {
            LanviTecLogging.log(Level.CONFIG) {
                "[Cache] Skip: cache is valid"
            }
            return
        }

        if (!network.isNetworkAvailable) {
            LanviTecLogging.log(Level.CONFIG) {
                "[Cache] Skip: no network connection"
            }
            return
        }

        // Only the common part plus the part for the current orientation is cached. For example,
        // in portrait the landscape URLs are never downloaded.
        val parts = when (cacheMode.currentOrientation()) {
            PlayableOrientation.PORTRAIT -> {
                listOf(
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = CommonCachePart,
                        urls = campaign.commonUrls()
                    ),
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = PortraitCachePart,
                        urls = campaign.portraitUrls()
                    )
                )
            }
            PlayableOrientation.LANDSCAPE -> {
                listOf(
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = CommonCachePart,
                        urls = campaign.commonUrls()
                    ),
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = LandscapeCachePart,
                        urls = campaign.landscapeUrls()
                    )
                )
            }
        }

        // Caches the remaining parts one by one and stops at the first failure
        val result = parts
            .filter {
                // A part counts as already cached when resourcesFor returns non-null resources for
                // it, and it is then dropped from the list.
                val isValidCachePart = currentCacheState.resourcesFor(it.cachePart) != null
                if (isValidCachePart) {
                    LanviTecLogging.log(Level.FINE) {
                        "[Cache] Skip ${it.cachePart.name} part: cache is valid"
                    }
                }
                !isValidCachePart
            }
            .firstNotNullOfOrNull {
                // Any result that is not a Failure casts to null, so the loop moves on to the next
                // part. The first Failure stops it: if the common part fails, the orientation part
                // is not attempted.
                withContext(CoroutineConfig.ioDispatcher) {
                    cacheCampaignPart(repository, it.campaignId, it.cachePart, it.urls)
                } as? CampaignResult.Failure
            }

        // A null result means every remaining part was cached, or none needed caching.
        if (result == null) {
            LanviTecLogging.log(Level.CONFIG) {
                "[Cache] Successfully cached: ${campaign.id}"
            }
        } else {
            // Event: ad_lanvitec_cache_error_threshold
            val errorCountKey = "cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaign.id)
            val preferences = campaignCache.settings.preferences
            // The counter defaults to 0, so the first failure stores 1. It is written with
            // apply(), which is asynchronous.
            val errorCount = preferences.getInt(errorCountKey, 0) + 1
            preferences.edit().putInt(errorCountKey, errorCount).apply()

            LanviTecLogging.log(Level.CONFIG) {
                "[CacheErrorCount] Error received for campaign: ${campaign.id}\n" +
                    "\terrorCode: ${result.errorCode}, errorCount: $errorCount"
            }

            val limit = campaignCache.cacheErrorLimit

            // The event fires when the limit is enabled and the stored count has reached its
            // value. With a limit of 3, the first two failures send nothing, and the third and
            // every later failure each send one event.
            if (limit.isEnabled && campaignCache.settings.getErrorCount(campaign.id) >= limit.value!!) {
                LanviTecLogging.log(Level.CONFIG) {
                    "[CacheErrorCount] Analytics limit reached, sending event for campaign: ${campaign.id}"
                }
                val builder = Event.EventBuilder("ad_lanvitec_cache_error_threshold", false)
                builder.putString(campaign.id, "id")
                builder.putInt(campaignCache.settings.getErrorCount(campaign.id), "errorCount")
                // A failure without an error code is reported as errorCode 0.
                builder.putInt(result.errorCode ?: 0, "errorCode")
                // rewarded is 1 only for REWARDED campaigns and 0 for every other type.
                builder.putInt(if (campaign.type == AdType.REWARDED) 1 else 0, "rewarded")
                builder.putString(campaign.type.value, "type")
                val event = builder.build()
                campaignCache.analytics.track(event)
            }
        }
    }

    /**
     * Pairs the URL list to download with the cache slot it fills for one campaign.
     */
    private data class CampaignPart(
        val campaignId: String,
        val cachePart: CachePart,
        val urls: List<String>
    )
}
