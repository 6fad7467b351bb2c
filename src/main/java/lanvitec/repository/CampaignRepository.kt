package lanvitec.repository

import android.content.Context
import app.cache2.CachePart
import app.cache2.CampaignCacheState
import app.tracking.TrackingApi
import com.google.gson.Gson
import files.deleteFile
import lanvitec.cache.CampaignCacheMapper
import lanvitec.cache.CampaignCacheStateDto
import lanvitec.campaign.CampaignSource
import java.io.File

/**
 * Keeps cached campaign resources on disk, one folder per campaign with one sub-folder per part,
 * and each campaign's cache state beside them as state.json; [source] holds the states in memory.
 */
internal class CampaignRepository(
    context: Context,
    private val source: CampaignSource,
    val trackingApi: TrackingApi
) {
    private val root = File(context.filesDir, "lanvitec_cache")

    private val gson = Gson()

    fun campaignPartFolder(campaignId: String, part: CachePart): File =
        File(File(root, campaignId), part.name)

    /** The state in memory; a campaign with nothing cached has an empty state. */
    fun getCacheState(campaignId: String): CampaignCacheState =
        source.states[campaignId] ?: CampaignCacheState(campaignId, null, null, null)

    fun saveCampaignState(campaignState: CampaignCacheState) {
        val dto = CampaignCacheStateDto(
            campaignId = campaignState.campaignId,
            commonResources = campaignState.commonResources?.content,
            portraitResources = campaignState.portraitResources?.content,
            landscapeResources = campaignState.landscapeResources?.content
        )
        val folder = File(root, campaignState.campaignId)
        folder.mkdirs()
        File(folder, STATE_FILE).writeText(gson.toJson(dto))
        source.states[campaignState.campaignId] = campaignState
    }

    /** Ids of the campaigns that have a folder on disk. */
    fun getCachedCampaignIds(): List<String> =
        root.listFiles()?.filter { it.isDirectory }?.map { it.name }.orEmpty()

    /**
     * Reads the saved state of [campaignId] into memory; returns false (and keeps nothing) when
     * there is no readable state.
     */
    fun restoreCampaignState(campaignId: String): Boolean {
        val file = File(File(root, campaignId), STATE_FILE)
        val state = runCatching {
            CampaignCacheMapper.toCampaignResources(
                gson.fromJson(file.readText(), CampaignCacheStateDto::class.java)
            )
        }.getOrNull() ?: return false
        source.states[campaignId] = state
        return true
    }

    fun deleteCampaign(campaignId: String) {
        source.states.remove(campaignId)
        deleteFile(File(root, campaignId))
    }

    private companion object {
        const val STATE_FILE = "state.json"
    }
}
