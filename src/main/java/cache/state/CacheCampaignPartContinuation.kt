/*
 * Downloads every URL of one campaign part into that part's folder, which is emptied first, then
 * stores the mapping from URL to file name in the campaign's cache state. Each file is fetched by
 * cacheUrl on the IO dispatcher, and the state is saved only after every URL succeeded. On any
 * failure, whether returned or thrown, the part folder is deleted again.
 */
package cache.state

import app.cache2.CacheResources
import app.cache2.CachePart
import app.coroutines.CoroutineConfig
import app.lanvitec.cache.CampaignResult
import app.lanvitec.log.LanviTecLogging
import lanvitec.repository.CampaignRepository
import files.resolveFile
import files.deleteFile
import java.util.logging.Level
import kotlinx.coroutines.withContext

internal suspend fun cacheCampaignPart(
    repository: CampaignRepository,
    campaignId: String,
    campaign: CachePart,
    urls: List<String>,
): CampaignResult {
    val startLog = LanviTecLogging.log
    if (startLog.isEnabled) {
        startLog.logger.log(Level.FINE, "[Cache][Repository] Start cache ${campaign.name}")
    }
    return runCatching {
        val campaignFolder = repository.campaignPartFolder(
            campaignId = campaignId,
            part = campaign
        )
        // Start from an empty folder
        deleteFile(campaignFolder)
        campaignFolder.mkdirs()
        val resources = mutableMapOf<String, String>()
        for (url in urls) {
            val file = withContext(CoroutineConfig.ioDispatcher) {
                campaignFolder.resolveFile()
            }
            // The file name is recorded before the download; on failure the map is dropped,
            // because the state is never saved.
            resources[url] = file.name
            val result = withContext(CoroutineConfig.ioDispatcher) {
                cacheUrl(repository = repository, urlLink = url, file = file)
            }
            // The first failing URL ends the loop, and later URLs are not tried; its Failure, with
            // any error code, becomes the result.
            if (result is CampaignResult.Failure) {
                return@runCatching result
            }
        }

        // The state is read only after all downloads succeeded, and this part's resources are
        // attached with withResources before saving.
        val updatedState = repository.getCacheState(campaignId)
            .withResources(
                cachePart = campaign,
                resources = CacheResources(
                    campaignId = campaignId,
                    cachePart = campaign,
                    content = resources
                )
            )
        withContext(CoroutineConfig.ioDispatcher) {
            repository.saveCampaignState(campaignState = updatedState)
        }
        val successLog = LanviTecLogging.log
        if (successLog.isEnabled) {
            successLog.logger.log(Level.FINE, "[Cache][Repository] Successfully cached: ${campaign.name}")
        }
        CampaignResult.Success
    }.getOrElse {
        CampaignResult.Failure(null)
    }.also {
        // Both returned and thrown failures delete the part folder, so no partial downloads
        // remain.
        if (it is CampaignResult.Failure) {
            val failureLog = LanviTecLogging.log
            if (failureLog.isEnabled) {
                failureLog.logger.log(
                    Level.WARNING,
                    "[Cache][Repository] Failed. Delete loaded files: ${campaign.name}, $campaignId"
                )
            }
            val singlePartCampaignFolder = repository.campaignPartFolder(
                campaignId = campaignId,
                part = campaign
            )
            deleteFile(singlePartCampaignFolder)
        }
    }
}
