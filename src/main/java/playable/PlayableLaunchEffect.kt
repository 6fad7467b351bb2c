package playable

import app.listener.CacheCallback
import kotlinx.coroutines.flow.FlowCollector

/** Carries out the playable screen's events through the activity's [listener]. */
internal class PlayableLaunchEffect(private val listener: CacheCallback) : FlowCollector<CloseEvent> {
    override suspend fun emit(value: CloseEvent) = when (value) {
        CloseEvent.Close -> listener.clear()
        is CloseEvent.Click -> listener.removeEntry(value.link)
    }
}
