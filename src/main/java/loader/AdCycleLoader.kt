package loader

import ads.analytics.AdLoadStateInfo
import ads.banner2.BannerController
import ads.factory.AdFactory
import app.ads.model2.Ad2
import app.banner.elveren.BannerAdCycle2
import app.coroutines3.AppScopes
import easybanner.EasyBannerLogger
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Runs the banner load cycles of one kind (the ad cycle or the post-bid precache). Cycles are
 * made by the factory as needed and keyed by their index: the one shown is kept while another
 * loads the next banner; currentId is the cycle last started.
 */
internal class AdCycleLoader(
    val tag: String,
    private val factory: AdFactory<*>,
    private val controller: BannerController,
    private val requests: MutableSharedFlow<Any>,
) {
    val cycles = LinkedHashMap<Int, BannerAdCycle2>()
    private val statusJobs = HashMap<Int, Job>()

    /** The cycle whose banner is shown; null until a swap shows one. */
    var shownId: Int? = null

    private var currentId: Int? = null
    private var nextIndex = 0
    private var placement: String? = null

    private val statusEvents = MutableSharedFlow<AdLoadStateInfo>(extraBufferCapacity = 16)

    /** Load-state events of every cycle of this loader. */
    val events: Flow<AdLoadStateInfo> = statusEvents.asSharedFlow()

    fun currentId(): Int? = currentId

    fun setPlacement(placement: String) {
        this.placement = placement
        cycles.values.forEach { it.setPlacement(placement) }
    }

    /**
     * Starts a load on a cycle that is neither shown nor holding a banner, making one when there
     * is none. False when the cycle refused to start.
     */
    fun load(customParams: String?): Boolean {
        val id = cycles.entries.firstOrNull { (id, cycle) ->
            id != shownId && !cycle.isLoading && cycle.getBanner() == null
        }?.key ?: createCycle()
        val started = cycles.getValue(id).canLoad(customParams)
        if (started) {
            currentId = id
        }
        return started
    }

    private fun createCycle(): Int {
        val id = nextIndex++
        val cycle = factory.createAd(id, requests, controller)
        placement?.let { cycle.setPlacement(it) }
        cycles[id] = cycle
        statusJobs[id] = cycle.status.onEach { statusEvents.emit(it) }.launchIn(AppScopes.mainScope)
        if (EasyBannerLogger.isEnabled) {
            EasyBannerLogger.logger.log(Level.FINE, "$tag Cycle #$id created")
        }
        return id
    }

    /** The state of the cycle last started; all false before any. */
    fun state(): State {
        val cycle = currentId?.let { cycles[it] } ?: return State(false, false, false)
        return State(cycle.isLoading, cycle.isMediatorFinished, cycle.isReady)
    }

    /** Impression data of the banner shown, if it came from this loader. */
    fun impressionData(): Ad2? = shownId?.let { cycles[it] }?.impressionData

    /** Interrupts every running cycle; what they loaded is dropped. */
    fun cancel() {
        cycles.values.forEach { it.interrupt(true, false) }
    }

    /** Drops every cycle and its banner. */
    fun clear() {
        cycles.values.forEach { it.reset() }
        statusJobs.values.forEach { it.cancel() }
        statusJobs.clear()
        cycles.clear()
        currentId = null
        shownId = null
    }

    /** Drops the cycles that neither show, load nor hold anything, after a cycle succeeded. */
    fun reset() {
        val idle = cycles.filter { (id, cycle) ->
            id != shownId && id != currentId && !cycle.isLoading && cycle.getBanner() == null
        }.keys
        idle.forEach { id ->
            cycles.remove(id)
            statusJobs.remove(id)?.cancel()
        }
    }

    data class State(
        val isLoading: Boolean,
        val isMediatorFinished: Boolean,
        val isReady: Boolean,
    )
}
