/*
 * Runs cache tasks one at a time on an I/O coroutine: callers push CacheState values onto a
 * lock-free queue, and whichever caller flips the processing flag from false to true launches the
 * single drain loop. The loop sends Cache, Clear and Empty states to their processors on the I/O
 * dispatcher and emits a signal after each task. The constructor queues Empty first, so restoring
 * cache state runs before any later task.
 */
package consent.lanvitec

import ads.placement.LanviTecConfig
import ads.placement.InterstitialPlacementConfig
import ads.placement.MainPlacementConfig
import ads.placement.PlacementDefaults
import ads.placement.RewardedPlacementConfig
import app.cache.CacheConfig
import app.coroutines.CoroutineConfig
import app.lanvitec.cache.CacheCampaignProcessor
import app.state2.FlaggedValue
import cache.CacheState
import coroutines2.CoroutineScopes
import lanvitec.campaign.CampaignSource
import lanvitec.clear.CacheClearProcessor
import lanvitec.logging.LanviTecLogging
import lanvitec.repository.CampaignRepository
import lanvitec.restore.RestoreCacheStateProcessor
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Queues cache tasks for execution.
 * Tasks are processed one by one in FIFO order.
 */
internal class CacheController(
    private val repository: CampaignRepository,
    val campaignSource: CampaignSource,
    private val processor: CacheCampaignProcessor,
    private val campaignLoader: CacheClearProcessor,
    private val restoreCacheStateProcessor: RestoreCacheStateProcessor
)
{
    var state = LanviTecConfig(
        MainPlacementConfig(false, listOf()),
        RewardedPlacementConfig(false, PlacementDefaults.defaultSelectionMode, listOf()),
        InterstitialPlacementConfig(false, PlacementDefaults.defaultSelectionMode, listOf()),
        CacheConfig(
            analyticsThreshold = FlaggedValue(false, 0),
            skipThreshold = FlaggedValue(false, 0)
        )
    )

    /**
     * With no replay or buffer, each emit waits until every current collector has taken it, and
     * the value is dropped when none is collecting.
     */
    private val taskSignal = MutableSharedFlow<Unit>()
    private val taskEvents: SharedFlow<Unit> = taskSignal.asSharedFlow()

    val processing = AtomicBoolean(false)
    private val pendingTasks = ConcurrentLinkedQueue<CacheState>()

    // Campaign ids protected from deletion
    val protectedCampaigns = mutableSetOf<String>()

    init
    {
        enqueueNewState(CacheState.Empty)
    }

    fun enqueueNewState(newState: CacheState)
    {
        pendingTasks.add(newState)

        // Only one caller wins the flag; the others just leave their task in the queue for the
        // running loop, e.g. a second call during a long Cache task returns here.
        if (!processing.compareAndSet(false, true)) {
            return
        }

        // Set only when the loop exits normally, by which point restartLoop has already released
        // or handed over the flag; on failure or cancellation it stays false and the completion
        // handler clears the flag instead.
        var released = false
        CoroutineScopes.ioScope.launch {
            LanviTecLogging.log(Level.CONFIG) { "CacheTask loop started" }

            while (!pendingTasks.isEmpty() || restartLoop())
            {
                when (val pendingTask = pendingTasks.poll())
                {
                    is CacheState.Cache -> withContext(CoroutineConfig.ioDispatcher) { processor.process(pendingTask) }
                    is CacheState.Clear -> withContext(CoroutineConfig.ioDispatcher) { campaignLoader.process(pendingTask) }
                    is CacheState.Empty -> withContext(CoroutineConfig.ioDispatcher) { restoreCacheStateProcessor.process() }
                    null -> Unit
                }

                taskSignal.emit(Unit)
            }
            released = true
        }.invokeOnCompletion {
            if (!released) processing.set(false)

            if (it != null) {
                if (LanviTecLogging.isEnabled) {
                    LanviTecLogging.logger.log(Level.SEVERE, "CacheTask loop error: ${it.message}", it)
                }
            }
            LanviTecLogging.log(Level.CONFIG) { "CacheTask loop finished" }
        }
    }

    /**
     * Drops the flag, then re-claims it if a task slipped in. If another caller claimed the flag
     * first, that caller has launched its own loop, so this returns false and the current loop
     * ends, keeping at most one loop running.
     */
    private fun restartLoop(): Boolean
    {
        processing.set(false)
        return !pendingTasks.isEmpty() && processing.compareAndSet(false, true)
    }

    fun protectCampaign(campaignId: String)
    {
        protectedCampaigns.add(campaignId)
        LanviTecLogging.log(Level.FINE) { "Protect campaigns from deletion: $protectedCampaigns" }
    }

    /** The cached campaigns on disk, which the playable screen shows. */
    val campaignRepository: CampaignRepository
        get() = repository
}
