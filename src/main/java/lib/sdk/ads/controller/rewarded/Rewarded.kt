package lib.sdk.ads.controller.rewarded

import android.app.Activity
import app.ads.model2.Ad2
import app.rewarded2.RewardedAdapter
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.StateFlow
import lib.sdk.ads.impression.ImpressionData
import java.util.WeakHashMap

private val eventFlows = WeakHashMap<Rewarded, StateFlow<Int>>()

/**
 * A loaded rewarded ad as the rewarded controller holds it: its raw states (0 loaded, 1 expired,
 * 2 show requested, 3 displayed, 4 show failed, 5 clicked, 6 rewarded, 7 closed, 8 destroyed)
 * come from [getStateObservable]; [isAvailable] is true while it is on screen.
 */
internal interface Rewarded : RewardedAdapter {

    val ad2: Ad2

    val canShow: Boolean

    fun isAvailable(): Boolean

    fun show(placement: String, activity: Activity): Boolean

    fun getStateObservable(): Observable<Int>

    fun getImpressionData(): ImpressionData

    /** The impression data under its short name. */
    fun f(): ImpressionData = getImpressionData()

    override fun show(activity: Activity, placement: String): Boolean = show(placement, activity)

    override fun isShowing(): Boolean = isAvailable()

    /** The raw states as a state flow, from the latest one on. */
    override fun getEventFlow(): StateFlow<Int> {
        return synchronized(eventFlows) {
            eventFlows.getOrPut(this) {
                val flow = MutableStateFlow(0)
                getStateObservable().subscribe { flow.value = it }
                flow
            }
        }
    }

    override fun getEvents(): Flow<Int> = getStateObservable().asFlow()

    override val isLoading: Boolean get() = false

    override val isReady: Boolean get() = canShow && !isAvailable()

    override val isShowing2: Boolean get() = isAvailable()

    override val adState: Ad2 get() = ad2
}

/** The raw state names, for logs. */
internal object RewardedState {
    fun nameOf(state: Int): String = when (state) {
        0 -> "LOADED"
        1 -> "EXPIRED"
        2 -> "SHOW_REQUESTED"
        3 -> "DISPLAYED"
        4 -> "SHOW_FAILED"
        5 -> "CLICKED"
        6 -> "REWARDED"
        7 -> "CLOSED"
        8 -> "DESTROYED"
        else -> "UNKNOWN($state)"
    }
}

/** Corrects an ad's state from a controller event (see ControllerEvent). */
internal abstract class StateFix(val stateSubject: io.reactivex.subjects.BehaviorSubject<Int>) {
    abstract fun onEvent(event: Int)
}
