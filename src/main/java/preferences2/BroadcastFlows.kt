package preferences2

import android.content.Intent
import io.reactivex.rxjava3.core.Observable

/**
 * Drops NonePreference values, so subscribers receive only Some intents.
 */
internal object BroadcastFlows {

    /**
     * Creates an observable that emits only the present values of [source].
     */
    fun createBroadcastFlow(source: Observable<Option<Intent>>): Observable<Some<Intent>> =
        source.filter { it is Some }
            .map { it as Some<Intent> }

}
