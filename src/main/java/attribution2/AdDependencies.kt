package attribution2

import android.content.Context
import singleton.SingletonHolder

/**
 * Attribution state shared with other modules; one per process, made from the application context.
 */
interface AdDependencies {

    companion object {
        val instance = SingletonHolder<AdDependencies, Context>(::AttributionDependencies)
    }
}
