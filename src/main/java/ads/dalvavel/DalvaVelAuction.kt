/*
 * Groups an ad type with two atomic counters and a priority computed once at construction from the
 * enabled adapters; for enabled priorities 3 and 5 it is 3, and for 4 and 4, or none enabled, it
 * is null.
 */
package ads.dalvavel

import ads.bid.BidAdapter
import ads.bid.BidParams
import app.ads.core.AdInstance
import com.lorrafen.ads.AdType
import java.util.concurrent.atomic.AtomicInteger

class DalvaVelAuction<AdapterT>(
        val type: AdType,
        adapters: Set<AdapterT>,
) where AdapterT : BidAdapter<out BidParams, out AdInstance> {

    val pendingCount = AtomicInteger(0)
    val completedCount = AtomicInteger(0)

    // First enabled priority, or null when all enabled adapters share one priority.
    val commonPriority: Int? = adapters
            .filter { it.isEnabled }
            .map { it.getPriority() }
            .let { priorities ->
                priorities.firstOrNull()?.takeIf { first -> priorities.any { it != first } }
            }
}
